// Stand-in for the Yandex Mobile Ads SDK's q: opens a link of an interstitial, in AdActivity's browser or outside the app.
package com.yandex.mobile.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.ResultReceiver;

final class q {

    static void a(Context context, String url, n response, boolean openInApp, ResultReceiver receiver) {
        Intent intent;
        if (openInApp) {
            intent = new Intent(context, AdActivity.class);
            intent.putExtra(AdActivity.EXTRA_WINDOW_TYPE, "window_type_browser");
            intent.putExtra(AdActivity.EXTRA_BROWSER_URL, url);
            intent.putExtra(AdActivity.EXTRA_RECEIVER, receiver);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        context.startActivity(intent);
    }
}
