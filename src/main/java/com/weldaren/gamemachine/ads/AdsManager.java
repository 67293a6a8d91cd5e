package com.weldaren.gamemachine.ads;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.weldaren.gamemachine.utils.L;
import com.weldaren.gamemachine.utils.TextUtils;

public class AdsManager {
    private static Activity activity;
    private static InterstitialAd interstitialAd;

    public static void init(Activity activity) {
        AdsManager.activity = activity;
    }

    public static void startAdmob() {
        L.e("AdsManager: starting AdMob");
        MobileAds.initialize(activity);

        String interstitialId = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("pref_subscription_adbmob_interstitial", null);
        if (TextUtils.isNotEmpty(interstitialId)) {
            L.e("AdsManager: loading AdMob interstitial " + interstitialId);
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(interstitialId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
