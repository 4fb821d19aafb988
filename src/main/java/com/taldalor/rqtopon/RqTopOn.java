/*
 * Public entry point that games call to set up and drive ads. Each method hands its arguments to
 * TopOnAdController's shared instance and catches any Exception, logging its text at error level
 * under the RqTopOn tag so it does not reach the caller. initTopOn configures and starts the SDK,
 * and the listener setters store callbacks that the ad managers read when events arrive.
 * initTopOnAd passes the activity and ad unit ids, and the load, show and visibility methods then
 * act on those slots.
 */
package com.taldalor.rqtopon;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.taldalor.rqgame.RqGameInside;
import com.taldalor.rqtopon.Data.RqTopOnAdListener;

public class RqTopOn {
    public static final String TAG = "RqTopOn";
    /**
     * Created in the static block when the class loads, so it is non-null for every caller. The
     * class holds no per-instance state.
     */
    public static RqTopOn instance;

    static {
        instance = new RqTopOn();
    }

    /*
     * 初始化ATSDK
     * appId 应用id
     * appKey 应用key
     * isTest 是否是测试状态
     * */
    public void initTopOn(Context context, String appId, String appKey, boolean isTest) {
        try {
            // The context is stored before any SDK call, so the integration check below reads this
            // same context.
            TopOnAdController.instance.context = context;

            //1、开启Debug log
            ATSDK.setNetworkLogDebug(isTest);
            //SDK初始化前进行接入检查
            ATSDK.integrationChecking(TopOnAdController.instance.context);
            ATSDK.setChannel(RqGameInside.instance.getRqChannel());
            //2、SDK初始化
            ATSDK.init(context, appId, appKey);
        }catch (Exception e){
            // A failure at any step skips the remaining steps, so init may not run at all; the
            // error is only logged.
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    /*
     * 设置topOn中每个广告位的listener，没兴趣可以无视。通过listener可以获取当前的广告信息
     * */
    public void setBannerAdListener(RqTopOnAdListener.BannerAdListener bannerAdListener) {
        try {
            // Passing null clears the listener; the banner, interstitial and native managers check
            // for null on each callback and then only log.
            TopOnAdController.instance.bannerListener = bannerAdListener;
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    public void setInterImageAdListener(RqTopOnAdListener.InterImageAdListener interImageAdListener) {
        try {
            TopOnAdController.instance.interImageListener = interImageAdListener;
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    public void setInterVideoAdListener(RqTopOnAdListener.InterVideoAdListener interVideoAdListener) {
        try {
            TopOnAdController.instance.interVideoListener = interVideoAdListener;
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    public void setNativeAdListener(RqTopOnAdListener.NativeAdListener nativeAdListener) {
        try {
            TopOnAdController.instance.nativeListener = nativeAdListener;
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    public void setRewardVideoAdListener(RqTopOnAdListener.RewardVideoAdListener rewardVideoAdListener) {
        try {
            TopOnAdController.instance.rewardVideoListener = rewardVideoAdListener;
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    public void setSplashAdListener(RqTopOnAdListener.SplashAdListener splashAdListener) {
        try {
            TopOnAdController.instance.splashListener = splashAdListener;
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    //设置Banner广告位的位置
    public void setBannerPos(int left,int right,int top,int bottom) {
        try {
            // The order is left, right, top, bottom, which matches BannerPlaceTask's constructor
            // rather than the usual left, top, right, bottom.
            TopOnAdController.instance.setBannerLayout(left,right,top,bottom);
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    //设置原生广告位的位置
    public void setNativePos(int x,int y,int w,int h) {
        try {
            // The arguments are x, y, width and height, unlike the margin order used for the
            // banner.
            TopOnAdController.instance.setNativeLayout(x,y,w,h);
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    /*
    * 广告再次加载时间，单位毫秒
    * */
    public void setAgainLoadTime(int timer){
        try {
            // Each scheduleLoad thread reads this value when it starts waiting, so a change
            // affects only retries that begin afterwards. Example: 5000 makes a failed banner,
            // video interstitial or native load retry about 5 seconds later.
            TopOnAdController.instance.reloadDelayMillis = timer;
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    /*
     * 初始化topOn的广告模块
     * activity 当前activity
     * 其余参数为各广告位的配置
     * */
    public void initTopOnAd(Activity activity, String bannerId, String interVideoId,
                            String interImageId, String rewardVideoId, String nativeId, String splashId) {
        try {
            // The managers read the activity and ad unit ids from TopOnAdController when they
            // create ads, so these values must be present before any ad is created.
            TopOnAdController.instance.initAds(activity, bannerId, interVideoId,
                    interImageId, rewardVideoId, nativeId, splashId);
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    /*
     * 向topOn中对应的广告位加载广告
     * */
    public void loadSplash() {
        try {
            // Only exceptions thrown synchronously by the controller are caught here; failures
            // reported later through ad callbacks or retry threads bypass this block.
            TopOnAdController.instance.loadSplash();
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    public void loadInterImage() {
        try {
            TopOnAdController.instance.loadInterImage();
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    public void loadInterVideo() {
        try {
            TopOnAdController.instance.loadInterVideo();
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    public void loadRewardVideo() {
        try {
            TopOnAdController.instance.loadRewardVideo();
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    /*
     * 向topOn中对应的广告位展示广告
     * */
    public void splash() {
        try {
            TopOnAdController.instance.showSplash();
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    public void interImage() {
        try {
            TopOnAdController.instance.showInterImage();
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    public void interVideo() {
        try {
            TopOnAdController.instance.showInterVideo();
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    public void rewardVideo() {
        try {
            TopOnAdController.instance.showRewardVideo();
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    public void banner(boolean isVisible) {
        try {
            TopOnAdController.instance.setBannerVisible(isVisible);
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }

    public void nativeAd(boolean isVisible) {
        try {
            TopOnAdController.instance.setNativeVisible(isVisible);
        }catch (Exception e){
            RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",e.toString());
        }
    }
}
