/*
 * Builds and reloads the image interstitial. createInterImage wires an ATInterstitial to a
 * listener that hands callbacks to TopOnAdController's current interImageListener and logs them.
 * The caller keeps the ad in interImageAd, which both the close callback and loadIfNotReady read.
 * A close reloads the ad at once, while a click schedules a delayed loadIfNotReady on a background
 * thread. A load failure is forwarded and logged, and no retry starts from here.
 */
package com.taldalor.rqtopon;

import android.util.ArrayMap;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.taldalor.rqgame.RqGameInside;
import com.taldalor.rqtopon.Data.RqTopOnAdListener;

import java.util.Map;

public class InterImageManager {
    public static InterImageManager instance = new InterImageManager();
    public Map<String, ATInterstitial> adCache = new ArrayMap<>();
    /**
     * Every reload targets this ad. loadIfNotReady tolerates null here; the close callback does
     * not.
     */
    public ATInterstitial interImageAd;

    //等待再次加载时间后重新加载
    public final void scheduleLoad() {
        // The retry runs on a new thread after reloadDelayMillis. It calls loadIfNotReady,
        // so an ad that became ready in the meantime is not reloaded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The delay is read from TopOnAdController when the wait begins. An interrupt
                    // shortens the wait, but the ready check still runs afterwards.
                    Thread.sleep(TopOnAdController.instance.reloadDelayMillis);
                }
                catch (InterruptedException e){
                    e.printStackTrace();
                }
                InterImageManager.this.loadIfNotReady();
            }
        }).start();
    }

    public final ATInterstitial createInterImage(){
        // activity and interImageId are read from TopOnAdController at this point, so both must be
        // set before this method is called.
        ATInterstitial interstitial = new ATInterstitial(TopOnAdController.instance.activity, TopOnAdController.instance.interImageId);
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // The listener is fetched on each callback, so replacing it through RqTopOn takes
                // effect for ads that already exist.
                RqTopOnAdListener.InterImageAdListener listener = TopOnAdController.instance.interImageListener;
                if(listener != null){
                    listener.onInterstitialAdLoaded();
                }
                RqGameInside.log(RqGameInside.LogType.info,"RqTopOn","InterImage: onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                RqTopOnAdListener.InterImageAdListener listener = TopOnAdController.instance.interImageListener;
                if(listener != null){
                    listener.onInterstitialAdLoadFail(adError);
                }
                RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",
                        AdLogUtil.newLogBuilder("InterImage: onInterstitialAdLoadFail，adError:").append(adError.toString()).toString());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                RqTopOnAdListener.InterImageAdListener listener = TopOnAdController.instance.interImageListener;
                if(listener != null){
                    listener.onInterstitialAdClicked(entity);
                }
                AdLogUtil.logAdInfo(entity, AdLogUtil.newLogBuilder("InterImage: onInterstitialAdClicked，atAdInfo:"), RqGameInside.LogType.info,"RqTopOn");
                // A click leads to a delayed load check. If the ad is ready by then, nothing is
                // loaded.
                InterImageManager.this.scheduleLoad();
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                RqTopOnAdListener.InterImageAdListener listener = TopOnAdController.instance.interImageListener;
                if(listener != null){
                    listener.onInterstitialAdShow(entity);
                }
                AdLogUtil.logAdInfo(entity, AdLogUtil.newLogBuilder("InterImage: onInterstitialAdShow，atAdInfo:"), RqGameInside.LogType.info,"RqTopOn");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                RqTopOnAdListener.InterImageAdListener listener = TopOnAdController.instance.interImageListener;
                if(listener != null){
                    listener.onInterstitialAdClose(entity);
                }
                // The external listener is told about the close first, then a fresh ad is
                // requested right away for the next show. The reload goes through the field rather
                // than the local interstitial, so interImageAd must already hold a created ad when
                // a close arrives.
                InterImageManager.this.interImageAd.load();
                AdLogUtil.logAdInfo(entity, AdLogUtil.newLogBuilder("InterImage: onInterstitialAdClose，atAdInfo:"), RqGameInside.LogType.info,"RqTopOn");
            }

            // Video events are ignored for this image slot: they are neither forwarded nor logged.
            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }
        });
        return interstitial;

    }

    /**
     * Loads only when an ad exists and is not ready. Example: with interImageAd null it returns at
     * once; with a ready ad it returns and keeps that ad; otherwise it calls load.
     */
    public void loadIfNotReady() {
        if(interImageAd == null){
            return;
        }
        if(interImageAd.isAdReady()){
            return;
        }
        interImageAd.load();
    }
}
