// Stand-in for the Google Mobile Ads SDK's InterstitialAd: keeps its context and unit id, and the last one asked to load.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public static InterstitialAd loading;

    public final Context context;
    public String adUnitId;
    public AdRequest adRequest;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Only records the request; the SDK loads an ad.
     */
    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
        loading = this;
    }
}
