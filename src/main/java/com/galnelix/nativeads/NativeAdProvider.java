/*
 * Base for one native ad network. Subclasses implement loadAd and report through the listener.
 * They pass along the settings they hold, so the receiver knows which provider answered.
 */
package com.galnelix.nativeads;

import android.app.Activity;

import com.galnelix.common.AdProviderDTO;

public abstract class NativeAdProvider {

    /**
     * NativeAdsManager implements this to receive each provider's result and chain to the next.
     */
    public interface OnAdLoadListener {
        void onLoadAdSuccess(NativeAd nativeAd, AdProviderDTO provider);
        void onLoadAdFailed(String error, AdProviderDTO provider);
    }

    protected Activity activity;
    protected AdProviderDTO provider;
    protected OnAdLoadListener onAdLoadListener;

    public NativeAdProvider(Activity activity, Integer providerId, AdProviderDTO provider, NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        this.activity = activity;
        this.provider = provider;
        this.onAdLoadListener = onAdLoadListener;
    }

    public abstract void loadAd();
}
