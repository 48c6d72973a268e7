/*
 * Runs AppOpenManager against the ad stubs and judges it only by counting its log lines.
 */
package com.tools.tv.remote.tclroku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    /**
     * Idles the main looper first, so load callbacks the stubs posted have run before the count.
     */
    private static long logged(String message) {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("AppOpenManager").stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void returnToForegroundShowsTheLoadedAd() {
        // Starts ProcessLifecycleOwner, without which no process ON_START would reach the manager.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(logged("onAdLoaded Loaded") > 0);
        // The first start has nothing cached, so it only loads.
        assertEquals(0, logged("The ad was shown on MainActivity"));
        controller.pause().stop();
        // One second outlasts the delay ProcessLifecycleOwner waits before ON_STOP, so the restart
        // counts as a new foreground start and shows the ad loaded earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().resume();
        assertTrue(logged("The ad was shown on MainActivity") > 0);
    }

    @Test
    public void adapterCallsOnStartOncePerLogger() {
        AppOpenManager_LifecycleAdapter adapter = new AppOpenManager_LifecycleAdapter(new AppOpenManager((DataHolder) RuntimeEnvironment.getApplication()));
        MethodCallsLogger logger = new MethodCallsLogger();
        long before = logged("onAdLoaded Loaded");
        // The logger records the first call, so the adapter skips the second: one ON_START, one
        // load, one new log line.
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        assertEquals(before + 1, logged("onAdLoaded Loaded"));
    }
}
