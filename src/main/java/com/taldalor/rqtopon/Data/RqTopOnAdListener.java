/*
 * Declares one callback interface per ad format: splash, rewarded video, banner, image
 * interstitial, video interstitial and native. TopOnAdController keeps one public field of each
 * type. Every interface has a load-success callback and a load-failure callback that receives the
 * SDK's AdError. It also has a show or play-start event and a click event, which receive the SDK's
 * ATAdInfo, and a close event. The interfaces hold no state and fix no call order; that is left to
 * whatever invokes them.
 */
package com.taldalor.rqtopon.Data;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class RqTopOnAdListener {
    /**
     * 开屏广告加载
     */
    public interface SplashAdListener {
        /**
         * 加载广告成功
         */
        public void onAdLoaded();

        /**
         * 开屏拉取失败
         */
        public void onNoAdError(AdError error);

        /**
         * 广告曝光
         */
        public void onAdShow(ATAdInfo entity);

        /**
         * 广告点击
         */
        public void onAdClick(ATAdInfo entity);

        /**
         * 广告消失
         */
        public void onAdDismiss(ATAdInfo entity);
    }

    /**
     * 激励视频广告加载
     */
    public interface RewardVideoAdListener {
        public void onRewardedVideoAdLoaded();

        /**
         * Reports a load failure, which is separate from onRewardedVideoAdPlayFailed below, where
         * playback fails and both the error and the ad info are passed.
         */
        public void onRewardedVideoAdFailed(AdError error);

        public void onRewardedVideoAdPlayStart(ATAdInfo entity);

        public void onRewardedVideoAdPlayEnd(ATAdInfo entity);

        public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo entity);

        public void onRewardedVideoAdClosed(ATAdInfo entity);

        public void onRewardedVideoAdPlayClicked(ATAdInfo entity);

        /**
         * Separate from onRewardedVideoAdClosed, so a close can arrive without a reward.
         * showRewardVideo clears the manager's rewarded flag before each show.
         */
        public void onReward(ATAdInfo entity);
    }

    /**
     * Banner广告加载
     */
    public interface BannerAdListener {
        /**
         * 加载广告成功
         */
        public void onBannerLoaded();

        /**
         * Banner拉取失败
         */
        public void onBannerFailed(AdError error);

        /**
         * 广告曝光
         */
        public void onBannerShow(ATAdInfo entity);

        /**
         * 广告点击
         */
        public void onBannerClicked(ATAdInfo entity);

        /**
         * 广告关闭
         */
        public void onBannerClose(ATAdInfo entity);

        /**
         * Covers the banner replacing its own creative, as opposed to the first load reported
         * through onBannerLoaded.
         */
        public void onBannerAutoRefreshed(ATAdInfo entity);

        /**
         * A failed auto-refresh only passes the error, with no ATAdInfo.
         */
        public void onBannerAutoRefreshFail(AdError error);
    }

    /**
     * 插屏广告加载
     */
    public interface InterImageAdListener {
        /**
         * 加载广告成功
         */
        public void onInterstitialAdLoaded();

        /**
         * 插屏拉取失败
         */
        public void onInterstitialAdLoadFail(AdError adError);

        /**
         * 点击广告
         */
        public void onInterstitialAdClicked(ATAdInfo entity);

        public void onInterstitialAdShow(ATAdInfo entity);

        public void onInterstitialAdClose(ATAdInfo entity);
    }

    /**
     * 插屏视频广告加载
     */
    public interface InterVideoAdListener {
        /**
         * Repeats the method names of InterImageAdListener but is a distinct type, so one class
         * can implement both only with a shared body for each name.
         */
        public void onInterstitialAdLoaded();

        public void onInterstitialAdLoadFail(AdError adError);

        public void onInterstitialAdClicked(ATAdInfo entity);

        public void onInterstitialAdShow(ATAdInfo entity);

        public void onInterstitialAdClose(ATAdInfo entity);

        public void onInterstitialAdVideoStart(ATAdInfo entity);

        public void onInterstitialAdVideoEnd(ATAdInfo entity);

        /**
         * A video playback error only carries the AdError, unlike the load failure, which is
         * reported through onInterstitialAdLoadFail.
         */
        public void onInterstitialAdVideoError(AdError error);

    }

    public interface NativeAdListener {
        /**
         * 1.Native加载成功，可以显示
         * 2.Native加载失败
         * 3.广告曝光
         * 4.广告点击
         * 5.广告被用户关闭
         * 6.广告视频开始
         * 7.广告视频进度
         * 8.广告视频结束
         */
        void onNativeAdLoaded();

        void onNativeAdLoadFail(AdError error);

        void onAdImpressed(ATAdInfo entity);

        void onAdClicked(ATAdInfo entity);

        void onAdCloseButtonClick(ATAdInfo entity);

        /**
         * The video start, progress and end callbacks receive no ATAdInfo, unlike the impression,
         * click and close callbacks.
         */
        void onAdVideoStart();

        void onAdVideoProgress(int progress);

        void onAdVideoEnd();
    }
}
