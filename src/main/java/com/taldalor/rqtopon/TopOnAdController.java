/*
 * Gives game code one shared entry point for setting up and driving six ad formats. The ad objects
 * themselves live in per-format singleton managers such as BannerManager, InterVideoManager and
 * NativeAdManager. initAds must run first: it stores the activity and each non-null placement id.
 * For each format it then reuses or creates the manager's ad object, keyed by id in that manager's
 * map, and starts a load. The later load, show and layout methods act on whatever ad object the
 * manager currently holds. Every change to the view hierarchy is posted to the activity through
 * runOnUiThread, while interstitial and rewarded shows are called directly on the caller's thread.
 */
package com.taldalor.rqtopon;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.banner.api.ATBannerView;
import com.taldalor.rqgame.RqGameInside;
import com.taldalor.rqtopon.Data.RqTopOnAdListener;

public class TopOnAdController {
    /**
     * Created eagerly. The methods read the activity and the ids through this field, so callers
     * are expected to use it rather than a new instance.
     */
    public static TopOnAdController instance = new TopOnAdController();
    /**
     * Assigned only by initAds. Every show and UI-thread post dereferences it, so those calls need
     * a successful initAds first.
     */
    public Activity activity = null;

    public Context context;

    public int reloadDelayMillis = 5000;
    //广告id
    public String splashId = null;
    /**
     * initAds overwrites an id only when it receives a non-null value for it, so passing null for
     * a format keeps the earlier placement.
     */
    public String bannerId = null;
    public String interVideoId = null;
    public String interImageId = null;
    public String rewardVideoId = null;
    public String nativeId = null;

    /**
     * Public callback slots, one per format, typed by the interfaces in RqTopOnAdListener.
     */
    public RqTopOnAdListener.SplashAdListener splashListener = null;
    public RqTopOnAdListener.BannerAdListener bannerListener = null;
    public RqTopOnAdListener.InterVideoAdListener interVideoListener = null;
    public RqTopOnAdListener.InterImageAdListener interImageListener = null;
    public RqTopOnAdListener.RewardVideoAdListener rewardVideoListener = null;
    public RqTopOnAdListener.NativeAdListener nativeListener = null;

    /**
     * Handles the formats in a fixed order: banner, video interstitial, image interstitial,
     * rewarded video, native, then splash. A null id skips that format entirely. The method can be
     * called again with new ids, and each manager's id-to-ad map lets a switch back to an earlier
     * id reuse that ad object. Lookups read instance.bannerId and the other ids while the ids are
     * stored on this, so the call must be made on instance.
     */
    public void initAds(Activity activity, String bannerId, String interVideoId, String interImageId, String rewardVideoId, String nativeId, String splashId) {
        // A null activity logs and returns before any id is stored or any manager is touched.
        if (activity == null) {
            RqGameInside.log(RqGameInside.LogType.error, "RqTopOn", " initTopOnAd的activity不能为null");
            return;
        } else {
            this.activity = activity;
        }

        //加载Banner广告位
        if (bannerId != null) {
            this.bannerId = bannerId;
            BannerManager bannerManager = BannerManager.instance;
            //初始化广告组件的布局参数，底部居中、无边距
            if (bannerManager.layoutParams == null) {
                // Built only when absent, so repeated initAds calls keep the same params object:
                // full width, wrap-content height, bottom gravity and zero margins.
                bannerManager.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                FrameLayout.LayoutParams bannerLayoutParams = bannerManager.layoutParams;
                bannerLayoutParams.gravity = Gravity.BOTTOM;
                bannerLayoutParams.topMargin = 0;
                bannerLayoutParams.leftMargin = 0;
                bannerLayoutParams.rightMargin = 0;
                bannerLayoutParams.bottomMargin = 0;
            }
            if (bannerManager.bannerView == null) {
                // On the first banner setup, the view is created, loaded and recorded under its
                // id.
                bannerManager.bannerView = bannerManager.createBannerView();
                bannerManager.bannerView.loadAd();
                //保存广告引用
                bannerManager.bannerViews.put(instance.bannerId, bannerManager.bannerView);
            } else {
                //是否是同一个广告
                if (bannerManager.bannerView != bannerManager.bannerViews.get(instance.bannerId)) {
                    // For example, if the current view was made for id A and initAds now receives
                    // B, the map lookup for B returns null or B's view. That does not match, so
                    // A's view is removed and B's view is created or fetched and then loaded. When
                    // the same id comes again, the lookup returns the current view and nothing is
                    // removed or reloaded.
                    ATBannerView oldBannerView = bannerManager.bannerView;
                    // The reference is captured before the field is reassigned below, because the
                    // removal task runs later on the UI thread.
                    instance.activity.runOnUiThread(new BannerRemoveTask(bannerManager, oldBannerView));

                    //是否需要初始化广告组件
                    if (bannerManager.bannerViews.get(instance.bannerId) == null) {
                        // The new view is cached under the id so that a later switch back to this
                        // id reuses it.
                        bannerManager.bannerView = bannerManager.createBannerView();
                        //保存广告引用
                        bannerManager.bannerViews.put(instance.bannerId, bannerManager.bannerView);
                    } else {
                        bannerManager.bannerView = bannerManager.bannerViews.get(instance.bannerId);
                    }
                    //加载广告
                    bannerManager.bannerView.loadAd();
                }
            }
        }

        //加载插屏视频广告
        if (interVideoId != null) {
            this.interVideoId = interVideoId;
            InterVideoManager interVideoManager = InterVideoManager.instance;
            // Uses the same create-or-reuse-by-id pattern as the banner, but no step detaches the
            // previous ad object when the id changes.
            if (interVideoManager.interVideoAd == null) {
                interVideoManager.interVideoAd = interVideoManager.createInterVideo();
                //保存广告引用
                interVideoManager.adCache.put(instance.interVideoId, interVideoManager.interVideoAd);
            } else {
                if (interVideoManager.interVideoAd != interVideoManager.adCache.get(instance.interVideoId)) {
                    if (interVideoManager.adCache.get(instance.interVideoId) != null) {
                        interVideoManager.interVideoAd = interVideoManager.adCache.get(instance.interVideoId);
                    } else {
                        interVideoManager.interVideoAd = interVideoManager.createInterVideo();
                        //保存广告引用
                        interVideoManager.adCache.put(instance.interVideoId, interVideoManager.interVideoAd);
                    }
                }
            }
            // Runs on every initAds call that passes this id, whether the ad object was reused or
            // new.
            interVideoManager.loadIfNotReady();
        }

        //加载插屏图片广告
        if (interImageId != null) {
            this.interImageId = interImageId;
            InterImageManager interImageManager = InterImageManager.instance;
            // Follows the same reuse-by-id pattern as the video interstitial, with a separate map.
            if (interImageManager.interImageAd == null) {
                interImageManager.interImageAd = interImageManager.createInterImage();
                //保存广告引用
                interImageManager.adCache.put(instance.interImageId, interImageManager.interImageAd);
            } else {
                if (interImageManager.interImageAd != interImageManager.adCache.get(instance.interImageId)) {
                    if (interImageManager.adCache.get(instance.interImageId) != null) {
                        interImageManager.interImageAd = interImageManager.adCache.get(instance.interImageId);
                    } else {
                        interImageManager.interImageAd = interImageManager.createInterImage();
                        //保存广告引用
                        interImageManager.adCache.put(instance.interImageId, interImageManager.interImageAd);
                    }
                }
            }
            interImageManager.loadIfNotReady();
        }

        //加载激励视频
        if (rewardVideoId != null) {
            this.rewardVideoId = rewardVideoId;
            RewardVideoManager rewardVideoManager = RewardVideoManager.instance;
            if (rewardVideoManager.rewardVideoAd == null) {
                // Follows the same reuse-by-id pattern. reloadAd below runs on every call with an
                // id.
                rewardVideoManager.rewardVideoAd = rewardVideoManager.createRewardVideoAd();
                //保存广告引用
                rewardVideoManager.rewardVideoAds.put(instance.rewardVideoId, rewardVideoManager.rewardVideoAd);
            } else {
                if (rewardVideoManager.rewardVideoAd != rewardVideoManager.rewardVideoAds.get(instance.rewardVideoId)) {
                    if (rewardVideoManager.rewardVideoAds.get(instance.rewardVideoId) != null) {
                        rewardVideoManager.rewardVideoAd = rewardVideoManager.rewardVideoAds.get(instance.rewardVideoId);
                    } else {
                        rewardVideoManager.rewardVideoAd = rewardVideoManager.createRewardVideoAd();
                        //保存广告引用
                        rewardVideoManager.rewardVideoAds.put(instance.rewardVideoId, rewardVideoManager.rewardVideoAd);
                    }
                }
            }
            rewardVideoManager.reloadAd();
        }

        //加载Native广告
        if (nativeId != null) {
            this.nativeId = nativeId;
            NativeAdManager nativeAdManager = NativeAdManager.instance;
            // The container is created and attached to the activity once. Later calls reuse it
            // while the activity stays the same; a new activity gets a new container.
            if (nativeAdManager.container == null || nativeAdManager.container.getContext() != instance.activity) {
                //主动添加父布局到activity，完全自定义大小
                final RelativeLayout container = new RelativeLayout(instance.activity);
                // The manager's container field points at the new layout at once, while the attach
                // itself is posted and happens later on the UI thread.
                nativeAdManager.container = container;
                nativeAdManager.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                nativeAdManager.container.setLayoutParams(nativeAdManager.layoutParams);
                // Attaching changes the view hierarchy, so it runs on the UI thread, like the
                // banner's removal above.
                instance.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // addContentView adds the container on top of the existing content instead
                        // of replacing it.
                        activity.addContentView(container, nativeAdManager.layoutParams);
                    }
                });
            }
            //重新加载之前先销毁之前的数据
            if (nativeAdManager.nativeAd != null) {
                // Any earlier native ad is destroyed before loadNative, so only one native ad is
                // kept at a time.
                nativeAdManager.destroyAd();
            }
            nativeAdManager.loadNative();
        }

        //加载开屏广告
        if (splashId != null) {
            this.splashId = splashId;
            SplashAdManager splashAdManager = SplashAdManager.instance;
            // Created once as a full-screen frame. Unlike the native container, it is not rebuilt
            // when a different activity is passed.
            if (splashAdManager.splashContainer == null) {
                splashAdManager.splashContainer = new FrameLayout(instance.activity);
                splashAdManager.splashLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            if (splashAdManager.splashAd == null) {
                splashAdManager.splashAd = splashAdManager.createSplashAd();
                //保存广告引用
                splashAdManager.splashAds.put(instance.splashId, splashAdManager.splashAd);
            } else {
                if (splashAdManager.splashAd != splashAdManager.splashAds.get(instance.splashId)) {
                    if (splashAdManager.splashAds.get(instance.splashId) != null) {
                        splashAdManager.splashAd = splashAdManager.splashAds.get(instance.splashId);
                    } else {
                        splashAdManager.splashAd = splashAdManager.createSplashAd();
                        //保存广告引用
                        splashAdManager.splashAds.put(instance.splashId, splashAdManager.splashAd);
                    }
                }
            }
            // A load is requested on every initAds call that passes a splash id.
            splashAdManager.reloadAd();
        }
    }

    /**
     * Does nothing until initAds has created a banner view. Otherwise it posts a show or hide task
     * to the UI thread.
     */
    public void setBannerVisible(boolean visible) {
        if (visible) {
            BannerManager bannerManager = BannerManager.instance;
            if (bannerManager.bannerView != null) {
                instance.activity.runOnUiThread(new BannerShowTask(bannerManager));
            }
        } else {
            BannerManager bannerManager = BannerManager.instance;
            if (bannerManager.bannerView != null) {
                instance.activity.runOnUiThread(new BannerHideTask(bannerManager));
            }
        }
    }

    /**
     * 设置Banner的显示位置
     */
    public void setBannerLayout(int left, int right, int top, int bottom) {
        // The arguments come as left, right, top, bottom, which is not Android's usual left, top,
        // right, bottom order, and they are forwarded in that order to BannerPlaceTask.
        BannerManager bannerManager = BannerManager.instance;
        if (bannerManager.bannerView != null) {
            instance.activity.runOnUiThread(new BannerPlaceTask(bannerManager, left, right, top, bottom));
        }
    }

    /**
     * Delegates to the manager, which acts on its current ad object.
     */
    public void loadInterVideo() {
        InterVideoManager.instance.loadIfNotReady();
    }

    /**
     * 显示视频插屏
     */
    public void showInterVideo() {
        InterVideoManager interVideoManager = InterVideoManager.instance;
        // When initAds never received a video interstitial id, there is no ad object and the call
        // silently does nothing. When the ad exists but is not ready, it only logs.
        if (interVideoManager.interVideoAd != null) {
            if (interVideoManager.interVideoAd.isAdReady()) {
                interVideoManager.interVideoAd.show(instance.activity);
            } else {
                RqGameInside.log(RqGameInside.LogType.error, "RqTopOn", "InterVideo: 没有可播放插屏视频广告");
            }
        }
    }

    public void loadInterImage() {
        InterImageManager.instance.loadIfNotReady();
    }

    /**
     * 显示图片插屏广告
     */
    public void showInterImage() {
        // Behaves like showInterVideo: it does nothing without an ad object, logs when the ad is
        // not ready, and calls show directly on the caller's thread.
        InterImageManager interImageManager = InterImageManager.instance;
        if (interImageManager.interImageAd != null) {
            if (interImageManager.interImageAd.isAdReady()) {
                interImageManager.interImageAd.show(instance.activity);
            } else {
                RqGameInside.log(RqGameInside.LogType.error, "RqTopOn", "InterImage: 没有可播放插屏图片广告");
            }
        }
    }

    /**
     * load广告
     */
    public void loadRewardVideo() {
        // Delegates to the manager's reloadAd, which initAds also calls.
        RewardVideoManager.instance.reloadAd();
    }

    /**
     * 显示激励广告
     */
    public void showRewardVideo() {
        RewardVideoManager rewardVideoManager = RewardVideoManager.instance;
        if (rewardVideoManager.rewardVideoAd != null) {
            if (rewardVideoManager.rewardVideoAd.isAdReady()) {
                // Resets the manager's rewarded flag right before each show, so the flag starts
                // false for this playback.
                rewardVideoManager.rewarded = false;
                rewardVideoManager.rewardVideoAd.show(instance.activity);
            } else {
                RqGameInside.log(RqGameInside.LogType.error, "RqTopOn", "RewardVideo: 没有可播放激励视频广告");
            }
        }
    }

    /**
     * load广告
     */
    public void loadSplash() {
        // Delegates to the manager's reloadAd for the current splash ad object.
        SplashAdManager.instance.reloadAd();
    }

    /**
     * 显示开屏广告
     */
    public void showSplash() {
        SplashAdManager splashAdManager = SplashAdManager.instance;
        if (splashAdManager.splashAd != null) {
            // Nothing is attached unless the ad is ready. When it is not, the call only logs.
            if (splashAdManager.splashAd.isAdReady()) {
                //显示开屏广告
                // Attaching the container changes the view hierarchy, so it runs on the UI thread.
                instance.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The container is attached first and the ad is then shown into it, both
                        // inside the same UI-thread task.
                        instance.activity.addContentView(splashAdManager.splashContainer, splashAdManager.splashLayoutParams);
                        splashAdManager.splashAd.show(instance.activity, splashAdManager.splashContainer);
                    }
                });
            } else {
                RqGameInside.log(RqGameInside.LogType.error, "RqTopOn", "Splash: 没有可播放开屏广告");
            }
        }
    }

    /**
     * 设置Native位置
     */
    public void setNativeLayout(int x, int y, int w, int h) {
        // Only stores the values. They take effect at the next setNativeVisible(true) and do not
        // move an ad that is already showing.
        NativeAdManager nativeAdManager = NativeAdManager.instance;
        nativeAdManager.posX = x;
        nativeAdManager.posY = y;
        nativeAdManager.width = w;
        nativeAdManager.height = h;
    }

    /**
     * 显示已加载的原生广告，没有可显示的广告时记录错误；隐藏时销毁广告
     */
    public void setNativeVisible(boolean visible) {
        if (visible) {
            NativeAdManager nativeAdManager = NativeAdManager.instance;
            // The loaded flag is consumed before the view check, so each completed load allows one
            // display attempt. A second true call without a new load does nothing and logs
            // nothing.
            if (nativeAdManager.loaded) {
                nativeAdManager.loaded = false;
                if (nativeAdManager.nativeAdView == null) {
                    RqGameInside.log(RqGameInside.LogType.error, "RqTopOn", "Native: 没有可以显示的Native广告");
                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);
                    // For example, setNativeLayout(10, 20, 300, 250) followed by this path gives
                    // leftMargin 10, topMargin 20 and a 300x250 size, applied by AddContainerTask
                    // on the UI thread.
                    layoutParams.leftMargin = nativeAdManager.posX;
                    layoutParams.topMargin = nativeAdManager.posY;
                    layoutParams.width = nativeAdManager.width;
                    layoutParams.height = nativeAdManager.height;
                    instance.activity.runOnUiThread(new AddContainerTask(nativeAdManager, layoutParams));
                }
            }
        } else {
            // Hiding destroys the ad instead of keeping it for reuse, so it is not kept for a
            // later show.
            NativeAdManager.instance.destroyAd();
        }
    }
}
