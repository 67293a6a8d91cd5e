/*
 * Robolectric tests of the interstitial manager's provider waterfall. Each test initializes the
 * SDK from single-quoted settings and builds a manager for an ad type. It then drives the manager
 * with showAd, provider callbacks fired through static listener fields and looper runs. The
 * one-letter event string then shows the order of load, show, click, close and reward events.
 */
package com.galnelix.interstitialads;

import static com.galnelix.common.ProviderUpdateAction.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.facebook.ads.InterstitialAdListener;
import com.galnelix.inhouse.listeners.AdEventListener;
import com.galnelix.init.FensaTia;
import com.millennialmedia.InterstitialAd;
import com.millennialmedia.MMSDK;
import com.millennialmedia.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsManagerTest {

    static final String I = "interstitial";
    // L load, F load failed, S show, X show failed, C click, Z close, R reward
    StringBuilder ev = new StringBuilder();
    AdEventListener l = new AdEventListener() {
        public void onAdLoadSuccess() { ev.append('L'); }
        public void onAdLoadFailure(String e) { ev.append('F'); }
        public void onAdShow() { ev.append('S'); }
        public void onAdShowFailed() { ev.append('X'); }
        public void onAdClick() { ev.append('C'); }
        public void onAdClose() { ev.append('Z'); }
        public void onAdRewardComplete() { ev.append('R'); }
    };
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Clears the static fields where the provider classes keep their last listener, ad and cache,
     * so no test sees another's state.
     */
    @Before
    public void reset() {
        com.facebook.ads.InterstitialAd.listener = null;
        InterstitialAd.last = null;
        MMSDK.application = null;
        AppTracker.moduleListener = null;
        AppTracker.cached.clear();
        ProviderLeadbolt.ListenerAdapter.instance = null;
    }

    InterstitialAdsManager m(String settings, String adType) {
        FensaTia.initializeSDK(a, settings);
        return new InterstitialAdsManager(a, adType, l);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void facebook() {
        InterstitialAdsManager m = m("{'Facebook':{'interstitial':{'app_key':'fb'}}}", I);
        idle();
        m.showAd();
        idle();
        InterstitialAdListener f = com.facebook.ads.InterstitialAd.listener;
        f.onAdClicked(null);
        f.onInterstitialDismissed(null);
        m.showAd(); // used up: X
        m.updateProviderSDK(RESUME, a); // a fresh ad: L
        idle();
        m.updateProviderSDK(DESTROY, a);
        m.showAd(); // a destroyed ad shows nothing
        idle();
        // After DESTROY the last showAd adds no event at all, so the string ends with the L from
        // RESUME.
        assertEquals("LSCZXL", ev.toString());
    }

    @Test
    public void mmedia() {
        FensaTia.setTargetingParam("age", "30");
        FensaTia.setTargetingParam("gender", "female");
        FensaTia.setTargetingParam("keywords", "cars");
        InterstitialAdsManager m = m("{'MMedia':{'interstitial':{'app_key':'mm'}}}", I);
        idle();
        UserData u = MMSDK.userData;
        assertEquals(30, (int) u.age);
        assertEquals(UserData.Gender.FEMALE, u.gender);
        assertEquals("cars", u.keywords);
        m.showAd();
        idle();
        InterstitialAd.listener.onClicked(InterstitialAd.last);
        InterstitialAd.listener.onClosed(InterstitialAd.last);
        idle();
        // The trailing L is a new load that begins after the MMedia ad is closed.
        assertEquals("LSCZL", ev.toString());
    }

    @Test
    public void mmediaCrashMovesOn() {
        InterstitialAdsManager m = m("{'MMedia':{'interstitial':{'app_key':''}},'Facebook':{'interstitial':{'app_key':'fb'}}}", I);
        // The MMedia error is logged under the FensaTia tag while the manager is still being
        // built, before any looper task runs; Facebook then loads and shows.
        assertTrue(ShadowLog.getLogsForTag("FensaTia").get(0).msg.contains("MMedia"));
        idle();
        m.showAd();
        idle();
        assertEquals("LS", ev.toString());
    }

    @Test
    public void leadbolt() {
        FensaTia.setTargetingParam("age", "18");
        FensaTia.setTargetingParam("gender", "male");
        String s = "{'Leadbolt':{'interstitial':{'app_key':'lb'},'reward':{'app_key':'lb'}}}";
        InterstitialAdsManager m = m(s, I);
        m.showAd(); // not cached yet: X
        idle();
        // Targeting age 18 becomes the range "18+", and gender "male" becomes "Male".
        assertEquals("18+", AppTracker.ageRange);
        assertEquals("Male", AppTracker.gender);
        m.showAd();
        idle();
        AppModuleListener t = AppTracker.moduleListener;
        t.onModuleClicked("inapp");
        t.onModuleClosed("inapp");
        idle();
        assertTrue(AppTracker.isAdReady("inapp"));
        // the video placement's cache reaches both providers through the one listener
        InterstitialAdsManager r = new InterstitialAdsManager(a, "reward", l);
        idle();
        r.showAd();
        idle();
        t.onMediaFinished(true);
        // Trace: X from the early show, L once cached, then S, C and Z for show, click and close.
        // Next comes L for the re-cache, then two Ls as one video cache event reaches both
        // managers, then S and R for the reward.
        assertEquals("XLSCZLLLSR", ev.toString());
        m.updateProviderSDK(PAUSE, a);
        assertTrue(AppTracker.paused);
        m.updateProviderSDK(RESUME, a);
        assertFalse(AppTracker.paused);
    }

    @Test
    public void waterfall() {
        // Leadbolt has only a banner entry and Other yields nothing; Facebook fails on its empty
        // key and MMedia loads, yet none of the earlier entries adds an event.
        InterstitialAdsManager m = m("{'Leadbolt':{'banner':{'app_key':'lb'}},'Other':{'interstitial':{}},"
                + "'Facebook':{'interstitial':{'app_key':''}},'MMedia':{'interstitial':{'app_key':'mm'}}}", I);
        assertNull(InterstitialAd.last); // waits for Facebook's answer
        idle();
        assertNull(AppTracker.moduleListener);
        m.showAd();
        idle();
        // The MMedia ad is no longer ready once it has been shown.
        assertFalse(InterstitialAd.last.isReady());
        assertEquals("LS", ev.toString());
    }

    @Test
    public void noneLoaded() {
        InterstitialAdsManager m = m("{'Facebook':{'interstitial':{'app_key':''}}}", I);
        idle();
        m.showAd();
        // With no providers at all, the failure comes straight from the constructor, before any
        // idle.
        m("{}", I).showAd();
        assertEquals("FXFX", ev.toString());
    }
}
