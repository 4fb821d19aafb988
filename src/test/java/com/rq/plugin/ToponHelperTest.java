/*
 * Drives the ads as the game reaches them. Each test starts MainActivity through TestApp, then
 * waits on log lines, helper state or the server's record. It advances the main looper by PLAY so
 * that shown ads run their course. count tallies log lines per tag, and atServer looks for an
 * event line with the pid, the toutiao channel and version 100. The cases cover the splash on
 * resume, banner placement, interstitial readiness and reload, and a rewarded video finished
 * versus closed early. They also cover native placement and removal, load retry timing, and calls
 * from a non-UI thread.
 */
package com.rq.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.rq.sgbflxx.MainActivity;
import com.rq.sgbflxx.R;
import com.rq.sgbflxx.TestApp;
import com.taldalor.rqtopon.BannerManager;
import com.taldalor.rqtopon.InterImageManager;
import com.taldalor.rqtopon.NativeAdManager;
import com.taldalor.rqtopon.NativeAdViewRenderer;
import com.taldalor.rqtopon.RewardVideoManager;
import com.taldalor.rqtopon.RqTopOn;
import com.taldalor.rqtopon.SplashAdManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The ads as the game reaches them: MainActivity's ToponHelper and RqTopOn's public calls. */
@RunWith(RobolectricTestRunner.class)
public class ToponHelperTest {
    /** The stand-in's shown ads close (splash: dismiss) this long after show. */
    private static final Duration PLAY = Duration.ofSeconds(3);

    /**
     * Counts matching lines, not occurrences, so a line holding the text twice counts once.
     */
    private static long count(String tag, String text) {
        return TestApp.log(tag).stream().filter(m -> m.contains(text)).count();
    }

    private static long rqTopOn(String text) {
        return count("RqTopOn", text);
    }

    /** Waits for the pid, so that the ad events at the server carry it. */
    private static void waitForPid() throws Exception {
        TestApp.waitFor(() -> !TrackHelper.getPid().isEmpty());
    }

    /**
     * Builds an exact prefix such as event pid=P channel=toutiao version=100 name=splash followed
     * by a space; the trailing space stops a name from matching a longer one.
     */
    private static boolean atServer(String event) throws Exception {
        return TestApp.serverRecord().contains("event pid=" + TrackHelper.getPid()
                + " channel=toutiao version=100 name=" + event + " ");
    }

    private static void play() {
        // Only the main looper is advanced; work on other threads is awaited with waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(PLAY);
    }

    @Test
    public void loadedSplashShowsOnTheNextResumeAndGoesAfterDismiss() throws Exception {
        ActivityController<MainActivity> app = TestApp.start();
        waitForPid();
        TestApp.waitForLog("RqTopOn", "Splash:onAdLoaded");
        // Once loaded, the splash container exists but stays detached until it is shown.
        FrameLayout container = SplashAdManager.instance.splashContainer;
        assertNull(container.getParent());

        // A pause and resume pair is what puts the loaded splash on screen, and the splash event
        // then reaches the server.
        app.pause().resume();
        TestApp.waitFor(() -> atServer("splash"));
        assertSame(app.get().findViewById(android.R.id.content), container.getParent());
        assertEquals(1, container.getChildCount());

        // The load count is taken before dismissal, so the wait below proves a fresh load happened
        // after it.
        long loads = rqTopOn("Splash:onAdLoaded");
        play();
        assertNull(container.getParent());
        assertEquals(0, container.getChildCount());
        TestApp.waitFor(() -> rqTopOn("Splash:onAdLoaded") > loads);
    }

    @Test
    public void bannerIsShownHiddenAndPlaced() throws Exception {
        MainActivity activity = TestApp.start().get();
        TestApp.waitForLog("RqTopOn", "Banner: onBannerShow");
        // The banner shows at the bottom of the content view without any ShowBanner call from the
        // test.
        ATBannerView banner = BannerManager.instance.bannerView;
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, banner.getParent());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        // Hide and show only switch visibility between GONE and VISIBLE; the banner stays attached
        // to the content view.
        activity.toponHelper.HideBanner();
        assertEquals(View.GONE, banner.getVisibility());
        activity.toponHelper.ShowBanner(false);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Arguments go left, right, top, bottom: 10, 20, 30, 40 become left 10, right 20, top 30
        // and bottom 40.
        RqTopOn.instance.setBannerPos(10, 20, 30, 40);
        assertSame(content, banner.getParent());
        FrameLayout.LayoutParams placed = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(10, placed.leftMargin);
        assertEquals(20, placed.rightMargin);
        assertEquals(30, placed.topMargin);
        assertEquals(40, placed.bottomMargin);
    }

    @Test
    public void staticInterstitialShowsWhenReadyLogsWhenNotAndLoadsTheNextAfterClose() throws Exception {
        MainActivity activity = TestApp.start().get();
        TestApp.waitForLog("RqTopOn", "InterImage: onInterstitialAdLoaded");

        activity.toponHelper.ShowInterstitial();
        TestApp.waitForLog("RqTopOn", "InterImage: onInterstitialAdShow");
        // A second show while the first is still up logs the no-ad message once and does not show
        // again.
        activity.toponHelper.ShowInterstitial();
        assertEquals(1, rqTopOn("InterImage: 没有可播放插屏图片广告"));
        assertEquals(1, rqTopOn("InterImage: onInterstitialAdShow"));

        // The load count is taken before the close, so the wait proves that closing triggers the
        // next load, which then leaves the ad ready.
        long loads = rqTopOn("InterImage: onInterstitialAdLoaded");
        play();
        assertEquals(1, rqTopOn("InterImage: onInterstitialAdClose"));
        TestApp.waitFor(() -> rqTopOn("InterImage: onInterstitialAdLoaded") > loads);
        assertTrue(InterImageManager.instance.interImageAd.isAdReady());
    }

    @Test
    public void videoInterstitialShowIsAnIntervedioEvent() throws Exception {
        MainActivity activity = TestApp.start().get();
        waitForPid();
        TestApp.waitForLog("RqTopOn", "InterVideo: onInterstitialAdLoaded");

        // ShowImageInterstitial is the call that shows the InterVideo ad, reported to the server
        // as intervedio.
        activity.toponHelper.ShowImageInterstitial();
        TestApp.waitFor(() -> atServer("intervedio"));
    }

    @Test
    public void rewardedVideoPlaysToItsRewardThenOnlyLoadsWhileNotReady() throws Exception {
        MainActivity activity = TestApp.start().get();
        waitForPid();
        TestApp.waitFor(activity.toponHelper::HasVideo);

        activity.toponHelper.ShowVideo();
        TestApp.waitForLog("MainActivity", "onVideoAdStart");
        play();
        // After PLAY, the finish callback and rewardvediofinish arrive, and HasVideo is false
        // until a new video loads.
        assertTrue(TestApp.log("MainActivity").contains("onVideoAdFinished"));
        TestApp.waitFor(() -> atServer("rewardvediofinish"));
        assertFalse(activity.toponHelper.HasVideo());

        // ShowVideo while nothing is ready only starts a load: HasVideo turns true again, but
        // start and finish stay at one each.
        activity.toponHelper.ShowVideo();
        TestApp.waitFor(activity.toponHelper::HasVideo);
        play();
        assertEquals(1, count("MainActivity", "onVideoAdStart"));
        assertEquals(1, count("MainActivity", "onVideoAdFinished"));
    }

    @Test
    public void rewardedVideoClosedBeforeItsRewardIsUnfinished() throws Exception {
        MainActivity activity = TestApp.start().get();
        waitForPid();
        TestApp.waitFor(activity.toponHelper::HasVideo);

        activity.toponHelper.ShowVideo();
        // A close right after ShowVideo, before PLAY has passed, reports rewardvediounfinish and
        // no finish callback.
        RewardVideoManager.instance.rewardVideoAd.listener.onRewardedVideoAdClosed(new ATAdInfo("early"));
        TestApp.waitFor(() -> atServer("rewardvediounfinish"));
        assertFalse(TestApp.log("MainActivity").contains("onVideoAdFinished"));
        assertFalse(atServer("rewardvediofinish"));
    }

    @Test
    public void nativeAdIsShownAtItsPlaceAndRemovedByHideOrCloseButton() throws Exception {
        MainActivity activity = TestApp.start().get();
        // Only the native id, the sixth argument, is given; the other ids stay null.
        RqTopOn.instance.initTopOnAd(activity, null, null, null, null, "native1", null);
        // Arguments are x, y, width, height: 20, 100, 300, 250 become leftMargin 20, topMargin
        // 100, width 300 and height 250.
        RqTopOn.instance.setNativePos(20, 100, 300, 250);
        TestApp.waitForLog("RqTopOn", "Native onNativeAdLoaded");
        NativeAdManager manager = NativeAdManager.instance;

        RqTopOn.instance.nativeAd(true);
        ATNativeAdView shown = manager.nativeAdView;
        assertSame(manager.container, shown.getParent());
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) shown.getLayoutParams();
        assertEquals(20, place.leftMargin);
        assertEquals(100, place.topMargin);
        assertEquals(300, place.width);
        assertEquals(250, place.height);
        assertEquals("title native1", ((TextView) shown.findViewById(R.id.native_ad_title)).getText().toString());

        // The close button empties the container and starts the second load.
        manager.nativeAd.dislikeListener.onAdCloseButtonClick(shown, new ATAdInfo("native1"));
        assertEquals(0, manager.container.getChildCount());
        TestApp.waitFor(() -> rqTopOn("Native onNativeAdLoaded") == 2);

        // nativeAd(true) attaches the ad and nativeAd(false) removes it, and the removal starts
        // the third load.
        RqTopOn.instance.nativeAd(true);
        assertEquals(1, manager.container.getChildCount());
        RqTopOn.instance.nativeAd(false);
        assertEquals(0, manager.container.getChildCount());
        TestApp.waitFor(() -> rqTopOn("Native onNativeAdLoaded") == 3);
    }

    @Test
    public void failedLoadIsTriedAgainAfterTheAgainLoadTime() throws Exception {
        MainActivity activity = TestApp.start().get();
        // The delay is in milliseconds; the check below allows 800 ms rather than 1000 for timing
        // slack.
        RqTopOn.instance.setAgainLoadTime(1000);
        // An empty native id makes every load fail, so failures repeat after each delay.
        RqTopOn.instance.initTopOnAd(activity, null, null, null, null, "", null);
        TestApp.waitForLog("RqTopOn", "Native onNativeAdLoadFail");
        long failed = System.currentTimeMillis();

        TestApp.waitFor(() -> rqTopOn("Native onNativeAdLoadFail") == 2);
        assertTrue(System.currentTimeMillis() - failed >= 800);

        // a working id ends the chain: the pending retry then loads it
        RqTopOn.instance.initTopOnAd(activity, null, null, null, null, "native1", null);
        TestApp.waitFor(() -> rqTopOn("Native onNativeAdLoaded") == 2);
        assertEquals(2, rqTopOn("Native onNativeAdLoadFail"));
    }

    @Test
    public void nativeAndSplashCalledFromTheGameThreadAttachOnTheUiThread() throws Exception {
        MainActivity activity = TestApp.start().get();
        TestApp.waitForLog("RqTopOn", "Splash:onAdLoaded");
        // Both calls come from a plain thread, yet both containers end up under the activity's
        // content view, so attaching happens on the UI thread.
        Thread game = new Thread(() -> {
            RqTopOn.instance.initTopOnAd(activity, null, null, null, null, "native1", null);
            RqTopOn.instance.splash();
        });
        game.start();
        game.join();

        TestApp.waitFor(() -> rqTopOn("Splash:onAdShow") == 1);
        View content = activity.findViewById(android.R.id.content);
        assertSame(content, NativeAdManager.instance.container.getParent());
        assertSame(content, SplashAdManager.instance.splashContainer.getParent());
    }

    @Test
    public void templateAdWithoutMediaViewRendersEmpty() throws Exception {
        MainActivity activity = TestApp.start().get();
        NativeAdViewRenderer renderer = new NativeAdViewRenderer(activity);
        View view = renderer.createView(activity, 0);
        // An express ad with no media view leaves the image area with no children and hides the
        // title.
        renderer.renderAdView(view, new CustomNativeAd("express1") {
            @Override
            public boolean isNativeExpress() {
                return true;
            }
        });
        assertEquals(0, ((ViewGroup) view.findViewById(R.id.native_ad_content_image_area)).getChildCount());
        assertEquals(View.GONE, view.findViewById(R.id.native_ad_title).getVisibility());
    }
}
