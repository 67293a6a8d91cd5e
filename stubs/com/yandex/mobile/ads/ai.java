// Stand-in for the Yandex Mobile Ads SDK's ai: the interstitial's controller, an aj for one response.
package com.yandex.mobile.ads;

import android.content.Context;

final class ai extends aj {

    ai(Context context, n response) {
        super(context);
    }
}
