/*
 * Creates splash ads for the splash unit configured on TopOnAdController, relays each event to the
 * controller's optional splash listener and logs it. Showing sends the game a splash event, and a
 * click or dismiss detaches splashContainer from its parent; a dismiss also empties it and reloads
 * straight away. A no-ad error instead reloads on a background thread after reloadDelayMillis.
 * Reloads act on the splashAd field, and only when it exists and has no ad ready.
 */
package com.taldalor.rqtopon;

import android.util.ArrayMap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.taldalor.rqgame.RqGame;
import com.taldalor.rqgame.RqGameInside;
import com.taldalor.rqtopon.Data.RqTopOnAdListener;

import java.util.Map;

public class SplashAdManager {
    public static SplashAdManager instance = new SplashAdManager();
    /**
     * Set by the caller from createSplashAd; reloadAd does nothing while it is null.
     */
    public ATSplashAd splashAd;
    public FrameLayout.LayoutParams splashLayoutParams;
    /**
     * Host for the splash view; may be null, and each handler that touches it checks first.
     */
    public FrameLayout splashContainer;
    public Map<String, ATSplashAd> splashAds = new ArrayMap();
    public final ATSplashAd createSplashAd()
    {
        // Built with the controller's activity rather than an application context, and the
        // listener is passed to the constructor so it covers the first load.
        ATSplashAd atSplashAd=new ATSplashAd(TopOnAdController.instance.activity,TopOnAdController.instance.splashId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                RqTopOnAdListener.SplashAdListener splashAdListener;
                if (TopOnAdController.instance.splashListener!=null){
                    splashAdListener=TopOnAdController.instance.splashListener;
                    splashAdListener.onAdLoaded();
                }
                RqGameInside.log(RqGameInside.LogType.info,"RqTopOn","Splash:onAdLoaded");
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                RqTopOnAdListener.SplashAdListener splashAdListener;
                if (TopOnAdController.instance.splashListener!=null){
                    splashAdListener=TopOnAdController.instance.splashListener;
                    splashAdListener.onAdShow(atAdInfo);
                }
                // The game is told about the splash only when it is shown, not when it loads.
                RqGame.instance.sendEvent(RqGame.SendEventName.splash,null);
                AdLogUtil.logAdInfo(atAdInfo,AdLogUtil.newLogBuilder("Splash:onAdShow, atAdInfo:"),RqGameInside.LogType.info,"RqTopOn");
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                RqTopOnAdListener.SplashAdListener splashAdListener;
                if (TopOnAdController.instance.splashListener!=null){
                    splashAdListener=TopOnAdController.instance.splashListener;
                    splashAdListener.onAdClick(atAdInfo);
                }
                // A click removes the container from the screen at once but leaves its children,
                // which the dismiss handler clears later.
                if (splashContainer != null) {
                    if (splashContainer.getParent() != null) {
                        ((ViewGroup) splashContainer.getParent()).removeView(splashContainer);
                    }
                }
                AdLogUtil.logAdInfo(atAdInfo,AdLogUtil.newLogBuilder("Splash:onAdClick, atAdInfo:"),RqGameInside.LogType.info,"RqTopOn");
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo) {
                RqTopOnAdListener.SplashAdListener splashAdListener;
                if (TopOnAdController.instance.splashListener!=null){
                    splashAdListener=TopOnAdController.instance.splashListener;
                    splashAdListener.onAdDismiss(atAdInfo);
                }

                // Detach if still attached (a click already detached it), then clear the children,
                // so the same container can take the next splash.
                if (splashContainer!=null){
                    if (splashContainer.getParent()!=null){
                        ((ViewGroup) splashContainer.getParent()).removeView(splashContainer);
                    }
                    splashContainer.removeAllViews();
                }
                AdLogUtil.logAdInfo(atAdInfo,AdLogUtil.newLogBuilder("Splash:onAdDismiss, atAdInfo:"),RqGameInside.LogType.info,"RqTopOn");
                // After a dismiss the next splash loads at once. Only a no-ad error waits
                // reloadDelayMillis first.
                SplashAdManager.this.reloadAd();

            }

            @Override
            public void onNoAdError(AdError adError) {
                RqTopOnAdListener.SplashAdListener splashAdListener;
                if (TopOnAdController.instance.splashListener!=null){
                    splashAdListener=TopOnAdController.instance.splashListener;
                    splashAdListener.onNoAdError(adError);
                }
                RqGameInside.log(RqGameInside.LogType.info,"RqTopOn",AdLogUtil.newLogBuilder("Splash:onNoAdError, adError:").append(adError.toString()).toString());
                // Retries on a new thread after reloadDelayMillis; each error starts another
                // thread.
                SplashAdManager.this.scheduleLoad();
            }
        });

        return atSplashAd;
    }

    // 延迟一段时间后重新加载
    public final void scheduleLoad(){
        // Each call starts its own thread that sleeps reloadDelayMillis and then calls reloadAd
        // off the main thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(TopOnAdController.instance.reloadDelayMillis);
                } catch (InterruptedException e) {
                    // An interrupt cuts the wait short, and the reload still runs.
                    e.printStackTrace();
                }

                SplashAdManager.this.reloadAd();
            }
        }).start();
    }

    public void reloadAd(){
        if (splashAd!=null){
            // Example: after a dismiss with no cached ad, isAdReady is false and loadAd starts a
            // new request; with an ad ready the call returns without loading.
            if (splashAd.isAdReady()==false){
                splashAd.loadAd();
            }else {
                return;
            }
        }else {
            return;
        }
    }
}
