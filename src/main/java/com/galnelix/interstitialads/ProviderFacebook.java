/*
 * Wraps the Facebook Audience Network interstitial as one interstitial provider, turning SDK
 * callbacks into the base class's lifecycle calls. init creates and starts loading the ad, and the
 * SDK then reports back through the listener methods. showAd depends on init having run first.
 */
package com.galnelix.interstitialads;

import android.app.Activity;

import com.galnelix.common.AdProviderDTO;
import com.galnelix.common.ProviderUpdateAction;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Map;

public class ProviderFacebook extends InterstitialProviderBase implements InterstitialAdListener {

    private InterstitialAd interstitialAd;

    /**
     * Looks the SDK class up by name, so callers can check for the optional library without
     * linking against it; returns false when the class is absent from the classpath.
     */
    static boolean isProviderInstalled() {
        boolean installed = false;
        try {
            Class.forName("com.facebook.ads.InterstitialAd");
            installed = true;
        } catch (ClassNotFoundException e) { }
        return installed;
    }

    protected ProviderFacebook(String adType, Map<String, AdProviderDTO> provider, InterstitialAdsManager interstitialAdsManager) {
        super(adType, provider, interstitialAdsManager);
    }

    @Override
    protected void init(Activity activity) {
        // Registers a device hash with AdSettings so that device receives test ads.
        AdSettings.addTestDevice("56c29dbc09169a18417a80f79a6c4d88");
        // The SDK is initialized once per process; a later init for another ad reuses it.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
        }
        // The ad is bound to the activity and to the placement id taken from the provider's app
        // key; the listener is set before loadAd so every load callback reaches this object.
        interstitialAd = new InterstitialAd(activity, getProvider().getAppKey());
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void showAd() {
        if (interstitialAd != null) {
            interstitialAd.show();
        } else {
            // A null ad means init never ran, so the failure is reported instead of throwing.
            showFailed();
        }
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction providerUpdateAction, Activity activity) {
        // Before init there is no ad, so every lifecycle event is ignored; PAUSE is ignored in all
        // cases.
        if (interstitialAd == null) { return; }
        switch (providerUpdateAction) {
            case RESUME:
                // RESUME goes back through the base class's initializeProviderSDK.
                initializeProviderSDK(activity);
                break;
            case DESTROY:
                interstitialAd.destroy();
                break;
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        start();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        close();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Every SDK error is reported as a load failure, carrying the SDK's message.
        loadFail(adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        loadSuccess();
    }

    @Override
    public void onAdClicked(Ad ad) {
        click();
    }

}
