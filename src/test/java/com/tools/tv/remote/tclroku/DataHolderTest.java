/*
 * Checks what DataHolder stores in default preferences and its public fields after repeated
 * onCreate calls; status, delay and body shape the server's next reply.
 */
package com.tools.tv.remote.tclroku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Re-runs DataHolder.onCreate against a settings server on 127.0.0.1:8089 that answers what each test sets, after a set delay. */
@RunWith(RobolectricTestRunner.class)
public class DataHolderTest {
    /**
     * Preference keys in the order the seeded and fetched arrays follow.
     */
    private static final String[] KEYS = {"BannerAd", "InterstitialAd", "OpenAppAd", "AdShow", "NativeAdvanceAd", "Privacy"};
    private HttpServer server;
    private int status = 200;
    private long delay;
    /**
     * Read when a request arrives, so fetch sets it before calling onCreate.
     */
    private String body;
    private DataHolder app;
    private SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        app = (DataHolder) RuntimeEnvironment.getApplication();
        preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // A fixed port, so tearDown must stop the server before the next test binds it again.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/", exchange -> {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                // The handler may only throw IOException, so the interrupt is wrapped.
                throw new IOException(e);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The privacy argument is spliced in raw, either a whole pair with its trailing comma or "" to
     * leave the key out, e.g. "" gives ..."NativeAdvanceAd":"n","click":5,...
     */
    private void fetch(String interstitial, String privacy, int click, int timediff) {
        body = "{\"BannerAd\":\"b\",\"InterstitialAd\":\"" + interstitial + "\",\"OpenAppAd\":\"o\",\"AdShow\":\"yes\",\"NativeAdvanceAd\":\"n\","
                + privacy + "\"click\":" + click + ",\"timediff\":" + timediff + "}";
        app.onCreate();
        // Runs what onCreate posted to the main thread before the test reads results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsAreSeededThenFetched() {
        int[] seeded = {R.string.BannerAd, R.string.InterstitialAd, R.string.OpenAppAd, R.string.AdShow, R.string.NativeAdvanceAd, R.string.Privacy};
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(app.getString(seeded[i]), preferences.getString(KEYS[i], null));
        }
        // A 500 reply must leave the seeded unit ids and the default 10000 ms threshold.
        status = 500;
        fetch("i", "\"Privacy\":\"p\",", 5, 300);
        assertEquals("banner-unit", preferences.getString("BannerAd", null));
        assertEquals(10000, app.msecthresold);
        status = 200;
        // A reply held 7000 ms must not hold onCreate that long, and stores nothing.
        delay = 7000;
        long start = System.currentTimeMillis();
        fetch("i", "\"Privacy\":\"p\",", 5, 300);
        assertTrue(System.currentTimeMillis() - start < delay);
        assertEquals("banner-unit", preferences.getString("BannerAd", null));
        delay = 0;
        // A body without Privacy is rejected whole: BannerAd keeps its seeded value though the
        // body carries b.
        fetch("i", "", 5, 300);
        assertEquals("banner-unit", preferences.getString("BannerAd", null));
        fetch("i", "\"Privacy\":\"p\",", 5, 300);
        String[] fetched = {"b", "i", "o", "yes", "n", "p"};
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(fetched[i], preferences.getString(KEYS[i], null));
        }
        assertEquals(5, app.click);
        assertEquals(5, app.clickthresold);
        assertEquals(300, app.msecthresold);
    }

    @Test
    public void interstitialNeedsClicksAndTimeAfterADismiss() throws Exception {
        // Thresholds here are 2 clicks and 1000 ms; the first tap clears the preloaded ad, which
        // the stub dismisses at once.
        fetch("i", "\"Privacy\":\"p\",", 2, 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(app.mInterstitialAd);
        main.findViewById(R.id.remote).performClick();
        assertNull(app.mInterstitialAd);
        for (int call = 1; call <= 3; call++) {
            // Lets the reload after the dismiss arrive; taps within 1000 ms of it leave the ad
            // unshown.
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.remote).performClick();
            assertNotNull(app.mInterstitialAd);
        }
        // Just past timediff, so the next tap meets both thresholds.
        Thread.sleep(1010);
        main.findViewById(R.id.remote).performClick();
        assertNull(app.mInterstitialAd);
    }

    @Test
    public void failedLoadsRetryThreeTimes() {
        fetch("", "\"Privacy\":\"p\",", 2, 300);
        // An empty interstitial id always fails in the stub; four failures mean the first load
        // plus three retries.
        assertEquals(4, ShadowLog.getLogsForTag("Interstial").stream().filter(log -> log.msg.startsWith("onAdFailedToLoad")).count());
    }
}
