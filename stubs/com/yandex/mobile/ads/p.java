// Stand-in for the Yandex Mobile Ads SDK's p: the listener of the interstitial's controller.
package com.yandex.mobile.ads;

import android.content.Context;
import android.view.View;

import java.util.Map;

interface p {

    // An ad event with its tracking parameters
    void a(View view, Map<String, String> trackingParameters);

    // An action to notify
    void a();

    // A link the ad opens
    void a(String url, Context context);
}
