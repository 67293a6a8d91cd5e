/*
 * Runs a native-ad waterfall over providers built from the shared settings: those keyed Facebook
 * that have native settings and an installed SDK. loadAd starts at the first provider, and each
 * failure moves to the next. The first success or the last failure goes to the caller's listener,
 * and the index then resets to -1.
 */
package com.galnelix.nativeads;

import android.app.Activity;

import com.galnelix.common.AdProviderDTO;
import com.galnelix.init.FensaTia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeAdsManager implements NativeAdProvider.OnAdLoadListener {

    private static final String AD_TYPE = "native";

    private NativeAdProvider.OnAdLoadListener onAdLoadListener;
    private List<NativeAdProvider> providers = new ArrayList<>();
    private int currentProvider = -1;

    public NativeAdsManager(Activity activity, NativeAdProvider.OnAdLoadListener onAdLoadListener) {
        this.onAdLoadListener = onAdLoadListener;
        // Counts every configured entry, skipped ones included, so an id matches the entry's
        // position in the settings.
        int providerId = 0;
        for (Map.Entry<String, Map<String, AdProviderDTO>> entry : FensaTia.getProviders().entrySet()) {
            AdProviderDTO provider = entry.getValue().get(AD_TYPE);
            if (provider != null && "Facebook".equals(entry.getKey()) && FacebookNativeAdProvider.isProviderInstalled()) {
                providers.add(new FacebookNativeAdProvider(activity, providerId, provider, this, this));
            }
            providerId++;
        }
    }

    public void loadAd() {
        if (providers.size() > 0) {
            currentProvider = 0;
            providers.get(currentProvider).loadAd();
        } else {
            onAdLoadListener.onLoadAdFailed("No ad provider for this ad type", null);
        }
    }

    @Override
    public void onLoadAdSuccess(NativeAd nativeAd, AdProviderDTO provider) {
        currentProvider = -1;
        onAdLoadListener.onLoadAdSuccess(nativeAd, provider);
    }

    @Override
    public void onLoadAdFailed(String error, AdProviderDTO provider) {
        // Example with three providers: failures at indexes 0 and 1 move on. A failure at 2, or
        // one arriving after the reset to -1, is passed out.
        if (currentProvider >= 0 && currentProvider < providers.size() - 1) {
            currentProvider++;
            providers.get(currentProvider).loadAd();
            return;
        }
        currentProvider = -1;
        onAdLoadListener.onLoadAdFailed(error, provider);
    }
}
