/*
 * Adapts the Millennial Media interstitial SDK to the interstitial provider base. init sets up the
 * SDK once, with user targeting, and then creates and loads an ad from the provider's app key. Any
 * MMException during setup is reported to the manager, and initialization moves on to the next
 * provider. SDK listener callbacks map onto the base lifecycle calls, and the ad reloads itself
 * after a close or an expiry.
 */
package com.galnelix.interstitialads;

import android.app.Activity;

import com.galnelix.common.AdProviderDTO;
import com.galnelix.common.FensaTiaContext;
import com.galnelix.common.ProviderUpdateAction;
import com.millennialmedia.InterstitialAd;
import com.millennialmedia.MMException;
import com.millennialmedia.MMSDK;
import com.millennialmedia.UserData;

import java.util.Map;

public class ProviderMMedia extends InterstitialProviderBase implements InterstitialAd.InterstitialListener {

    private InterstitialAd interstitialAd;

    /**
     * Checks for MMSDK by class name and returns false when the SDK is not on the classpath.
     */
    static boolean isProviderInstalled() {
        boolean installed = false;
        try {
            Class.forName("com.millennialmedia.MMSDK");
            installed = true;
        } catch (ClassNotFoundException e) { }
        return installed;
    }

    protected ProviderMMedia(String adType, Map<String, AdProviderDTO> provider, InterstitialAdsManager interstitialAdsManager) {
        super(adType, provider, interstitialAdsManager);
    }

    @Override
    protected void init(Activity activity) {
        // SDK setup and targeting run only on the first init in the process; later inits go
        // straight to creating the ad.
        if (!MMSDK.isInitialized()) {
            try {
                MMSDK.initialize(activity.getApplication());
                FensaTiaContext fensaTiaContext = interstitialAdsManager.getFensaTiaContext();
                String age = fensaTiaContext.getTargetingParam("age");
                String gender = fensaTiaContext.getTargetingParam("gender");
                String kw = fensaTiaContext.getTargetingParam("keywords");
                UserData userData = new UserData();
                if (age != null) {
                    // Age must be a decimal integer string such as "30"; parseInt otherwise throws
                    // NumberFormatException, which is not an MMException and propagates out of
                    // init.
                    userData.setAge(Integer.parseInt(age));
                }
                // Only the exact values "female" and "male" set a gender; any other value leaves
                // it unset.
                if (gender != null && gender.equals("female")) {
                    userData.setGender(UserData.Gender.FEMALE);
                } else if (gender != null && gender.equals("male")) {
                    userData.setGender(UserData.Gender.MALE);
                }
                if (kw != null) {
                    userData.setKeywords(kw);
                }
                MMSDK.setUserData(userData);
            } catch (MMException e) {
                e.printStackTrace();
                // Execution still continues to create the ad below, even after a setup failure.
                interstitialAdsManager.initializeProviderCrash(getProvider());
                // 2 marks a failed initialization
                if (initializationState != 2) {
                    // The state check keeps startInitializationNextProvider to at most one call.
                    // If setup fails, the state becomes 2 and the next provider starts; if
                    // createInstance then fails too, only the crash is reported.
                    initializationState = 2;
                    interstitialAdsManager.startInitializationNextProvider();
                }
            }
        }
        try {
            interstitialAd = InterstitialAd.createInstance(getProvider().getAppKey());
            interstitialAd.setListener(this);
            // Starts an asynchronous load; onLoaded or onLoadFailed then reports the result.
            interstitialAd.load(activity, null);
        } catch (MMException e) {
            e.printStackTrace();
            interstitialAdsManager.initializeProviderCrash(getProvider());
            if (initializationState != 2) {
                initializationState = 2;
                interstitialAdsManager.startInitializationNextProvider();
            }
        }
    }

    @Override
    public boolean isAvailable() {
        // False until createInstance has succeeded and the SDK reports the ad ready.
        return super.isAvailable() && interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void showAd() {
        if (interstitialAd != null) {
            FensaTiaContext fensaTiaContext = interstitialAdsManager.getFensaTiaContext();
            try {
                // Shows on the activity currently held by the context, which may differ from the
                // one used at init; a thrown MMException becomes showFailed.
                interstitialAd.show(fensaTiaContext.getActivity());
            } catch (MMException e) {
                showFailed();
            }
        } else {
            showFailed();
        }
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction providerUpdateAction, Activity activity) {

    }

    @Override
    public void onLoaded(InterstitialAd interstitialAd) {
        loadSuccess();
    }

    @Override
    public void onLoadFailed(InterstitialAd interstitialAd, InterstitialAd.InterstitialErrorStatus interstitialErrorStatus) {
        loadFail(interstitialErrorStatus.getDescription());
    }

    @Override
    public void onShown(InterstitialAd interstitialAd) {
        start();
    }

    @Override
    public void onShowFailed(InterstitialAd interstitialAd, InterstitialAd.InterstitialErrorStatus interstitialErrorStatus) {
        showFailed();
    }

    @Override
    public void onClosed(InterstitialAd interstitialAd) {
        close();
        FensaTiaContext fensaTiaContext = interstitialAdsManager.getFensaTiaContext();
        // Reloads the instance passed to the callback, so the next show has an ad ready.
        interstitialAd.load(fensaTiaContext.getActivity(), null);
    }

    @Override
    public void onClicked(InterstitialAd interstitialAd) {
        click();
    }

    @Override
    public void onAdLeftApplication(InterstitialAd interstitialAd) {}

    @Override
    public void onExpired(InterstitialAd interstitialAd) {
        FensaTiaContext fensaTiaContext = interstitialAdsManager.getFensaTiaContext();
        // An expired ad is reloaded quietly; no load failure is reported.
        interstitialAd.load(fensaTiaContext.getActivity(), null);
    }

}
