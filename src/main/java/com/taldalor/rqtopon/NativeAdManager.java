/*
 * Loads, renders and replaces the native ad. loadNative creates a fresh ATNative loader, passes
 * the width and height fields as request extras and asks for an ad. On success the ad is rendered
 * into a new ATNativeAdView and prepared with the renderer's views; on failure or an empty result,
 * scheduleLoad retries after the configured delay. destroyAd clears the container on the UI
 * thread, destroys the ad and loads a replacement at once.
 */
package com.taldalor.rqtopon;

import android.widget.RelativeLayout;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.taldalor.rqgame.RqGameInside;
import com.taldalor.rqtopon.Data.RqTopOnAdListener;

import java.util.HashMap;
import java.util.Map;

public class NativeAdManager {
    public static NativeAdManager instance = new NativeAdManager();
    public ATNative nativeLoader;
    public NativeAd nativeAd;
    /**
     * destroyAd empties this container, so it must be set before destroyAd runs while an ad view
     * exists.
     */
    public RelativeLayout container;
    public ATNativeAdView nativeAdView;
    public RelativeLayout.LayoutParams layoutParams;

    /**
     * Only width and height are read here, as request extras; with the defaults the request asks
     * for a 400 by 400 ad.
     */
    public int posX = 0,posY = 0,width = 400,height = 400;
    public boolean loaded = false;

    //等待再次加载时间后重新加载
    public final void scheduleLoad() {
        // The retry calls loadNative unconditionally after reloadDelayMillis, which builds a new
        // ATNative each time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Thread.sleep(TopOnAdController.instance.reloadDelayMillis);
                }
                catch (InterruptedException e){
                    e.printStackTrace();
                }
                NativeAdManager.this.loadNative();
            }
        }).start();
    }

    public void destroyAd() {
        // Cleared before the null check, so loaded becomes false even when there is no view to
        // remove.
        loaded = false;
        if(nativeAdView == null){return;}
        // View removal and ad teardown run on the UI thread, as Android requires for view changes,
        // and the replacement load starts from there.
        TopOnAdController.instance.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
                nativeAd.destory();
                nativeAd = null;
                nativeAdView = null;
                loadNative();
            }
        });
    }

    public final void loadNative(){
        // Each call replaces nativeLoader, so the success callback reads whichever loader is
        // newest when it fires.
        nativeLoader = new ATNative(TopOnAdController.instance.activity, TopOnAdController.instance.nativeId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                if (nativeLoader != null) {
                    nativeAd = nativeLoader.getNativeAd();
                    // A success callback that yields no ad is handled like a failure and retried
                    // after the delay.
                    if(nativeAd == null){
                        NativeAdManager.this.scheduleLoad();
                    } else {
                        nativeAd.setNativeEventListener(new NativeAdEventHandler(NativeAdManager.this));
                        nativeAd.setDislikeCallbackListener(new NativeDislikeHandler(NativeAdManager.this));
                        NativeAdViewRenderer nativeAdRenderer = new NativeAdViewRenderer(TopOnAdController.instance.activity);
                        nativeAdView = new ATNativeAdView(TopOnAdController.instance.activity);
                        nativeAd.renderAdView(nativeAdView, nativeAdRenderer);
                        // The new view is rendered and prepared, but it is not added to container
                        // in this method.
                        nativeAd.prepare(nativeAdView, nativeAdRenderer.renderedViews,null);
                    }
                }
                // Set on every success callback, including the branch that scheduled a retry
                // because no ad came back.
                loaded = true;
                RqTopOnAdListener.NativeAdListener listener = TopOnAdController.instance.nativeListener;
                if(listener != null){
                    listener.onNativeAdLoaded();
                }
                RqGameInside.log(RqGameInside.LogType.info,"RqTopOn","Native onNativeAdLoaded");
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                RqTopOnAdListener.NativeAdListener listener = TopOnAdController.instance.nativeListener;
                if(listener != null){
                    listener.onNativeAdLoadFail(adError);
                }
                RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",AdLogUtil.newLogBuilder("Native onNativeAdLoadFail: adError:").append(adError.toString()).toString());
                NativeAdManager.this.scheduleLoad();
            }
        });
        if(nativeLoader != null) {

            // Example: with the defaults, the extras are key_width 400 and key_height 400. Width
            // and height must be changed before loadNative to affect the request.
            Map<String, Object> map = new HashMap<>();
            map.put("key_width", width);
            map.put("key_height", height);
            nativeLoader.setLocalExtra(map);
            nativeLoader.makeAdRequest();

        }
    }
}
