/*
 * Bridges the game's ad requests to the RqTopOn wrapper and mirrors each ad lifecycle event to
 * ThinkingAnalytics. init has to run before onCreate, because onCreate reads the placement ids
 * through the Resources captured in init. onCreate then hands those ids to RqTopOn, registers one
 * listener per ad kind, starts the first loads and turns the banner on. The Show methods report a
 * load start to mAdListener and then ask RqTopOn to display. Rewarded video keeps two flags,
 * readiness and reward earned, which the listener callbacks and ShowVideo update together so that
 * completion is reported only after a reward.
 */
package com.rq.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.rq.sgbflxx.R;
import com.taldalor.rqtopon.Data.RqTopOnAdListener;
import com.taldalor.rqtopon.RqTopOn;

import org.json.JSONObject;

public class ToponHelper extends AdHelperBase {
    /**
     * Static, so the ids read from resources by any instance's onCreate replace these literals for
     * every instance.
     */
    private static String  mSplashId ="b5ffeb879d6903", mBannerId = "b5ffeb8aa065fc", mInterstitialId = "b5ffeb893af1c4", mInterstitialImgId = "b5ffeb89ea2ab7", mVideoId = "b5ffeb8656a05e";
    /**
     * Captured in init and read again in onCreate, which dereferences it without a check.
     */
    private Resources mRes;
    /**
     * Scaled display size, written only by initTA.
     */
    private int cWidth, cHeight;

    /**
     * mVideoComplete records that onReward fired for the current rewarded play, and mIsVideoReady
     * tracks whether a loaded rewarded video is waiting to be played.
     */
    private boolean mVideoComplete = false, mIsVideoReady = false;

    @Override
    public void init(Context context) {
        mRes =context.getResources();

        RqTopOn.instance.initTopOn(context, mRes.getString(R.string.topon_app_id), mRes.getString(R.string.topon_app_key), false);
    }


    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);

        mSplashId =mRes.getString(R.string.splashId);
        mBannerId =mRes.getString(R.string.bannerId);
        mInterstitialId =mRes.getString(R.string.interstitialId);
        mInterstitialImgId =mRes.getString(R.string.videoInterId);
        mVideoId =mRes.getString(R.string.videoId);

        // The ids go in as banner, interstitial, the videoInterId value, rewarded video, null,
        // then splash, so the argument order matters.
        RqTopOn.instance.initTopOnAd(activity, mBannerId, mInterstitialId, mInterstitialImgId, mVideoId, null, mSplashId);

        initAd();

        // Runs after initAd has set the banner listener, so the banner's load and show events
        // reach analytics.
        ShowBanner(false);
    }


    /**
     * Sets each ad kind's listener just before its load call, so the outcome of the first load
     * already reaches ThinkingAnalytics. Every callback tags its event with a fixed label per ad
     * kind, the same label the matching Show method passes to onAdLoadStart. The banner gets no
     * load call here; its display starts in onCreate.
     */
    private void initAd() {

        RqTopOn.instance.setSplashAdListener(new RqTopOnAdListener.SplashAdListener() {
            @Override
            public void onAdLoaded() {
                ThinkingAnalytics.onAdLoadSuccess("开屏");
            }

            @Override
            public void onNoAdError(AdError adError) {
                ThinkingAnalytics.onAdLoadFailed("开屏");
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                ThinkingAnalytics.onAdShow("开屏");
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                ThinkingAnalytics.onAdClick("开屏");
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo) {
                ThinkingAnalytics.onAdClose("开屏");
            }
        });
        RqTopOn.instance.loadSplash();

        RqTopOn.instance.setBannerAdListener(new RqTopOnAdListener.BannerAdListener() {
            @Override
            public void onBannerLoaded() {
                ThinkingAnalytics.onAdLoadSuccess("Banner");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                ThinkingAnalytics.onAdLoadFailed("Banner");
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                ThinkingAnalytics.onAdClick("Banner");
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                ThinkingAnalytics.onAdShow("Banner");
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                ThinkingAnalytics.onAdClose("Banner");
            }

            // Auto-refresh results send nothing to analytics.
            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
            }
        });

        RqTopOn.instance.setInterImageAdListener(new RqTopOnAdListener.InterImageAdListener() {
            @Override
            public void onInterstitialAdLoaded() {
                ThinkingAnalytics.onAdLoadSuccess("静态插屏");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                ThinkingAnalytics.onAdLoadFailed("静态插屏");
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                ThinkingAnalytics.onAdClick("静态插屏");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                ThinkingAnalytics.onAdShow("静态插屏");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                ThinkingAnalytics.onAdClose("静态插屏");
            }
        });
        RqTopOn.instance.loadInterImage();

        RqTopOn.instance.setInterVideoAdListener(new RqTopOnAdListener.InterVideoAdListener() {
            @Override
            public void onInterstitialAdLoaded() {
                ThinkingAnalytics.onAdLoadSuccess("全屏视频");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                ThinkingAnalytics.onAdLoadFailed("全屏视频");
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                ThinkingAnalytics.onAdClick("全屏视频");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                ThinkingAnalytics.onAdShow("全屏视频");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                ThinkingAnalytics.onAdClose("全屏视频");
            }

            // Video start, end and error send no analytics, while load, show, click and close do.
            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
            }
        });
        RqTopOn.instance.loadInterVideo();

        RqTopOn.instance.setRewardVideoAdListener(new RqTopOnAdListener.RewardVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Only this callback makes HasVideo return true.
                mIsVideoReady = true;
                ThinkingAnalytics.onAdLoadSuccess("激励视频");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // A failed load clears readiness, so the next ShowVideo starts a fresh load
                // instead of playing.
                mIsVideoReady = false;
                ThinkingAnalytics.onAdLoadFailed("激励视频");
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                if (mAdListener != null)
                    mAdListener.onVideoAdStart();
                ThinkingAnalytics.onAdShow("激励视频");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                // Both play end and play failure consume the loaded ad, so HasVideo stays false
                // until the next load completes.
                mIsVideoReady = false;
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                mIsVideoReady = false;
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                // Completion is forwarded only when onReward fired during this play; ShowVideo
                // reset mVideoComplete to false beforehand, so closing without a reward grants
                // nothing.
                mIsVideoReady = false;
                if (mVideoComplete) {
                    if (mAdListener != null)
                        mAdListener.onVideoAdFinished();
                }
                ThinkingAnalytics.onAdClose("激励视频");
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                if (mAdListener != null)
                    mAdListener.onVideoAdClick();
                ThinkingAnalytics.onAdClick("激励视频");
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                // Sets the flag that onRewardedVideoAdClosed checks before reporting completion.
                mVideoComplete = true;//奖励成功可以在此处设置
            }
        });
        RqTopOn.instance.loadRewardVideo();
    }

    /**
     * Scales the screen size to a content box, taking width to 900/1080 of the screen and height
     * to 0.515625 of it; for example, a 1080x1920 display gives 900x990.
     */
    private void initTA() {
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // width * 900 is computed in int before the division by a double, and the cast truncates
        // toward zero; for example, a width of 720 gives 600.
        cWidth = (int) (width * 900 / 1080.0);
        cHeight = (int) (height * 0.515625);
    }

    /**
     * Parses a JSON string with "status" and "event" fields and relays it to mAdListener tagged
     * with adType. Status "0" reports a show and "2" a close. Event "ad_show_failed" is reported
     * as a load failure and "ad_click" as a click, while "ad_show_successed" and unknown values do
     * nothing. Both switches run, so status "0" with event "ad_click" reports a show and then a
     * click. A missing key or bad JSON is only logged, and any report the first switch already
     * made stands.
     */
    private void onAdEvent(String retJson, String adType) {
        try {
            JSONObject json = new JSONObject(retJson);

            switch (json.getString("status")) {
                case "0":
                    mAdListener.onAdShow(adType);
                    break;
                case "2":
                    mAdListener.onAdClose(adType);
                    break;
            }

            switch (json.getString("event")) {
                case "ad_show_failed":
                    mAdListener.onAdLoadFailed(adType);
                    break;
                case "ad_show_successed":
                    break;
                case "ad_click":
                    mAdListener.onAdClick(adType);
                    break;
            }
        } catch (Exception e) {
            Log.e("onAdEvent", e.toString());
        }
    }

    @Override
    public void onResume() {
        // The splash is requested on every resume, not just the first, and each request logs a
        // load start.
        ShowSplash();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void ShowSplash() {
        mAdListener.onAdLoadStart("开屏");
        RqTopOn.instance.splash();
    }

    @Override
    public void ShowBanner(boolean isTop) {
        RqTopOn.instance.banner(true);
    }

    @Override
    public void HideBanner() {
        RqTopOn.instance.banner(false);
    }

    @Override
    public void ShowInterstitial() {
        mAdListener.onAdLoadStart("静态插屏");
        RqTopOn.instance.interImage();
    }

    @Override
    public void ShowImageInterstitial() {
        // Shows the full-screen video interstitial under the same label that the
        // video-interstitial listener uses.
        mAdListener.onAdLoadStart("全屏视频");
        RqTopOn.instance.interVideo();
    }

    @Override
    public boolean HasVideo() {
        // Reflects only the rewarded listener callbacks; the SDK is not queried again.
        return mIsVideoReady;
    }

    @Override
    public void ShowVideo() {
        mAdListener.onAdLoadStart("激励视频");
        // The load start has already been reported even when nothing is ready. With a video
        // loaded, the reward flag is cleared first so that a previous play's reward cannot count.
        // Otherwise only a load starts, and the caller must call ShowVideo again once HasVideo
        // turns true.
        if (HasVideo())   {
            mVideoComplete = false;
            RqTopOn.instance.rewardVideo();
        }else{
            RqTopOn.instance.loadRewardVideo();
        }
    }

    @Override
    public void LoadVideo() {
        // HasVideo turns true only when onRewardedVideoAdLoaded fires for this load.
        RqTopOn.instance.loadRewardVideo();
    }

    @Override
    public void HideDobber() {

    }

    @Override
    public void ShowDobber() {

    }

    @Override
    public void HidePlayableBanner() {
        // Playable banners map onto the normal banner calls.
        HideBanner();
    }

    @Override
    public void ShowPlayableBanner() {
        ShowBanner(false);
    }

}
