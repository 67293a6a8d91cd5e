/*
 * Robolectric tests of GameActivity's ad setup. Each test starts the activity and waits for the
 * subscription check to finish. It then checks static fields on the Chartboost, MobileAds and
 * InterstitialAd classes and drives the activity's ChartboostAd wrapper. NoIdActivity runs the
 * same code with an empty Chartboost app id.
 */
package com.weldaren.gamemachine.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.weldaren.gamemachine.R;
import com.weldaren.gamemachine.ads.managers.ChartboostAd;

import java.util.Arrays;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Returns one cached Resources whose getString gives an empty Chartboost app id and passes
     * every other id to the real resources.
     */
    public static class NoIdActivity extends GameActivity {
        Resources r;

        @Override
        public Resources getResources() {
            Resources b = super.getResources();
            if (r == null) r = new Resources(b.getAssets(), b.getDisplayMetrics(), b.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.chartboostAppId ? "" : super.getString(id);
                }
            };
            return r;
        }
    }

    // Starts the activity and runs CheckSubscriptionTask to its end.
    static <T extends GameActivity> ActivityController<T> start(Class<T> c) throws Exception {
        ActivityController<T> a = Robolectric.buildActivity(c).setup();
        // An empty task queued on SERIAL_EXECUTOR runs only after tasks queued before it, so get()
        // returns once those are done; idle then runs what they posted to the main thread.
        FutureTask<Void> f = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(f);
        f.get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startCachesChartboostAdsAndStartsAdmob() throws Exception {
        // A stored AdMob interstitial unit id makes start load an interstitial with that unit.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("pref_subscription_adbmob_interstitial", "unit").commit();
        GameActivity a = start(GameActivity.class).get();
        ChartboostAd ad = a.getChartboostAd();
        assertSame(a, Chartboost.activity);
        assertEquals(a.getString(R.string.chartboostAppId), Chartboost.appId);
        assertEquals(a.getString(R.string.chartboostAppSignature), Chartboost.appSignature);
        // Creating the activity caches all three Chartboost ad kinds.
        assertTrue(ad.hasInterstitial() && ad.hasMoreApps() && ad.hasVideoAd());
        assertSame(a.getApplication(), MobileAds.context);
        assertSame(a.getApplication(), InterstitialAd.loading.context);
        assertEquals("unit", InterstitialAd.loading.adUnitId);
        assertNotNull(InterstitialAd.loading.adRequest);
    }

    @Test
    public void noAdmobInterstitialWithoutUnitId() throws Exception {
        InterstitialAd.loading = null;
        GameActivity a = start(GameActivity.class).get();
        assertSame(a.getApplication(), MobileAds.context);
        // Without a unit id, MobileAds is still initialized but no interstitial loads.
        assertNull(InterstitialAd.loading);
    }

    @Test
    public void interstitialAndMoreApps() throws Exception {
        ChartboostAd ad = start(GameActivity.class).get().getChartboostAd();
        ad.showInterstitial();
        ad.showMoreApps();
        assertFalse(ad.hasInterstitial() || ad.hasMoreApps());
        ad.cacheInterstitial();
        idle();
        // One cacheInterstitial call refills both the interstitial and more-apps caches once the
        // looper runs.
        assertTrue(ad.hasInterstitial() && ad.hasMoreApps());
    }

    @Test
    public void rewardedVideoDoublesReward() throws Exception {
        GameActivity a = start(GameActivity.class).get();
        // An array, so the lambda can bump the count.
        int[] got = {0};
        a.setDoubleRewardListener(() -> got[0]++);
        assertTrue(a.getChartboostAd().showVideoAd());
        // The first show uses up the video; the reward reaches the listener once, after idle.
        assertFalse(a.getChartboostAd().showVideoAd());
        idle();
        assertEquals(1, got[0]);
    }

    @Test
    public void lifecycleAndBackKeyReachChartboost() throws Exception {
        ActivityController<GameActivity> c = start(GameActivity.class);
        c.get().onBackPressed();
        // Chartboost does not consume the back key here, so the default action finishes the
        // activity.
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onBackPressed", "onPause", "onStop",
                "onDestroy"), Chartboost.lifecycle);
    }

    @Test
    public void emptyAppIdLeavesChartboostIdle() throws Exception {
        // Static Chartboost state is cleared first so the assertions see only this activity's
        // calls.
        Chartboost.activity = null;
        Chartboost.lifecycle.clear();
        ActivityController<NoIdActivity> c = start(NoIdActivity.class);
        ChartboostAd ad = c.get().getChartboostAd();
        ad.cacheInterstitial();
        ad.showInterstitial();
        idle();
        // With an empty app id nothing is cached or shown, and neither the back key nor any
        // lifecycle step reaches Chartboost.
        assertFalse(ad.hasInterstitial() || ad.hasMoreApps() || ad.showVideoAd() || ad.onBackPressed());
        c.pause().stop().destroy();
        assertNull(Chartboost.activity);
        assertTrue(Chartboost.lifecycle.isEmpty());
    }
}
