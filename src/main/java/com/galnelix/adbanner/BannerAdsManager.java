/*
 * Runs the banner waterfall. It builds one provider for each configured entry that has banner
 * settings and an installed SDK, in the settings' order, then tries them one at a time. Each
 * failing provider calls back into nextProviderToShowAd, which moves the shared index past crashed
 * names. Once the list is used up, the container's listener gets one failure. The index only moves
 * forward, so each provider is tried at most once per manager.
 */
package com.galnelix.adbanner;

import android.app.Activity;
import android.util.Log;

import com.galnelix.common.AdProviderDTO;
import com.galnelix.init.FensaTia;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BannerAdsManager {

    static final String TAG = "FensaTia";
    private static final String AD_TYPE = "banner";

    private Activity activity;
    private BannerAdContainer bac;
    List<BannerProviderBase> providers = new ArrayList<>();
    private Set<String> crashedProviders = new HashSet<>();
    /**
     * Starts at -1 so the first advance lands on index 0.
     */
    private int currentProvider = -1;

    BannerAdsManager(Activity activity, BannerAdContainer bac) {
        this.activity = activity;
        this.bac = bac;
        for (Map.Entry<String, Map<String, AdProviderDTO>> entry : FensaTia.getProviders().entrySet()) {
            AdProviderDTO providerDTO = entry.getValue().get(AD_TYPE);
            if (providerDTO == null) {
                continue;
            }
            if (entry.getKey().equals("Facebook") && ProviderFacebook.isProviderInstalled()) {
                providers.add(new ProviderFacebook(providerDTO));
            } else if (entry.getKey().equals("MMedia") && ProviderMMedia.isProviderInstalled()) {
                providers.add(new ProviderMMedia(providerDTO));
            }
        }
    }

    public Activity getActivity() {
        return activity;
    }

    void nextProviderToShowAd() {
        // Clears the previous provider's view before the next one loads.
        bac.removeAllViews();
        do {
            currentProvider++;
        } while (currentProvider < providers.size()
                && crashedProviders.contains(providers.get(currentProvider).getProviderDTO().getProviderName()));

        // Example: with two providers, after both fail the index reaches 2 and the search ends
        // here.
        if (currentProvider >= providers.size()) {
            bac.listener.onAdLoadFailure("No banner provider left to load an ad");
            return;
        }
        BannerProviderBase provider = providers.get(currentProvider);
        // The provider reports success or failure through this container.
        provider.mBac = bac;
        provider.init(activity);
    }

    void initializeProviderCrash(String providerName, Activity activity) {
        Log.e(TAG, providerName + " banner provider crashed on initialization");
        crashedProviders.add(providerName);
    }
}
