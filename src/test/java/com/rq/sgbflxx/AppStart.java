package com.rq.sgbflxx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rq.plugin.TrackHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: MainActivity under Robolectric, the app's log on the terminal. It
 * runs only when named (mvn test -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> app = TestApp.start();
        TestApp.waitFor(() -> !TrackHelper.getPid().isEmpty());
        TestApp.waitForLog("RqTopOn", "Splash:onAdLoaded");
        // a second resume shows the loaded splash, which dismisses itself a few seconds later
        app.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        app.pause();
        Thread.sleep(1000);
    }
}
