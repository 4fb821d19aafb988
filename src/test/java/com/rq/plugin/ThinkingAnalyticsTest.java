/*
 * Checks that ad callbacks reach ThinkingAnalytics as tracked events carrying the ad type. Events
 * carry the pid as distinct id, and after the login event they also carry the account id.
 * assertTracked matches the SDK's log lines by prefix, so the event, properties and ids must
 * appear in that order.
 */
package com.rq.plugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.rq.sgbflxx.MainActivity;
import com.rq.sgbflxx.TestApp;
import com.taldalor.rqtopon.InterImageManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThinkingAnalyticsTest {
    private static void assertTracked(String event, String adType, String ids) {
        // Example: for ad_show with pid P before login, a line must start with track ad_show
        // {"ad_type":"…"} distinct_id=P account_id= ; with startsWith, more text may follow.
        String line = "track " + event + " {\"ad_type\":\"" + adType + "\"} " + ids;
        assertTrue(line, TestApp.log("ThinkingAnalyticsSDK").stream().anyMatch(l -> l.startsWith(line)));
    }

    @Test
    public void adCallbacksAreTrackedWithTypeUnderPidAndAccount() throws Exception {
        MainActivity activity = TestApp.start().get();
        // Waits for both the pid and a ready video, so that events carry the pid and ShowVideo
        // later has an ad to show.
        TestApp.waitFor(() -> !TrackHelper.getPid().isEmpty() && activity.toponHelper.HasVideo());
        String pid = "distinct_id=" + TrackHelper.getPid() + " account_id=";

        activity.toponHelper.ShowInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        InterImageManager.instance.interImageAd.listener.onInterstitialAdClicked(new ATAdInfo("click"));
        // Five seconds on the main looper let the shown interstitial close, so ad_close is tracked
        // next to show and click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTracked("ad_show", "静态插屏", pid);
        assertTracked("ad_click", "静态插屏", pid);
        assertTracked("ad_close", "静态插屏", pid);

        // Event 0 is the login: through AdManager it passes acct1 to ThinkingAnalytics.login, so
        // later events end with account_id=acct1.
        TrackHelper.rqSendEvent(0, "acct1");
        activity.toponHelper.ShowVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertTracked("ad_show", "激励视频", pid + "acct1");
    }
}
