/*
 * Starts the Google Mobile Ads SDK. If the default preferences hold an interstitial unit id, it
 * also begins loading one interstitial into a static field. init must run first, since startAdmob
 * uses the stored context.
 */
package com.weldaren.gamemachine.ads;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.weldaren.gamemachine.utils.L;
import com.weldaren.gamemachine.utils.TextUtils;

public class AdsManager {
    private static Context context;
    private static InterstitialAd interstitialAd;

    public static void init(Activity activity) {
        // Keeping the application context, not the activity, avoids holding a screen in a static
        // field.
        AdsManager.context = activity.getApplicationContext();
    }

    public static void startAdmob() {
        L.e("AdsManager: starting AdMob");
        MobileAds.initialize(context);

        String interstitialId = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_subscription_adbmob_interstitial", null);
        if (TextUtils.isNotEmpty(interstitialId)) {
            L.e("AdsManager: loading AdMob interstitial " + interstitialId);
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(interstitialId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
