/*
 * Checks TrackHelper's static calls on a freshly started MainActivity, judging each one only by
 * what the stub game server recorded and what the Robolectric log holds under a tag. Each test
 * begins with TestApp.start, which remakes the plug-in singletons and empties the cached pid. Pid,
 * event and play-time reports arrive asynchronously, so tests run the main looper through
 * TestApp.waitFor until the expected line appears, and only then assert.
 */
package com.rq.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rq.sgbflxx.MainActivity;
import com.rq.sgbflxx.TestApp;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class TrackHelperTest {
    /**
     * Starts anew, which clears mPid, then runs the main looper until TrackHelper holds a
     * non-empty pid, so the returned pid is the one this start obtained.
     */
    private static String startAndWaitForPid() throws Exception {
        TestApp.start();
        TestApp.waitFor(() -> !TrackHelper.getPid().isEmpty());
        return TrackHelper.getPid();
    }

    /**
     * Counts the matches of part, a regex, in text; limit -1 keeps trailing empty pieces, so a
     * match at the very end still counts: "xpid p" split on "pid p" gives ["x", ""], count 1,
     * where the default limit would give ["x"] and count 0.
     */
    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    /**
     * A second start clears the in-memory pid, yet must return the same pid without another "pid
     * p" request reaching the server.
     */
    @Test
    public void pidIsAskedOnceAndKeptForTheNextStart() throws Exception {
        String pid = startAndWaitForPid();
        // Waits until the pid has also reached the analytics identify call, so the baseline count
        // below is taken after the whole pid step of the first start.
        TestApp.waitForLog("ThinkingAnalyticsSDK", "identify " + pid);
        int asked = count(TestApp.serverRecord(), "pid p");

        assertEquals(pid, startAndWaitForPid());
        assertEquals(asked, count(TestApp.serverRecord(), "pid p"));
    }

    /**
     * Event types are passed as numbers: the server lines show 0 sent as login and 3 as
     * rewardvediofinish; type 7 with empty content is sent but never asserted.
     */
    @Test
    public void eventsReachTheServerAndLoginReachesAdAnalytics() throws Exception {
        String pid = startAndWaitForPid();
        TrackHelper.rqSendEvent(0, "acct1");
        TrackHelper.rqSendEvent(3, "x");
        TrackHelper.rqSendEvent(7, "");

        // Prefix of every event line: the pid, the channel set at start and the manifest's version
        // code.
        String who = "event pid=" + pid + " channel=toutiao version=100";
        TestApp.waitFor(() -> TestApp.serverRecord().contains(who + " name=rewardvediofinish content=x"));
        assertTrue(TestApp.serverRecord().contains(who + " name=login content=acct1"));
        // Login also identifies the account to the analytics SDK.
        assertTrue(TestApp.log("ThinkingAnalyticsSDK").contains("login acct1"));
        assertTrue(TestApp.log("TrackHelper").contains("激活上报"));
    }

    @Test
    public void pauseAfterResumeReportsSecondsPlayed() throws Exception {
        ActivityController<MainActivity> app = TestApp.start();
        TestApp.waitFor(() -> !TrackHelper.getPid().isEmpty());
        // Moves Robolectric's fake clock 42 s between the resume that setup performed and the
        // pause below; the report must then carry exactly seconds=42.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(42));
        app.pause();

        TestApp.waitFor(() -> TestApp.serverRecord().contains("time pid=" + TrackHelper.getPid() + " channel=toutiao version=100 seconds=42"));
        assertTrue(TestApp.log("UMGameAgent").contains("onPause"));
    }

    /**
     * Arguments arrive as a JSON array: [name], [name, map] or [name, map, number]. Play-level
     * status 1, 2 and 3 become level_start, level_finish and level_fail.
     */
    @Test
    public void umengEventsReachMobclickAgentWithTheirValues() throws Exception {
        TestApp.start();
        TrackHelper.umengTrackEvent("[\"e1\"]");
        TrackHelper.umengTrackEvent("[\"e2\",{\"n\":3}]");
        TrackHelper.umengTrackEventValue("[\"e3\",{\"k\":\"v\"},5]");
        TrackHelper.umengTrackPlayLevel(1, "L1");
        TrackHelper.umengTrackPlayLevel(2, "L1");
        TrackHelper.umengTrackPlayLevel(3, "L1");
        TrackHelper.umengTrackLevelUp(4);
        TrackHelper.umengTrackPay(6.0f, "gem", 2, 60);
        // Baseline taken after the valid calls; the three calls below (empty array, text that is
        // not JSON, an onEventValue with no number) must add no log line.
        int before = TestApp.log("UMGameAgent").size();
        TrackHelper.umengTrackEvent("[]");
        TrackHelper.umengTrackEvent("not json");
        TrackHelper.umengTrackEventValue("[\"e4\",{}]");

        List<String> log = TestApp.log("UMGameAgent");
        assertEquals(before, log.size());
        assertTrue(log.contains("onEvent e1"));
        assertTrue(log.contains("onEvent e2 {n=3}"));
        assertTrue(log.contains("onEventValue e3 {k=v} 5"));
        assertTrue(log.contains("onEvent level_start {level=L1}"));
        assertTrue(log.contains("onEvent level_finish {level=L1}"));
        assertTrue(log.contains("onEvent level_fail {level=L1}"));
        assertTrue(log.contains("onEvent player_level {level=4}"));
        // Pay fields are checked one by one, so the order of entries in the logged map does not
        // matter; the float price 60 appears as 60.0.
        String pay = log.stream().filter(line -> line.startsWith("onEvent pay ")).findFirst().get();
        assertTrue(pay.contains("money=6.0") && pay.contains("item=gem") && pay.contains("price=60.0") && pay.contains("source=2"));
    }

    @Test
    public void remoteParameterIsUmengs() throws Exception {
        TestApp.start();
        assertEquals("default", TrackHelper.GetParamValue("umeng_param"));
    }

    /**
     * 100 is the same version code the server lines carry.
     */
    @Test
    public void versionCodeIsTheManifests() throws Exception {
        TestApp.start();
        assertEquals(100, TrackHelper.getVersionCode());
    }
}
