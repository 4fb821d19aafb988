/*
 * Starts MainActivity once and checks what startup sets in motion: the ad SDK's channel, a pid
 * request to the stub server carrying channel and version, loaded rewarded, interstitial and
 * splash ads, and the banner placed in the activity's content view.
 */
package com.rq.sgbflxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.ATSDK;
import com.rq.plugin.TrackHelper;
import com.taldalor.rqtopon.BannerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startReceivesPidLoadsAdsAndAttachesBanner() throws Exception {
        // setup() has already run create, start and resume, so the first resume is done here.
        MainActivity activity = TestApp.start().get();

        // Set synchronously during startup, so no waiting is needed.
        assertEquals("toutiao", ATSDK.channel);
        TestApp.waitFor(() -> !TrackHelper.getPid().isEmpty());
        assertTrue(TestApp.serverRecord().contains("pid " + TrackHelper.getPid() + " channel=toutiao version=100"));
        TestApp.waitForLog("RqTopOn", "RewardVideo: onRewardedVideoAdLoaded");
        TestApp.waitForLog("RqTopOn", "InterImage: onInterstitialAdLoaded");
        TestApp.waitForLog("RqTopOn", "Splash:onAdLoaded");
        // the first resume finds no splash yet; the listener set before it is called
        assertTrue(TestApp.log("MainActivity").contains("onAdLoadStart 开屏"));
        // The banner's parent must be the activity's own content frame, the very view
        // android.R.id.content finds.
        assertSame(activity.findViewById(android.R.id.content), BannerManager.instance.bannerView.getParent());
    }
}
