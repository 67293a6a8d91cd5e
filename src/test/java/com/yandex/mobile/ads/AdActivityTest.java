/*
 * Robolectric tests of AdActivity in interstitial and browser modes. Each test starts it with an
 * intent naming the window type, a ResultReceiver, a browser URL and an interstitial response. The
 * receiver records every result code the activity sends, along with the last bundle. Tests then
 * drive the WebView clients, taps and lifecycle and compare the codes in order.
 */
package com.yandex.mobile.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    List<Integer> codes = new ArrayList<>();
    Bundle last;
    /**
     * With no handler, send calls onReceiveResult on the sending thread, so codes fill in during
     * each call.
     */
    ResultReceiver rr = new ResultReceiver(null) {
        protected void onReceiveResult(int c, Bundle b) {
            codes.add(c);
            last = b;
        }
    };

    /**
     * h is the height of the AdSize in the response extra; inApp chooses whether links open inside
     * AdActivity.
     */
    ActivityController<AdActivity> start(String type, boolean inApp, int h) {
        Intent i = new Intent().putExtra("window_type", type).putExtra("extra_receiver", rr)
                .putExtra("extra_browser_url", "http://a/")
                .putExtra("extra_interstitial_response", new n(new AdSize(300, h), "<b>ad</b>"))
                .putExtra("extra_interstitial_isShouldOpenLinksInApp", inApp);
        return Robolectric.buildActivity(AdActivity.class, i).setup();
    }

    @Test
    public void interstitial() {
        ActivityController<AdActivity> c = start("window_type_interstitial", true, 250);
        AdActivity a = c.get();
        WebView w = a.findViewById(2);
        ShadowWebView sw = shadowOf(w);
        assertEquals("<b>ad</b>", sw.getLastLoadDataWithBaseURL().data);
        // Setup sends codes 5 then 2; finishing the page then sends 0, with the page URL as
        // tracking parameters.
        assertEquals(List.of(5, 2), codes);
        sw.getWebViewClient().onPageFinished(w, "http://p/");
        assertEquals(0, (int) codes.get(2));
        assertEquals(Collections.singletonMap("url", "http://p/"), last.getSerializable("extra_tracking_parameters"));
        ViewGroup content = (ViewGroup) w.getParent();
        // An animation is set on the first child of the content's parent.
        assertNotNull(((ViewGroup) content.getParent()).getChildAt(0).getAnimation());
        // A touch ending inside the ad sends code 12.
        w.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(12, (int) codes.get(3));
        // With in-app links, the URL is consumed and a new AdActivity opens in browser mode with
        // the same receiver.
        assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(w, "http://l/"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("window_type_browser", next.getStringExtra("window_type"));
        assertEquals("http://l/", next.getStringExtra("extra_browser_url"));
        assertSame(rr, next.getParcelableExtra("extra_receiver"));
        // Child 1 of the content is the close button; closing and then destroying add codes 3 and
        // 4.
        content.getChildAt(1).performClick();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        assertEquals(List.of(5, 2, 0, 12, 3, 4), codes);
    }

    @Test
    public void interstitialLinkOutsideApp() {
        AdActivity a = start("window_type_interstitial", false, 250).get();
        WebView w = a.findViewById(2);
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://l/");
        Intent next = shadowOf(a).getNextStartedActivity();
        // Without in-app links, the URL goes out in an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://l/", next.getDataString());
    }

    @Test
    public void tallAdTurnsPortraitWithCloseButtonInside() {
        AdActivity a = start("window_type_interstitial", false, 2000).get();
        View close = ((ViewGroup) a.findViewById(2).getParent()).getChildAt(1);
        // 1 is SCREEN_ORIENTATION_PORTRAIT: a 2000-high ad asks for portrait, and the close button
        // gets a positive top margin.
        assertEquals(1, a.getRequestedOrientation());
        assertTrue(((ViewGroup.MarginLayoutParams) close.getLayoutParams()).topMargin > 0);
    }

    @Test
    public void browser() {
        ActivityController<AdActivity> c = start("window_type_browser", false, 250);
        AdActivity a = c.get();
        d w = a.browserView;
        ShadowWebView sw = shadowOf(w);
        assertEquals("http://a/", sw.getLastLoadedUrl());
        ViewGroup root = (ViewGroup) w.getParent(), panel = a.findViewById(1);
        View bar = root.getChildAt(1);
        // The progress bar shows while a page loads and hides only when progress reaches 100, not
        // at onPageFinished.
        assertEquals(View.GONE, bar.getVisibility());
        sw.getWebViewClient().onPageStarted(w, "http://a/", null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        sw.getWebViewClient().onPageFinished(w, "http://a/");
        sw.getWebChromeClient().onProgressChanged(w, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        sw.getWebChromeClient().onProgressChanged(w, 100);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("http://a/", ((TextView) panel.getChildAt(0)).getText().toString());
        sw.pushEntryToHistory("http://a/");
        sw.pushEntryToHistory("http://b/");
        panel.getChildAt(1).performClick();
        panel.getChildAt(2).performClick();
        a.onBackPressed();
        // With two history entries, the panel's two buttons and the first back press make two
        // goBack calls and one goForward; only the second back press finishes the activity.
        assertEquals(2, sw.getGoBackInvocations());
        assertEquals(1, sw.getGoForwardInvocations());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        // Browser mode sends 6 on open and 8 on destroy.
        assertEquals(List.of(6, 8), codes);
    }

    @Test
    public void noWindowTypeOpensBrowser() {
        AdActivity a = start(null, false, 250).get();
        assertEquals("http://a/", shadowOf(a.browserView).getLastLoadedUrl());
        // A missing window type falls back to browser mode.
        assertEquals(List.of(6), codes);
    }
}
