/*
 * Mediates one interstitial ad type across providers. The constructor builds a provider for each
 * configured entry that lists the type and whose SDK is installed, then initializes them one after
 * another. Each provider's first load answer calls back into startInitializationNextProvider,
 * which starts the next provider. When the list runs out and no provider holds a loaded ad, the
 * listener receives the last recorded error. showAd uses the first available provider in list
 * order, so earlier entries take priority.
 */
package com.galnelix.interstitialads;

import android.app.Activity;
import android.util.Log;

import com.galnelix.common.AdProviderDTO;
import com.galnelix.common.FensaTiaContext;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.inhouse.listeners.AdEventListener;
import com.galnelix.init.FensaTia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InterstitialAdsManager {

    private static final String TAG = "FensaTia";

    AdEventListener adEventListener;
    /**
     * Reported when no provider is built. Providers overwrite it with their latest failure text.
     */
    String loadError = "No ad provider for this ad type";

    private Activity activity;
    private List<InterstitialProviderBase> providers = new ArrayList<>();
    /**
     * Index of the next provider to start; it only moves forward.
     */
    private int nextProvider = 0;

    public InterstitialAdsManager(Activity activity, String adType, AdEventListener adEventListener) {
        this.activity = activity;
        this.adEventListener = adEventListener;
        for (Map.Entry<String, Map<String, AdProviderDTO>> entry : FensaTia.getProviders().entrySet()) {
            String providerName = entry.getKey();
            Map<String, AdProviderDTO> provider = entry.getValue();
            if (!provider.containsKey(adType)) {
                continue;
            }
            if (providerName.equals("Facebook") && ProviderFacebook.isProviderInstalled()) {
                providers.add(new ProviderFacebook(adType, provider, this));
            } else if (providerName.equals("MMedia") && ProviderMMedia.isProviderInstalled()) {
                providers.add(new ProviderMMedia(adType, provider, this));
            } else if (providerName.equals("Leadbolt") && ProviderLeadbolt.isProviderInstalled()) {
                providers.add(new ProviderLeadbolt(adType, provider, this));
            }
        }
        startInitializationNextProvider();
    }

    public FensaTiaContext getFensaTiaContext() {
        return FensaTia.getFensaTiaContext(activity);
    }

    void startInitializationNextProvider() {
        if (nextProvider < providers.size()) {
            // The post-increment marks this provider as started before its callbacks can re-enter
            // this method.
            providers.get(nextProvider++).initializeProviderSDK(activity);
        } else if (!isAvailable()) {
            adEventListener.onAdLoadFailure(loadError);
        }
    }

    void initializeProviderCrash(AdProviderDTO adProviderDTO) {
        Log.e(TAG, "Interstitial provider " + adProviderDTO.getProviderName() + " crashed while initializing");
    }

    public void showAd() {
        for (InterstitialProviderBase provider : providers) {
            if (provider.isAvailable()) {
                provider.showAd();
                return;
            }
        }
        // Reached when no provider has a loaded ad, including when the list is empty.
        adEventListener.onAdShowFailed();
    }

    public void updateProviderSDK(ProviderUpdateAction providerUpdateAction, Activity activity) {
        for (InterstitialProviderBase provider : providers) {
            provider.updateProviderSDK(providerUpdateAction, activity);
        }
    }

    private boolean isAvailable() {
        for (InterstitialProviderBase provider : providers) {
            if (provider.isAvailable()) {
                return true;
            }
        }
        return false;
    }
}
