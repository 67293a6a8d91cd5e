/*
 * Base for one interstitial network. Subclasses implement init and showAd and report SDK events
 * through the protected callbacks, which forward to the manager's listener. loaded tracks whether
 * an unused ad is ready, and isAvailable also requires initialization to be finished. The first
 * load answer, success or failure, moves the state to initialized and lets the manager start the
 * next provider. Later answers only update loaded.
 */
package com.galnelix.interstitialads;

import android.app.Activity;

import com.galnelix.common.AdProviderDTO;
import com.galnelix.common.ProviderUpdateAction;

import java.util.Map;

public abstract class InterstitialProviderBase {

    protected InterstitialAdsManager interstitialAdsManager;
    // 0 not initialized yet, 1 initialized (its first load has answered), 2 crashed
    protected int initializationState = 0;

    private String adType;
    private Map<String, AdProviderDTO> provider;
    private boolean loaded = false;

    protected InterstitialProviderBase(String adType, Map<String, AdProviderDTO> provider, InterstitialAdsManager interstitialAdsManager) {
        this.adType = adType;
        this.provider = provider;
        this.interstitialAdsManager = interstitialAdsManager;
    }

    protected abstract void init(Activity activity);

    public abstract void showAd();

    public abstract void updateProviderSDK(ProviderUpdateAction providerUpdateAction, Activity activity);

    protected AdProviderDTO getProvider() {
        // Picks this provider's settings for the manager's ad type from the shared per-provider
        // map.
        return provider.get(adType);
    }

    protected void initializeProviderSDK(Activity activity) {
        // A crashed provider is skipped. Otherwise any earlier ad is forgotten before a new load
        // starts.
        if (initializationState != 2) {
            loaded = false;
            init(activity);
        }
    }

    public boolean isAvailable() {
        return initializationState == 1 && loaded;
    }

    protected void loadSuccess() {
        loaded = true;
        // The listener hears of every successful load, not only the first.
        interstitialAdsManager.adEventListener.onAdLoadSuccess();
        initializationDone();
    }

    protected void loadFail(String errorMessage) {
        loaded = false;
        // Recording the text lets the manager report this provider's error if every provider
        // fails.
        interstitialAdsManager.loadError = errorMessage;
        initializationDone();
    }

    protected void start() {
        // the shown ad is used up
        loaded = false;
        interstitialAdsManager.adEventListener.onAdShow();
    }

    protected void close() {
        interstitialAdsManager.adEventListener.onAdClose();
    }

    protected void click() {
        interstitialAdsManager.adEventListener.onAdClick();
    }

    protected void rewardComplete() {
        interstitialAdsManager.adEventListener.onAdRewardComplete();
    }

    protected void showFailed() {
        interstitialAdsManager.adEventListener.onAdShowFailed();
    }

    // the first answer to a load moves the manager on to the next provider
    private void initializationDone() {
        if (initializationState == 0) {
            initializationState = 1;
            interstitialAdsManager.startInitializationNextProvider();
        }
    }
}
