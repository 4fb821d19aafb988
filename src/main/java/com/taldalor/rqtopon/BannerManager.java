/*
 * Creates and reloads the single banner view that the show, hide and place tasks act on.
 * createBannerView builds an ATBannerView with a fixed size and a listener that hands each
 * callback to whatever banner listener TopOnAdController holds, then logs it. The returned view is
 * not stored here: the caller must assign it to bannerView, which scheduleLoad and the tasks read.
 * A failed initial load starts scheduleLoad, which reloads that field after the configured delay.
 */
package com.taldalor.rqtopon;

import android.util.ArrayMap;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.taldalor.rqgame.RqGameInside;
import com.taldalor.rqtopon.Data.RqTopOnAdListener;

import java.util.Map;

public class BannerManager{
    /**
     * Created eagerly when the class loads, so the shared banner state is reachable through it.
     */
    public static BannerManager instance = new BannerManager();
    public Map<String, ATBannerView> bannerViews = new ArrayMap<>();
    /**
     * Every task and scheduleLoad act on this view. It stays null until a caller assigns a created
     * view, and the tasks dereference it without a check.
     */
    public ATBannerView bannerView;
    /**
     * initAds sets it to bottom params and BannerPlaceTask replaces it. BannerShowTask passes it to
     * addContentView when it first attaches the banner.
     */
    public FrameLayout.LayoutParams layoutParams;

    //等待再次加载时间后重新加载
    public final void scheduleLoad() {
        // Each call starts its own background thread. It sleeps for reloadDelayMillis and then
        // reloads whatever view bannerView holds at that moment, skipping null. Each failure
        // therefore retries once, one interval later.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // reloadDelayMillis is read when this thread begins waiting, so a delay
                    // changed before that point still applies.
                    Thread.sleep(TopOnAdController.instance.reloadDelayMillis);
                }
                catch (InterruptedException e){
                    // An interrupt only ends the wait early; the reload below still runs.
                    e.printStackTrace();
                }
                if(bannerView != null){
                    bannerView.loadAd();
                }
            }
        }).start();
    }

    public final ATBannerView createBannerView(){
        // The local name hides the field; nothing in this method writes BannerManager.bannerView.
        ATBannerView bannerView = new ATBannerView(TopOnAdController.instance.activity);
        bannerView.setPlacementId(TopOnAdController.instance.bannerId);
        // FrameLayout.LayoutParams sizes are in pixels, so this is a fixed 1080 by 168 pixel box.
        // addContentView in the tasks passes its own params, which replace these.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(1080, 168));
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                // The listener is looked up when the callback fires, not captured at creation, so
                // one set later through RqTopOn still gets events. When it is null, only the log
                // line runs.
                RqTopOnAdListener.BannerAdListener listener = TopOnAdController.instance.bannerListener;
                if(listener != null){
                    listener.onBannerLoaded();
                }
                RqGameInside.log(RqGameInside.LogType.info,"RqTopOn","Banner: onBannerLoaded");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                RqTopOnAdListener.BannerAdListener listener = TopOnAdController.instance.bannerListener;
                if(listener != null){
                    listener.onBannerFailed(adError);
                }
                RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",
                        AdLogUtil.newLogBuilder("Banner: onBannerFailed，adError:").append(adError.toString()).toString());
                // Only this failure path schedules a reload. Auto-refresh failures further down
                // are forwarded and logged only.
                BannerManager.this.scheduleLoad();
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                RqTopOnAdListener.BannerAdListener listener = TopOnAdController.instance.bannerListener;
                if(listener != null){
                    listener.onBannerClicked(entity);
                }
                AdLogUtil.logAdInfo(entity, AdLogUtil.newLogBuilder("Banner: onBannerClicked，atAdInfo:"), RqGameInside.LogType.info,"RqTopOn");
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                RqTopOnAdListener.BannerAdListener listener = TopOnAdController.instance.bannerListener;
                if(listener != null){
                    listener.onBannerShow(entity);
                }
                AdLogUtil.logAdInfo(entity, AdLogUtil.newLogBuilder("Banner: onBannerShow，atAdInfo:"), RqGameInside.LogType.info,"RqTopOn");
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                RqTopOnAdListener.BannerAdListener listener = TopOnAdController.instance.bannerListener;
                if(listener != null){
                    listener.onBannerClose(entity);
                }
                AdLogUtil.logAdInfo(entity, AdLogUtil.newLogBuilder("Banner: onBannerClose，atAdInfo:"), RqGameInside.LogType.info,"RqTopOn");
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                RqTopOnAdListener.BannerAdListener listener = TopOnAdController.instance.bannerListener;
                if(listener != null){
                    listener.onBannerAutoRefreshed(entity);
                }
                AdLogUtil.logAdInfo(entity, AdLogUtil.newLogBuilder("Banner: onBannerAutoRefreshed，atAdInfo:"), RqGameInside.LogType.info,"RqTopOn");
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                RqTopOnAdListener.BannerAdListener listener = TopOnAdController.instance.bannerListener;
                if(listener != null){
                    listener.onBannerAutoRefreshFail(adError);
                }
                RqGameInside.log(RqGameInside.LogType.error,"RqTopOn",
                        AdLogUtil.newLogBuilder("Banner: onBannerAutoRefreshFail，atAdInfo:").append(adError.toString()).toString());
            }
        });
        // No load is requested here, so the returned view holds no ad until loadAd is called on
        // it.
        return bannerView;
    }
}
