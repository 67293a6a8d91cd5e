/*
 * Wraps the static Chartboost SDK for one activity, starting it only when both the app id and
 * signature string resources are non-empty. The activity field doubles as the enabled flag: each
 * lifecycle forwarder, availability check and show method except showMoreApps does nothing or
 * returns false while it is null. init must run first; it registers a delegate that logs load
 * failures and forwards completed rewarded videos to the game's double-reward listener, then
 * pre-caches an interstitial, More Apps and a rewarded video at the same locations the has/show
 * methods query.
 */
package com.weldaren.gamemachine.ads.managers;

import android.app.Activity;

import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.weldaren.gamemachine.R;
import com.weldaren.gamemachine.ui.activities.GameActivity;
import com.weldaren.gamemachine.utils.L;
import com.weldaren.gamemachine.utils.TextUtils;

public class ChartboostAd {
    /**
     * Set by init only when the SDK was started; init resets it to null on missing credentials, so
     * a later failed init disables every guarded call.
     */
    private Activity activity;

    public void init(final Activity activity) {
        String chartboostAppId = activity.getString(R.string.chartboostAppId);
        String chartboostAppSignature = activity.getString(R.string.chartboostAppSignature);
        // Both values must be non-empty; if either is empty no SDK call is made here.
        if (TextUtils.isNotEmpty(chartboostAppId) && TextUtils.isNotEmpty(chartboostAppSignature)) {
            this.activity = activity;
            Chartboost.startWithAppId(activity, chartboostAppId, chartboostAppSignature);
            Chartboost.setAutoCacheAds(true);

            Chartboost.setShouldHideSystemUI(false);
            // Load failures are only logged; auto-caching set above keeps the SDK refilling its
            // cache without calls from this class.
            Chartboost.setDelegate(new ChartboostDelegate() {
                @Override
                public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                    L.e("!!! Chartboost didFailToLoadInterstitial: " + error.toString());
                }

                @Override
                public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
                    L.e("!!! Chartboost didFailToLoadMoreApps: " + error.toString());
                }

                @Override
                public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
                    L.e("!!! Chartboost didFailToLoadRewardedVideo: " + error.toString());
                }

                @Override
                public void didCompleteRewardedVideo(String location, int reward) {
                    L.e("!!! Chartboost didCompleteRewardedVideo: ");
                    // The cast requires the activity passed to init to be a GameActivity; the
                    // listener is notified only when one is registered, otherwise the reward is
                    // dropped.
                    GameActivity gameActivity = (GameActivity) activity;

                    if (gameActivity.getDoubleRewardListener() != null)
                        gameActivity.getDoubleRewardListener().received();
                }
            });
            // Runs after start and delegate setup, and before the cache requests below.
            Chartboost.onCreate(activity);
            Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
            Chartboost.cacheMoreApps(CBLocation.LOCATION_MAIN_MENU);
            Chartboost.cacheRewardedVideo(CBLocation.LOCATION_DEFAULT);
        } else
            this.activity = null;
    }

    public void onResume() {
        if (activity != null)
            Chartboost.onResume(activity);
    }

    public void onPause() {
        if (activity != null)
            Chartboost.onPause(activity);
    }

    public void onStart() {
        if (activity != null)
            Chartboost.onStart(activity);
    }

    public void onStop() {
        if (activity != null)
            Chartboost.onStop(activity);
    }

    public void onDestroy() {
        if (activity != null)
            Chartboost.onDestroy(activity);
    }

    /**
     * True only when the SDK is active and Chartboost consumed the back press; on false the caller
     * should handle back itself.
     */
    public boolean onBackPressed() {
        return activity != null && Chartboost.onBackPressed();
    }

    public void showMoreApps() {
        Chartboost.showMoreApps(CBLocation.LOCATION_MAIN_MENU);
    }

    public boolean hasMoreApps() {
        return activity != null && Chartboost.hasMoreApps(CBLocation.LOCATION_MAIN_MENU);
    }

    public void showInterstitial() {
        if (activity != null)
            Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
    }

    public boolean hasInterstitial() {
        return activity != null && Chartboost.hasInterstitial(CBLocation.LOCATION_DEFAULT);
    }

    public void cacheInterstitial() {
        if (activity != null)
            Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
    }

    public boolean hasVideoAd() {
        return activity != null && Chartboost.hasRewardedVideo(CBLocation.LOCATION_DEFAULT);
    }

    /**
     * Returns false without showing when the SDK is disabled or no video is cached; true means a
     * show was requested, and the reward arrives later through didCompleteRewardedVideo.
     */
    public boolean showVideoAd() {
        if (!hasVideoAd()) {
            return false;
        }
        Chartboost.showRewardedVideo(CBLocation.LOCATION_DEFAULT);
        return true;
    }
}
