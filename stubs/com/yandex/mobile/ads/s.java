// Stand-in for the Yandex Mobile Ads SDK's s: SDK level, ad-versus-screen size and orientation helpers.
package com.yandex.mobile.ads;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;

import com.yandex.mobile.ads.utils.k;

final class s {

    static boolean c(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    // The ad is wider than the screen
    static boolean a(Context context, AdSize adSize) {
        return k.a(context, adSize.getWidth()) > k.a(context);
    }

    // The ad is taller than the screen
    static boolean b(Context context, AdSize adSize) {
        return k.a(context, adSize.getHeight()) > k.b(context);
    }

    static int a(int orientation) {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    static int b(int orientation) {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
