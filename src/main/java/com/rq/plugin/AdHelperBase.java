/*
 * Defines the ad calls the game makes and the callbacks it gets back. A concrete helper first
 * receives a listener through setAdListener, then init with a context, then onCreate with the
 * activity, which this base stores in mActivity. After that come the lifecycle calls and the Show,
 * Hide and Load requests for each ad kind. Results return through AdListener: the general events
 * carry an ad-type string, and video start, click and finish have their own calls.
 */
package com.rq.plugin;

import android.app.Activity;
import android.content.Context;

/**
 * The ad API that the game calls. Each ad network's helper extends it and reports to the game
 * through mAdListener.
 */
public abstract class AdHelperBase {
    public interface AdListener {
        void onAdLoadStart(String adType);

        void onAdLoadFailed(String adType);

        void onAdShow(String adType);

        void onAdClick(String adType);

        void onAdClose(String adType);

        void onVideoAdStart();

        void onVideoAdClick();

        void onVideoAdFinished();
    }

    protected Activity mActivity;
    /**
     * Null until setAdListener is called; MainActivity sets it before init and onCreate.
     */
    protected AdListener mAdListener;

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public abstract void init(Context context);

    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void ShowSplash();

    public abstract void ShowBanner(boolean isTop);

    public abstract void HideBanner();

    public abstract void ShowInterstitial();

    public abstract void ShowImageInterstitial();

    /**
     * Tells whether a rewarded video is ready; the tests expect false right after ShowVideo and
     * true again once a new one has loaded.
     */
    public abstract boolean HasVideo();

    public abstract void ShowVideo();

    public abstract void LoadVideo();

    public abstract void HideDobber();

    public abstract void ShowDobber();

    public abstract void HidePlayableBanner();

    public abstract void ShowPlayableBanner();
}
