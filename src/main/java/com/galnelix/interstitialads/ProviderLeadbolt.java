/*
 * Adapts the AppTracker SDK to the interstitial provider base, for both plain and reward ads.
 * AppTracker takes a single static module listener, so every instance shares one ListenerAdapter
 * singleton. Providers register with it for load events in init and for show events in showAd, and
 * it forwards the SDK callbacks to them. Ads are addressed by a placement string fixed in the
 * constructor, and each close caches the next ad.
 */
package com.galnelix.interstitialads;

import android.app.Activity;

import com.galnelix.common.AdProviderDTO;
import com.galnelix.common.FensaTiaContext;
import com.galnelix.common.ProviderUpdateAction;
import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;

import java.util.Map;

public class ProviderLeadbolt extends InterstitialProviderBase implements SingleListenerAdapterBase.OnSingleListenerLoadEvents, SingleListenerAdapterBase.OnSingleListenerShowEvents {

    private String place = "inapp";

    protected ProviderLeadbolt(String adType, Map<String, AdProviderDTO> provider, InterstitialAdsManager interstitialAdsManager) {
        super(adType, provider, interstitialAdsManager);
        // Picks the placement from the ad type: "reward" gives "video", and any other type, for
        // example "interstitial", gives "inapp".
        if (adType.equals("reward")) {
            place = "video";
        } else {
            place = "inapp";
        }
    }

    /**
     * Probes for AppTracker by class name and returns false when the SDK is not on the classpath.
     */
    static boolean isProviderInstalled() {
        boolean installed = false;
        try {
            Class.forName("com.apptracker.android.track.AppTracker");
            installed = true;
        } catch (ClassNotFoundException e) { }
        return installed;
    }

    @Override
    protected void init(Activity activity) {
        // One shared adapter serves every provider, because setModuleListener keeps only the last
        // listener given to it.
        ListenerAdapter listenerAdapter = ListenerAdapter.getInstance(ListenerAdapter.class);
        listenerAdapter.addLoadEventsListener(this);
        AppTracker.setModuleListener(listenerAdapter);
        // Starts the session with auto caching, using the provider's app key.
        AppTracker.startSession(activity.getApplicationContext(), getProvider().getAppKey(), AppTracker.ENABLE_AUTO_CACHE);
        FensaTiaContext fensaTiaContext = interstitialAdsManager.getFensaTiaContext();
        String age = fensaTiaContext.getTargetingParam("age");
        String gender = fensaTiaContext.getTargetingParam("gender");
        if (age != null) {
            // The age becomes a lower bound, so "25" is sent as "25+".
            AppTracker.setAgeRange(age+"+");
        }
        // Only the exact values "female" and "male" are mapped; any other gender, or a missing
        // one, leaves the SDK default in place.
        if (gender != null && gender.equals("female")) {
            AppTracker.setGender("Female");
        } else if (gender != null && gender.equals("male")) {
            AppTracker.setGender("Male");
        }
        // Starts caching this placement's ad; onModuleCached later turns into loadSuccess.
        AppTracker.loadModuleToCache(activity.getApplicationContext(), place);
    }

    @Override
    public boolean isAvailable() {
        // Needs the base class's availability check and also a cached ad for this placement.
        return super.isAvailable() && AppTracker.isAdReady(place);
    }

    @Override
    public void showAd() {
        if (AppTracker.isAdReady(place)) {
            ListenerAdapter listenerAdapter = ListenerAdapter.getInstance(ListenerAdapter.class);
            // Hands this provider to the adapter before loadModule, so the show events the module
            // raises are routed back here.
            listenerAdapter.show(this);
            Activity activity = interstitialAdsManager.getFensaTiaContext().getActivity();
            AppTracker.loadModule(activity, place);
        } else {
            showFailed();
        }
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction providerUpdateAction, Activity activity) {
        // Only RESUME and PAUSE are forwarded to AppTracker; other actions are ignored, and no
        // prior init is checked.
        switch (providerUpdateAction) {
            case RESUME:
                AppTracker.resume(activity);
                break;
            case PAUSE:
                AppTracker.pause(activity);
                break;
        }
    }

    @Override
    public void onLoadSuccess() {
        loadSuccess();
    }

    @Override
    public void onLoadFail(String errorMessage) {
        loadFail(errorMessage);
    }

    @Override
    public void onStart() {
        start();
    }

    @Override
    public void onClose() {
        close();
        Activity activity = interstitialAdsManager.getFensaTiaContext().getActivity();
        // Caches the next ad right after a close, so isAvailable can become true again.
        AppTracker.loadModuleToCache(activity.getApplicationContext(), place);
    }

    @Override
    public void onClick() {
        click();
    }

    @Override
    public void onRewardComplete() {
        rewardComplete();
    }

    @Override
    public void onShowFailed() {
        showFailed();
    }

    /**
     * Turns AppTracker module callbacks into the base adapter's single-listener events; the
     * location argument is ignored.
     */
    public static class ListenerAdapter extends SingleListenerAdapterBase implements AppModuleListener {

        protected static SingleListenerAdapterBase instance;

        protected ListenerAdapter() { }

        @Override
        public void onModuleLoaded(String location) {
            // A loaded module means the ad is on screen, so it counts as a start, not a load;
            // cache completion arrives through onModuleCached.
            start();
        }

        @Override
        public void onModuleClicked(String location) {
            click();
        }

        @Override
        public void onModuleClosed(String location) {
            close();
        }

        @Override
        public void onMediaFinished(boolean finished) {
            // A reward is granted only when the media played to the end.
            if (finished) {
                rewardComplete();
            }
        }

        @Override
        public void onModuleCached(String location) {
            loadSuccess();
        }

        @Override
        public void onModuleFailed(String location, String error, boolean isCache) {
            // a failure while caching is a load failure, otherwise the show failed
            if (isCache) {
                loadFail(error);
            } else {
                showFailed();
            }
        }

    }

}
