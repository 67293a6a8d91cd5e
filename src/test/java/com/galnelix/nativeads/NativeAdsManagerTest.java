/*
 * Robolectric tests of native ad loading, where the test itself is the load listener and keeps the
 * last ad, error and provider it received. Each test builds a manager from settings with MMedia
 * and Facebook native entries, loads, and runs main-looper tasks before checking; JUnit's fresh
 * instance per test starts these fields as null.
 */
package com.galnelix.nativeads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.ads.AdSettings;
import com.galnelix.common.AdProviderDTO;
import com.galnelix.init.FensaTia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsManagerTest implements NativeAdProvider.OnAdLoadListener {

    NativeAd ad;
    String error;
    AdProviderDTO from;

    public void onLoadAdSuccess(NativeAd nativeAd, AdProviderDTO provider) {
        ad = nativeAd;
        from = provider;
    }

    public void onLoadAdFailed(String e, AdProviderDTO provider) {
        error = e;
        from = provider;
    }

    NativeAdsManager manager(String key) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // MMedia is listed first, yet the tests expect Facebook to serve; only the Facebook native
        // key varies with the argument.
        FensaTia.initializeSDK(a, "{\"MMedia\":{\"native\":{\"app_key\":\"m\"}},"
                + "\"Facebook\":{\"banner\":{\"app_key\":\"b\"},\"native\":{\"app_key\":\"" + key + "\"}}}");
        return new NativeAdsManager(a, this);
    }

    void load(NativeAdsManager m) {
        m.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nativeAdThroughFacebook() {
        load(manager("123_456"));
        assertNull(error);
        assertEquals("Facebook", from.getProviderName());
        assertEquals("Test Ad", ad.getTitle());
        assertEquals("This is a test ad.", ad.getDescription());
        assertEquals("Install Now", ad.getCallToAction());
    }

    @Test
    public void emptyPlacementReportedToApp() {
        manager("");
        // The empty-placement error reaches the listener while the manager is being built, with no
        // loadAd call.
        assertEquals("Facebook native load fail. placement is empty", error);
        assertEquals("Facebook", from.getProviderName());
    }

    @Test
    public void noFillReachesAppThenRetryLoads() {
        NativeAdsManager m = manager("123_456");
        // With no test devices registered the load gets no fill and leaves ad null; after one is
        // added, the same manager loads on retry.
        AdSettings.testDevices.clear();
        load(m);
        assertEquals("No Fill", error);
        assertNull(ad);
        AdSettings.addTestDevice("x");
        load(m);
        assertEquals("Test Ad", ad.getTitle());
    }
}
