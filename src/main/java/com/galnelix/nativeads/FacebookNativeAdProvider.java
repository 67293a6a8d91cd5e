/*
 * Loads Facebook native ads one request at a time and hands each result to the load listener as
 * success or failure. The constructor sets up the SDK and reads the placement. loadAd starts a
 * request, and the AdListener callbacks finish it and clear the pending ad so another request can
 * begin.
 */
package com.galnelix.nativeads;

import android.app.Activity;

import com.galnelix.common.AdProviderDTO;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;

public class FacebookNativeAdProvider extends NativeAdProvider implements AdListener {

    /**
     * Probes for the native ad class by name and returns false when the SDK is absent.
     */
    static boolean isProviderInstalled() {
        boolean installed = false;
        try {
            Class.forName("com.facebook.ads.NativeAd");
            installed = true;
        } catch (ClassNotFoundException e) { }
        return installed;
    }

    private com.facebook.ads.NativeAd nativeAd;
    private String placement;
    public FacebookNativeAdProvider(Activity activity, Integer providerId, AdProviderDTO provider, NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        super(activity, providerId, provider, nativeAdsManager, onAdLoadListener);
        // Registers a device hash with AdSettings so that device receives test ads.
        AdSettings.addTestDevice("56c29dbc09169a18417a80f79a6c4d88");
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
        }
        placement = provider.getAppKey();
        // An empty or missing placement is reported at once; loadAd then never starts a request.
        if (placement == null || placement.length() == 0) {
            onAdLoadListener.onLoadAdFailed("Facebook native load fail. placement is empty", provider);
        }
    }

    @Override
    public void loadAd() {
        // A non-null nativeAd marks a request still in flight, so repeated calls during a load do
        // nothing.
        if (placement != null && placement.length() > 0 && nativeAd == null) {
            nativeAd = new com.facebook.ads.NativeAd(activity, placement);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        String error = "Facebook: "+adError.getErrorMessage();
        // No-fill errors are reported as the plain text "No Fill"; any other error keeps the SDK
        // message behind a "Facebook: " prefix.
        if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
            error = "No Fill";
        }
        onAdLoadListener.onLoadAdFailed(error, provider);
        nativeAd = null;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Rejects a callback for any ad other than the pending request.
        if (!ad.equals(nativeAd)) {
            onAdLoadListener.onLoadAdFailed("Facebook: Invalid ad", provider);
            nativeAd = null;
            return;
        }
        onAdLoadListener.onLoadAdSuccess(new FacebookNativeAd(activity, nativeAd), provider);
        // Clearing the field frees loadAd to start a new request; the loaded ad now lives on in
        // the wrapper.
        nativeAd = null;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

}
