/*
 * Starts the app and wires tracking and ads in a fixed order. TrackHelper gets the application
 * context and this activity first. The ad helper then gets a listener that logs every callback
 * under the MainActivity tag, followed by init and onCreate. Resume goes to both TrackHelper and
 * the ad helper, but pause goes only to TrackHelper.
 */
package com.rq.sgbflxx;

import android.app.Activity;
import android.os.Bundle;

import com.rq.plugin.AdHelperBase;
import com.rq.plugin.ToponHelper;
import com.rq.plugin.TrackHelper;
import com.taldalor.rqgame.RqGameInside;

/**
 * The start: creates the tracking and ad helpers and sets them going, as the game engine would.
 */
public class MainActivity extends Activity {
    public static final String TAG = "MainActivity";
    /**
     * Public so tests can drive the same helper the activity uses, for example
     * toponHelper.HasVideo() or ShowVideo().
     */
    public final ToponHelper toponHelper = new ToponHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracking is set up before any ad helper call, because ad events are tracked through
        // ThinkingAnalytics, which builds its SDK from TrackHelper.context.
        TrackHelper.init(getApplicationContext());
        TrackHelper.onCreate(this);
        // The game's part: each ad callback is logged.
        toponHelper.setAdListener(new AdHelperBase.AdListener() {
            @Override
            public void onAdLoadStart(String adType) {
                RqGameInside.log(TAG, "onAdLoadStart " + adType);
            }

            @Override
            public void onAdLoadFailed(String adType) {
                RqGameInside.log(TAG, "onAdLoadFailed " + adType);
            }

            @Override
            public void onAdShow(String adType) {
                RqGameInside.log(TAG, "onAdShow " + adType);
            }

            @Override
            public void onAdClick(String adType) {
                RqGameInside.log(TAG, "onAdClick " + adType);
            }

            @Override
            public void onAdClose(String adType) {
                RqGameInside.log(TAG, "onAdClose " + adType);
            }

            @Override
            public void onVideoAdStart() {
                // ToponHelperTest counts these log lines under the MainActivity tag, such as
                // onVideoAdStart and onVideoAdFinished, so their text must stay as it is.
                RqGameInside.log(TAG, "onVideoAdStart");
            }

            @Override
            public void onVideoAdClick() {
                RqGameInside.log(TAG, "onVideoAdClick");
            }

            @Override
            public void onVideoAdFinished() {
                RqGameInside.log(TAG, "onVideoAdFinished");
            }
        });
        // The listener is set before init and onCreate, so any callback these calls raise already
        // has a receiver.
        toponHelper.init(getApplicationContext());
        toponHelper.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.onResume();
        toponHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackHelper.onPause();
    }
}
