/*
 * Robolectric tests of the banner container's provider waterfall. Each test builds settings JSON
 * from provider fragments, initializes the SDK and attaches a container whose listener logs each
 * callback name. It then runs queued main-looper tasks before checking the added view and the log.
 * Static fields on MMSDK and InlineAd carry results across calls, so they are reset before each
 * test.
 */
package com.galnelix.adbanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.ads.AdView;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.init.FensaTia;
import com.galnelix.inhouse.listeners.AdEventListener;
import com.millennialmedia.InlineAd;
import com.millennialmedia.MMSDK;
import com.millennialmedia.UserData;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdContainerTest {

    /**
     * Each fragment holds one %s for its app key; start fills these in order from its arguments
     * and wraps the result in braces.
     */
    static final String FB = "\"Facebook\":{\"banner\":{\"app_key\":\"%s\"}}", MM = "\"MMedia\":{\"banner\":{\"app_key\":\"%s\"}}";
    Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    StringBuilder log = new StringBuilder();
    BannerAdContainer bac;

    @Before
    public void reset() {
        MMSDK.application = null;
        MMSDK.userData = null;
        InlineAd.refreshInterval = -1;
    }

    void start(String settings, String... args) {
        FensaTia.initializeSDK(act, "{" + String.format(settings, (Object[]) args) + "}");
        // The proxy ignores arguments and records only the method name followed by ';', so the log
        // shows which callbacks fired and in what order.
        bac = new BannerAdContainer(act, (AdEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AdEventListener.class}, (p, m, a) -> log.append(m.getName()).append(';')));
        act.setContentView(bac);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void facebookBanner() {
        start(FB, "p");
        idle();
        assertTrue(bac.getChildAt(0) instanceof AdView);
        bac.getChildAt(0).performClick();
        bac.updateProviderSDK(ProviderUpdateAction.DESTROY, act);
        bac.getChildAt(0).performClick();
        assertEquals("onAdLoadSuccess;onAdClick;", log.toString());
    }

    @Test
    public void mmediaBanner() {
        FensaTia.setTargetingParam("age", "30");
        FensaTia.setTargetingParam("gender", "female");
        FensaTia.setTargetingParam("keywords", "cars");
        start(MM, "p");
        idle();
        UserData u = MMSDK.userData;
        assertEquals(30, (int) u.age);
        assertEquals(UserData.Gender.FEMALE, u.gender);
        assertEquals("cars", u.keywords);
        // Targeting set before start reaches MMSDK.userData, with the age parsed from "30". The
        // loaded MMedia banner gets a refresh interval of 30, and enabling auto refresh sets it to
        // 0.
        assertEquals(30, InlineAd.refreshInterval);
        bac.setAutoRefresh(true);
        assertEquals(0, InlineAd.refreshInterval);
        assertEquals(1, bac.getChildCount());
        bac.getChildAt(0).performClick();
        assertEquals("onAdLoadSuccess;onAdClick;", log.toString());
    }

    @Test
    public void crashedInitMovesToNextProvider() {
        // Leadbolt has no %s, so "" fills MMedia's key and "p" fills Facebook's. Neither earlier
        // entry yields an ad; Facebook does, and the log shows one success with no failure.
        start("\"Leadbolt\":{\"banner\":{}}," + MM + "," + FB, "", "p");
        idle();
        assertTrue(bac.getChildAt(0) instanceof AdView);
        assertEquals("onAdLoadSuccess;", log.toString());
    }

    @Test
    public void failedLoadMovesToNextProviderKeepingAutoRefresh() {
        start(FB + "," + MM, "", "p");
        bac.setAutoRefresh(true);
        idle();
        assertEquals(-1, InlineAd.refreshInterval);
        assertEquals("onAdLoadSuccess;", log.toString());
    }

    @Test
    public void failedLoadMovesOnUntilNoneLeft() {
        start(FB + "," + MM, "", "");
        idle();
        // With both keys empty, Facebook and then MMedia are tried (MMedia's SDK gets
        // initialized), and one failure is reported only after the last.
        assertTrue(MMSDK.isInitialized());
        assertEquals("onAdLoadFailure;", log.toString());
    }
}
