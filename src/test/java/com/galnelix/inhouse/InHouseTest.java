package com.galnelix.inhouse;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.galnelix.common.Utilities;
import com.galnelix.inhouse.listeners.AdEventListener;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class InHouseTest {
    /**
     * In the ad template, '@' is replaced by the server base URL and %s takes extra fields inside
     * the video object.
     */
    static final String AD = "{'click_url':'@/click','impress_url':'@/imp','store_id':'st','click_id':'c1',"
            + "'static':{'image_l':'@/l.png','image_p':'@/p.png','orientation':'landscape'},'video':{%s}}";
    InterstitialAd ad;
    /**
     * Vectors synchronize each call, and the server thread appends hits while the test thread
     * reads them.
     */
    final List<String> hits = new Vector<>(), events = new Vector<>();
    /**
     * Each event is the method name plus its first argument, if any. A no-argument onAdLoadSuccess
     * also gets ad.isReadyToShow(), so "onAdLoadSuccesstrue" means the ad was ready when success
     * fired. This reads the field ad, so success must arrive after that field is set.
     */
    final AdEventListener l = (AdEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{AdEventListener.class}, (p, m, a) -> events.add(m.getName()
                    + (a != null ? a[0] : m.getName().equals("onAdLoadSuccess") ? ad.isReadyToShow() : "")));
    HttpServer server;
    String url;
    Activity host;

    @Before
    public void setUp() throws Exception {
        // The sizes tell the images apart: l.png is 4x2 and p.png is 2x4, so width() returns 4 or
        // 2.
        byte[] land = png(4, 2), port = png(2, 4);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        String img = String.format(AD, "").replace("@", url);
        String settings = ("{'image':[" + img + "],'reward':[" + String.format(AD, "'download':'@/v.mp4',"
                + "'orientation':'portrait'") + "],'video':[" + String.format(AD, "'download':'@/x.mp4'")
                + "],'interstitial':[").replace("@", url);
        server.createContext("/", x -> {
            String p = x.getRequestURI().toString();
            hits.add(p);
            // Settings requests get the body plus "]}", with the image ad as the one interstitial
            // entry only when the query ends in "=4". So "/s?mask=15" gets an empty interstitial
            // list and "/s?mask=4" gets one ad. /x.mp4 maps to null and answers 404; any other
            // path, such as /v.mp4, /imp or /click, gets one byte.
            byte[] b = p.startsWith("/s?") ? (settings + (p.endsWith("=4") ? img : "") + "]}").getBytes()
                    : p.equals("/l.png") ? land : p.equals("/p.png") ? port : p.equals("/x.mp4") ? null : new byte[]{1};
            // A length of -1 tells HttpServer that no body follows, so the empty write sends
            // nothing.
            x.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
            x.getResponseBody().write(b == null ? new byte[0] : b);
            x.close();
        });
        server.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        FensaTiaInHouse.initialize(host, url + "/s", 15);
        // Setup returns only once the image settings are stored locally, so every test starts with
        // settings fetched.
        await(() -> Utilities.readStringLocalData(host, "providerInHouseParams_image").length() > 0);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void settingsNoFillFailedDownloadAndLostAd() throws Exception {
        assertEquals("/s?mask=15", hits.get(0));
        new InterstitialAd(host, "interstitial", l);
        new InterstitialAd(host, "banner", l);
        // Interstitial gets two failures, a no fill and an init error; banner, which the settings
        // lack, gets only the init error.
        assertEquals("[onAdLoadFailureNo fill for interstitial ads type, onAdLoadFailureInhouse error init for "
                + "interstitial ads type, onAdLoadFailureInhouse error init for banner ads type]", events.toString());
        // After the no fill, settings are requested again with mask 4, and that answer, now
        // holding one interstitial ad, is stored.
        await(() -> Utilities.readStringLocalData(host, "providerInHouseParams_interstitial").length() > 2);
        assertTrue(hits.contains("/s?mask=4"));
        events.clear();
        ad = new InterstitialAd(host, "video", l);
        await(() -> !events.isEmpty());
        assertTrue(events.get(0).startsWith("onAdLoadFailureFail to load " + url + "/x.mp4: 404"));
        open();
        assertEquals("onAdShowFailed", events.get(1));
        // Clearing the private static sInterstitialAd by reflection makes InHouseActivity start
        // with no ad, and it must finish at once.
        Field f = InHouseActivity.class.getDeclaredField("sInterstitialAd");
        f.setAccessible(true);
        f.set(null, null);
        assertTrue(Robolectric.buildActivity(InHouseActivity.class).setup().get().isFinishing());
    }

    @Test
    public void imageAdShowSkipClickClose() throws Exception {
        InHouseActivity a = show("image");
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // Width 4 shows the landscape image was picked, matching the static 'landscape'
        // orientation.
        assertEquals(4, width(a));
        assertEquals("[onAdShow]", events.toString());
        await(() -> hits.contains("/imp"));
        tag(a, "SKIP").performClick();
        assertEquals(View.GONE, tag(a, "SKIP").getVisibility());
        assertEquals(View.VISIBLE, tag(a, "CLOSE").getVisibility());
        tag(a, "DOWNLOAD").performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + url + "/click", i.getAction() + i.getDataString());
        assertEquals("c1", Utilities.readStringLocalData(a, "inHouseClickId_st"));
        // Tapping the image also opens the click URL, so the two taps give two /click hits and two
        // onAdClick events.
        root(a).getChildAt(0).performClick();
        assertEquals(url + "/click", shadowOf(a).getNextStartedActivity().getDataString());
        await(() -> Collections.frequency(hits, "/click") == 2);
        assertEquals(2, Collections.frequency(events, "onAdClick"));
        tag(a, "CLOSE").performClick();
        assertTrue(a.isFinishing());
        assertEquals("onAdClose", events.get(events.size() - 1));
    }

    @Test
    public void rewardVideoPlaysMutesAndRewards() throws Exception {
        InHouseActivity a = show("reward");
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        // The video's 'portrait' orientation is requested over the static 'landscape', and width 2
        // shows the portrait image was used.
        assertEquals(2, width(a));
        ShadowVideoView v = shadowOf((VideoView) root(a).getChildAt(3));
        // Playback uses the copy downloaded into the cache directory, not the server URL.
        assertEquals(new File(a.getCacheDir(), "v.mp4").getAbsolutePath(), v.getVideoURIString());
        v.setDuration(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
        assertEquals("[onAdShow]", events.toString());
        TextView t = (TextView) root(a).getChildAt(6);
        // A duration of 3000 ms makes the countdown read 3 seconds.
        await(() -> t.getText().toString().equals("3 seconds remaining..."));
        MediaPlayer mp = new MediaPlayer();
        v.getOnPreparedListener().onPrepared(mp);
        tag(a, "MUTE").performClick();
        assertEquals(0f, shadowOf(mp).getLeftVolume(), 0);
        tag(a, "MUTE").performClick();
        assertEquals(1f, shadowOf(mp).getLeftVolume(), 0);
        v.getOnCompletionListener().onCompletion(mp);
        assertEquals("onAdRewardComplete", events.get(events.size() - 1));
        assertEquals(View.VISIBLE, tag(a, "DOWNLOAD").getVisibility());
        assertEquals(View.GONE, t.getVisibility());
        // The same ad is shown a second time; 700 ms in, a timer thread is running, and Skip makes
        // it stop.
        InHouseActivity b = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(timerRunning());
        tag(b, "SKIP").performClick();
        await(() -> !timerRunning());
    }

    // Loads the ad, which is ready once, when all its files are in, and shows it.
    InHouseActivity show(String type) throws Exception {
        ad = new InterstitialAd(host, type, l);
        await(() -> !events.isEmpty());
        assertEquals("[onAdLoadSuccesstrue]", events.toString());
        events.clear();
        return open();
    }

    InHouseActivity open() {
        ad.showAd();
        return Robolectric.buildActivity(InHouseActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    static boolean timerRunning() {
        // java.util.Timer names its threads "Timer-" plus a number by default, so any live timer
        // thread counts.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("Timer-"));
    }

    void await(BooleanSupplier c) throws Exception {
        // Polls up to 500 times, 10 ms apart, so about five seconds, running main-looper tasks
        // between checks so posted callbacks can fire.
        for (int i = 0; !c.getAsBoolean(); i++) {
            assertTrue(i < 500);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static byte[] png(int w, int h) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        return o.toByteArray();
    }

    static ViewGroup root(Activity a) {
        // The first child of the content frame is the activity's own layout, where the tests find
        // ad views by index.
        return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    static View tag(Activity a, String name) {
        return root(a).findViewWithTag("BUTTON_NAME_" + name);
    }

    static int width(Activity a) {
        return ((BitmapDrawable) ((ImageView) root(a).getChildAt(0)).getDrawable()).getBitmap().getWidth();
    }
}
