/*
 * Creates rewarded video ads for the ad unit configured on TopOnAdController and relays every ad
 * event to the controller's optional listener, logging each one. A reward sets the rewarded flag
 * and sends the game a finish event; closing the ad without that flag set sends an unfinish event
 * instead. A load failure starts a background thread that waits reloadDelayMillis and then reloads
 * the ad held in rewardVideoAd, if any, unless it is already ready. The single shared instance is
 * reached through the static instance field.
 */
package com.taldalor.rqtopon;

import android.util.ArrayMap;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.taldalor.rqgame.RqGame;
import com.taldalor.rqgame.RqGameInside;
import com.taldalor.rqtopon.Data.RqTopOnAdListener;

import java.util.Map;

public class RewardVideoManager{
    public static RewardVideoManager instance=new RewardVideoManager();
    /**
     * reloadAd works only on this field; createRewardVideoAd does not set it, so the caller must
     * store the returned ad here for retries to reach it.
     */
    public ATRewardVideoAd rewardVideoAd;
    /**
     * Read on close to tell a finished view from an early exit; set to true by onReward.
     */
    public boolean rewarded=false;
    public Map<String, ATRewardVideoAd> rewardVideoAds=new ArrayMap();

    public final ATRewardVideoAd createRewardVideoAd(){
        // The controller's context and rewardVideoId must be set before this call, since both are
        // read right here.
        ATRewardVideoAd atRewardVideoAd=new ATRewardVideoAd(TopOnAdController.instance.context,TopOnAdController.instance.rewardVideoId);
        atRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                RqTopOnAdListener.RewardVideoAdListener rewardVideoAdListener;
                if (TopOnAdController.instance.rewardVideoListener!=null){
                    rewardVideoAdListener=TopOnAdController.instance.rewardVideoListener;
                    rewardVideoAdListener.onRewardedVideoAdLoaded();
                }
                RqGameInside.log(RqGameInside.LogType.info,"RqTopOn","RewardVideo: onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                RqTopOnAdListener.RewardVideoAdListener rewardVideoAdListener;
                if (TopOnAdController.instance.rewardVideoListener!=null){
                    rewardVideoAdListener=TopOnAdController.instance.rewardVideoListener;
                    rewardVideoAdListener.onRewardedVideoAdFailed(adError);
                }
                // Logged at error level, unlike the other events.
                RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",AdLogUtil.newLogBuilder("RewardVideo: onRewardedVideoAdFailed，adError:").append(adError.toString()).toString());
                // Only a load failure schedules a retry, after reloadDelayMillis. Play failures,
                // closes and rewards do not trigger a load from here.
                RewardVideoManager.this.scheduleLoad();
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                RqTopOnAdListener.RewardVideoAdListener rewardVideoAdListener;
                if (TopOnAdController.instance.rewardVideoListener!=null){
                    rewardVideoAdListener=TopOnAdController.instance.rewardVideoListener;
                    rewardVideoAdListener.onRewardedVideoAdPlayStart(atAdInfo);
                }
                AdLogUtil.logAdInfo(atAdInfo,AdLogUtil.newLogBuilder("RewardVideo: onRewardedVideoAdPlayStart，atAdInfo:"),RqGameInside.LogType.info,"RqTopOn");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                RqTopOnAdListener.RewardVideoAdListener rewardVideoAdListener;
                if (TopOnAdController.instance.rewardVideoListener!=null){
                    rewardVideoAdListener=TopOnAdController.instance.rewardVideoListener;
                    rewardVideoAdListener.onRewardedVideoAdPlayEnd(atAdInfo);
                }
                AdLogUtil.logAdInfo(atAdInfo,AdLogUtil.newLogBuilder("RewardVideo: onRewardedVideoAdPlayEnd，atAdInfo:"),RqGameInside.LogType.info,"RqTopOn");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                RqTopOnAdListener.RewardVideoAdListener rewardVideoAdListener;
                if (TopOnAdController.instance.rewardVideoListener!=null){
                    rewardVideoAdListener=TopOnAdController.instance.rewardVideoListener;
                    rewardVideoAdListener.onRewardedVideoAdPlayFailed(adError,atAdInfo);
                }
                // The error text goes before the ad info in the message, and this failure is
                // logged at info level, not error.
                AdLogUtil.logAdInfo(atAdInfo,AdLogUtil.newLogBuilder("RewardVideo: onRewardedVideoAdPlayFailed，adError:").append(adError.toString()).append("，atAdInfo:"),RqGameInside.LogType.info,"RqTopOn");
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                RqTopOnAdListener.RewardVideoAdListener rewardVideoAdListener;
                if (TopOnAdController.instance.rewardVideoListener!=null){
                    rewardVideoAdListener=TopOnAdController.instance.rewardVideoListener;
                    rewardVideoAdListener.onRewardedVideoAdPlayClicked(atAdInfo);
                }
                AdLogUtil.logAdInfo(atAdInfo,AdLogUtil.newLogBuilder("RewardVideo: onRewardedVideoAdPlayClicked，atAdInfo:"),RqGameInside.LogType.info,"RqTopOn");
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                RqTopOnAdListener.RewardVideoAdListener rewardVideoAdListener;
                if (TopOnAdController.instance.rewardVideoListener!=null){
                    rewardVideoAdListener=TopOnAdController.instance.rewardVideoListener;
                    rewardVideoAdListener.onReward(atAdInfo);
                }
                // Set before the close callback checks it, so a close after a reward sends no
                // unfinish event.
                rewarded=true;
                RqGame.instance.sendEvent(RqGame.SendEventName.rewardvediofinish,null);
                AdLogUtil.logAdInfo(atAdInfo,AdLogUtil.newLogBuilder("RewardVideo: onReward，atAdInfo:"),RqGameInside.LogType.info,"RqTopOn");
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                RqTopOnAdListener.RewardVideoAdListener rewardVideoAdListener;
                if (TopOnAdController.instance.rewardVideoListener!=null){
                    rewardVideoAdListener=TopOnAdController.instance.rewardVideoListener;
                    rewardVideoAdListener.onRewardedVideoAdClosed(atAdInfo);
                }
                // Example: a user who closes the ad before onReward fires leaves rewarded false,
                // so the game receives rewardvediounfinish.
                if (rewarded==false){
                    RqGame.instance.sendEvent(RqGame.SendEventName.rewardvediounfinish,null);
                }

                AdLogUtil.logAdInfo(atAdInfo,AdLogUtil.newLogBuilder("RewardVideo: onRewardedVideoAdClosed，atAdInfo:"),RqGameInside.LogType.info,"RqTopOn");
            }
        });
        // The listener is attached before the ad is returned, so even the first load reports
        // through it.
        return atRewardVideoAd;
    }

    // 延迟一段时间后重新加载
    public final void scheduleLoad(){
        // Each call starts its own thread, so two failures in a row give two timers and two reload
        // attempts.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Example: with reloadDelayMillis at 5000 the thread sleeps five seconds
                    // before reloading.
                    Thread.sleep(TopOnAdController.instance.reloadDelayMillis);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the wait short; the reload below still runs.
                    e.printStackTrace();
                }

                // The reload runs on this background thread, not the main thread.
                RewardVideoManager.this.reloadAd();
            }
        }).start();
    }

    public void reloadAd(){
        if (rewardVideoAd!=null){
            // Load only when an ad object exists and has nothing ready; a null field or a ready ad
            // returns without doing anything.
            if (rewardVideoAd.isAdReady()==false){
                rewardVideoAd.load();
            }else {
                return;
            }
        }else {
            return;
        }
    }
}
