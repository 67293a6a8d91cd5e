// Stand-in for the Chartboost SDK's Chartboost: one session, the ads cached per kind and location, answers on the main looper.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Chartboost {
    private static final String INTERSTITIAL = "interstitial:";
    private static final String MORE_APPS = "moreApps:";
    private static final String REWARDED_VIDEO = "rewardedVideo:";
    private static final int REWARD = 1;

    // What GameMachine handed over: the session's activity, app id and signature, and the lifecycle calls in order.
    public static Activity activity;
    public static String appId;
    public static String appSignature;
    public static final List<String> lifecycle = new ArrayList<>();

    private static final Set<String> cached = new HashSet<>();
    private static boolean autoCacheAds;
    private static ChartboostDelegate delegate;

    // A new session: nothing cached yet.
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Chartboost.activity = activity;
        Chartboost.appId = appId;
        Chartboost.appSignature = appSignature;
        cached.clear();
        lifecycle.clear();
    }

    public static void setAutoCacheAds(boolean autoCacheAds) {
        Chartboost.autoCacheAds = autoCacheAds;
    }

    /**
     * Empty body: the setting is ignored in this stub, while the SDK hides the system UI during an
     * ad.
     */
    public static void setShouldHideSystemUI(boolean shouldHide) {
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static void onCreate(Activity activity) {
        lifecycle.add("onCreate");
    }

    public static void onStart(Activity activity) {
        lifecycle.add("onStart");
    }

    public static void onResume(Activity activity) {
        lifecycle.add("onResume");
    }

    public static void onPause(Activity activity) {
        lifecycle.add("onPause");
    }

    public static void onStop(Activity activity) {
        lifecycle.add("onStop");
    }

    public static void onDestroy(Activity activity) {
        lifecycle.add("onDestroy");
    }

    // No ad view is open: the back key is not used up.
    public static boolean onBackPressed() {
        lifecycle.add("onBackPressed");
        return false;
    }

    public static void cacheInterstitial(String location) {
        cache(INTERSTITIAL, location);
    }

    public static void cacheMoreApps(String location) {
        cache(MORE_APPS, location);
    }

    public static void cacheRewardedVideo(String location) {
        cache(REWARDED_VIDEO, location);
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(INTERSTITIAL + location);
    }

    public static boolean hasMoreApps(String location) {
        return cached.contains(MORE_APPS + location);
    }

    public static boolean hasRewardedVideo(String location) {
        return cached.contains(REWARDED_VIDEO + location);
    }

    /**
     * No interstitial is displayed in this stub; the cached entry is only removed, and refilled
     * when auto caching is on.
     */
    public static void showInterstitial(String location) {
        show(INTERSTITIAL, location);
    }

    public static void showMoreApps(String location) {
        show(MORE_APPS, location);
    }

    /**
     * Nothing is shown in this stub: a cached video completes on a later main-looper turn with a
     * fixed reward of 1, while the SDK pays out after the user watches it.
     */
    public static void showRewardedVideo(final String location) {
        if (show(REWARDED_VIDEO, location)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null)
                        delegate.didCompleteRewardedVideo(location, REWARD);
                }
            });
        }
    }

    private static boolean show(String kind, String location) {
        if (!cached.remove(kind + location))
            return false;
        if (autoCacheAds)
            cache(kind, location);
        return true;
    }

    private static void cache(final String kind, final String location) {
        post(new Runnable() {
            @Override
            public void run() {
                if (activity != null)
                    cached.add(kind + location);
                else if (delegate != null)
                    failToLoad(kind, location);
            }
        });
    }

    private static void failToLoad(String kind, String location) {
        if (INTERSTITIAL.equals(kind))
            delegate.didFailToLoadInterstitial(location, CBImpressionError.SESSION_NOT_STARTED);
        else if (MORE_APPS.equals(kind))
            delegate.didFailToLoadMoreApps(location, CBImpressionError.SESSION_NOT_STARTED);
        else
            delegate.didFailToLoadRewardedVideo(location, CBImpressionError.SESSION_NOT_STARTED);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
