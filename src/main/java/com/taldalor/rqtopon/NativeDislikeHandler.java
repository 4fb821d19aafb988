/*
 * Handles the close button on a native ad: forwards the event to the controller's native listener
 * if one is set, logs it with the ad info, and then has the owning manager destroy the ad.
 */
package com.taldalor.rqtopon;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.taldalor.rqgame.RqGameInside;
import com.taldalor.rqtopon.Data.RqTopOnAdListener;

public class NativeDislikeHandler extends ATNativeDislikeListener {
    public final NativeAdManager host;

    public NativeDislikeHandler(NativeAdManager manager) {
        this.host = manager;
    }

    @Override
    public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
        RqTopOnAdListener.NativeAdListener nativeAdListener;
        if (TopOnAdController.instance.nativeListener!=null){
            nativeAdListener=TopOnAdController.instance.nativeListener;
            nativeAdListener.onAdCloseButtonClick(atAdInfo);
        }
        AdLogUtil.logAdInfo(atAdInfo,AdLogUtil.newLogBuilder("Native onAdCloseButtonClick: atAdInfo:"),RqGameInside.LogType.info,"RqTopOn");
        // Teardown runs last, after the listener and log have seen the ad info.
        this.host.destroyAd();
    }
}
