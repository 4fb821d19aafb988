/*
 * Builds and reloads the video interstitial and reports its shows to the game. createInterVideo
 * attaches a listener that hands each callback, video events included, to TopOnAdController's
 * current interVideoListener and logs it; the caller stores the ad in interVideoAd. A load failure
 * schedules a delayed loadIfNotReady on a new thread. A close reloads the stored ad at once, and a
 * show also sends the intervedio event through RqGame.
 */
package com.taldalor.rqtopon;

import android.util.ArrayMap;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.taldalor.rqgame.RqGame;
import com.taldalor.rqgame.RqGameInside;
import com.taldalor.rqtopon.Data.RqTopOnAdListener;

import java.util.Map;

public class InterVideoManager {
    public static InterVideoManager instance = new InterVideoManager();
    public Map<String, ATInterstitial> adCache = new ArrayMap<>();
    /**
     * The close callback and loadIfNotReady both use this ad, so it must be assigned before any ad
     * can close.
     */
    public ATInterstitial interVideoAd;

    //等待再次加载时间后重新加载
    public final void scheduleLoad() {
        // Each call starts a thread that waits reloadDelayMillis, then loads only if no ad is
        // ready, so overlapping retries do not discard a ready ad.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The delay is read when the wait begins, in milliseconds as set through
                    // RqTopOn.setAgainLoadTime.
                    Thread.sleep(TopOnAdController.instance.reloadDelayMillis);
                }
                catch (InterruptedException e){
                    // An interrupt only cuts the wait short; the ready check below still runs.
                    e.printStackTrace();
                }
                InterVideoManager.this.loadIfNotReady();
            }
        }).start();
    }

    public final ATInterstitial createInterVideo(){
        // activity and interVideoId are read from TopOnAdController now, so both must be set
        // first.
        ATInterstitial interstitial = new ATInterstitial(TopOnAdController.instance.activity, TopOnAdController.instance.interVideoId);
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // The listener is read on each callback, so one set later still gets events. When
                // it is null, only the log line runs.
                RqTopOnAdListener.InterVideoAdListener listener = TopOnAdController.instance.interVideoListener;
                if(listener != null){
                    listener.onInterstitialAdLoaded();
                }
                RqGameInside.log(RqGameInside.LogType.info,"RqTopOn","InterVideo: onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                RqTopOnAdListener.InterVideoAdListener listener = TopOnAdController.instance.interVideoListener;
                if(listener != null){
                    listener.onInterstitialAdLoadFail(adError);
                }
                RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",
                        AdLogUtil.newLogBuilder("InterVideo: onInterstitialAdLoadFail，adError:").append(adError.toString()).toString());
                // Every load failure schedules one delayed retry. Repeated failures therefore
                // retry about once per reloadDelayMillis.
                InterVideoManager.this.scheduleLoad();
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                RqTopOnAdListener.InterVideoAdListener listener = TopOnAdController.instance.interVideoListener;
                if(listener != null){
                    listener.onInterstitialAdClicked(entity);
                }
                AdLogUtil.logAdInfo(entity, AdLogUtil.newLogBuilder("InterVideo: onInterstitialAdClicked，atAdInfo:"), RqGameInside.LogType.info,"RqTopOn");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                RqTopOnAdListener.InterVideoAdListener listener = TopOnAdController.instance.interVideoListener;
                if(listener != null){
                    listener.onInterstitialAdShow(entity);
                }
                // The game event carries no payload. It is sent after the external listener has
                // run and before the log line.
                RqGame.instance.sendEvent(RqGame.SendEventName.intervedio,null);
                AdLogUtil.logAdInfo(entity, AdLogUtil.newLogBuilder("InterVideo: onInterstitialAdShow，atAdInfo:"), RqGameInside.LogType.info,"RqTopOn");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                RqTopOnAdListener.InterVideoAdListener listener = TopOnAdController.instance.interVideoListener;
                if(listener != null){
                    listener.onInterstitialAdClose(entity);
                }
                // The reload targets the stored field, not this local interstitial, so a null
                // field here would throw. Reloading right after a close starts the next ad loading
                // before the next show.
                InterVideoManager.this.interVideoAd.load();
                AdLogUtil.logAdInfo(entity, AdLogUtil.newLogBuilder("InterVideo: onInterstitialAdClose，atAdInfo:"), RqGameInside.LogType.info,"RqTopOn");
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                // Video start, end and error are all forwarded. Errors are logged at error level,
                // but unlike load failures they start no retry.
                RqTopOnAdListener.InterVideoAdListener listener = TopOnAdController.instance.interVideoListener;
                if(listener != null){
                    listener.onInterstitialAdVideoStart(entity);
                }
                AdLogUtil.logAdInfo(entity, AdLogUtil.newLogBuilder("InterVideo: onInterstitialAdVideoStart，atAdInfo:"), RqGameInside.LogType.info,"RqTopOn");
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                RqTopOnAdListener.InterVideoAdListener listener = TopOnAdController.instance.interVideoListener;
                if(listener != null){
                    listener.onInterstitialAdVideoEnd(entity);
                }
                AdLogUtil.logAdInfo(entity, AdLogUtil.newLogBuilder("InterVideo: onInterstitialAdVideoEnd，atAdInfo:"), RqGameInside.LogType.info,"RqTopOn");
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                RqTopOnAdListener.InterVideoAdListener listener = TopOnAdController.instance.interVideoListener;
                if(listener != null){
                    listener.onInterstitialAdVideoError(adError);
                }
                RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",
                        AdLogUtil.newLogBuilder("InterVideo: onInterstitialAdVideoError，adError:").append(adError.toString()).toString());
            }
        });
        return interstitial;

    }

    /**
     * Returns when no ad exists or when one is already ready; only an existing ad that is not
     * ready gets loaded.
     */
    public void loadIfNotReady() {
        if(interVideoAd == null){
            return;
        }
        if(interVideoAd.isAdReady()){
            return;
        }
        interVideoAd.load();
    }
}
