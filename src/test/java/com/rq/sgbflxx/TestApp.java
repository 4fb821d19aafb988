package com.rq.sgbflxx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rq.plugin.TrackHelper;
import com.taldalor.rqgame.RqGame;
import com.taldalor.rqgame.RqGameInside;
import com.taldalor.rqtopon.BannerManager;
import com.taldalor.rqtopon.InterImageManager;
import com.taldalor.rqtopon.InterVideoManager;
import com.taldalor.rqtopon.NativeAdManager;
import com.taldalor.rqtopon.RewardVideoManager;
import com.taldalor.rqtopon.SplashAdManager;
import com.taldalor.rqtopon.TopOnAdController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would, with the plug-in's singletons made anew (one process holds a
 * single game, tests hold many), and reads what the stub server and the log saw.
 */
public final class TestApp {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static ActivityController<MainActivity> start() throws Exception {
        RqGame.instance = new RqGame();
        RqGameInside.instance = new RqGameInside();
        TopOnAdController.instance = new TopOnAdController();
        BannerManager.instance = new BannerManager();
        InterImageManager.instance = new InterImageManager();
        InterVideoManager.instance = new InterVideoManager();
        RewardVideoManager.instance = new RewardVideoManager();
        SplashAdManager.instance = new SplashAdManager();
        NativeAdManager.instance = new NativeAdManager();
        Field pid = TrackHelper.class.getDeclaredField("mPid");
        pid.setAccessible(true);
        pid.set(null, "");
        ShadowLog.clear();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What the stub game server recorded: one line a pid, event or play-time report. */
    public static String serverRecord() throws Exception {
        Request request = new Request.Builder().url("https://server.example:11047/records").build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body().string();
        }
    }

    public static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Waits for a log line of the tag that holds the text. */
    public static void waitForLog(String tag, String text) throws Exception {
        waitFor(() -> String.join("\n", log(tag)).contains(text));
    }
}
