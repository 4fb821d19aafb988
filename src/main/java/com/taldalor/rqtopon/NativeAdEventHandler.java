/*
 * Receives native ad events from the ad SDK and passes each one to the listener held by
 * TopOnAdController when one is registered, then logs it under the RqTopOn tag. Impression and
 * click logs include the ad info, while video events log only a fixed message, with the progress
 * value appended for the progress event. No callback here closes or reloads the ad.
 */
package com.taldalor.rqtopon;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.taldalor.rqgame.RqGameInside;
import com.taldalor.rqtopon.Data.RqTopOnAdListener;

public class NativeAdEventHandler implements ATNativeEventListener {
    /**
     * The manager argument is not stored; every callback reaches shared state through
     * TopOnAdController.instance instead.
     */
    public NativeAdEventHandler(NativeAdManager manager) {
    }

    @Override
    public void onAdImpressed(ATNativeAdView view, ATAdInfo atAdInfo) {
        RqTopOnAdListener.NativeAdListener nativeAdListener;
        // The controller's listener is optional: when it is null the event is still logged, just
        // not forwarded.
        if (TopOnAdController.instance.nativeListener!=null){
            nativeAdListener=TopOnAdController.instance.nativeListener;
            nativeAdListener.onAdImpressed(atAdInfo);
        }
        AdLogUtil.logAdInfo(atAdInfo,AdLogUtil.newLogBuilder("Native onAdImpressed: atAdInfo:"),RqGameInside.LogType.info,"RqTopOn");
    }

    @Override
    public void onAdClicked(ATNativeAdView view, ATAdInfo atAdInfo) {
        RqTopOnAdListener.NativeAdListener nativeAdListener;
        if (TopOnAdController.instance.nativeListener!=null){
            nativeAdListener=TopOnAdController.instance.nativeListener;
            nativeAdListener.onAdClicked(atAdInfo);
        }
        AdLogUtil.logAdInfo(atAdInfo,AdLogUtil.newLogBuilder("Native onAdClicked: atAdInfo:"),RqGameInside.LogType.info,"RqTopOn");
    }

    @Override
    public void onAdVideoStart(ATNativeAdView view) {
        RqTopOnAdListener.NativeAdListener nativeAdListener;
        if (TopOnAdController.instance.nativeListener!=null){
            nativeAdListener=TopOnAdController.instance.nativeListener;
            // Video start and end carry no ad info, so the forwarded call takes no arguments.
            nativeAdListener.onAdVideoStart();
        }
        RqGameInside.log(RqGameInside.LogType.info,"RqTopOn","Native onAdVideoStart");
    }

    @Override
    public void onAdVideoEnd(ATNativeAdView view) {
        RqTopOnAdListener.NativeAdListener nativeAdListener;
        if (TopOnAdController.instance.nativeListener!=null){
            nativeAdListener=TopOnAdController.instance.nativeListener;
            nativeAdListener.onAdVideoEnd();
        }
        RqGameInside.log(RqGameInside.LogType.info,"RqTopOn","Native onAdVideoEnd");
    }

    @Override
    public void onAdVideoProgress(ATNativeAdView view, int progress) {
        RqTopOnAdListener.NativeAdListener nativeAdListener;
        if (TopOnAdController.instance.nativeListener!=null){
            nativeAdListener=TopOnAdController.instance.nativeListener;
            // The SDK's progress value is forwarded unchanged and also appended to the log message
            // below.
            nativeAdListener.onAdVideoProgress(progress);
        }
        RqGameInside.log(RqGameInside.LogType.info,"RqTopOn","Native onAdVideoProgress: i:" + progress);
    }
}
