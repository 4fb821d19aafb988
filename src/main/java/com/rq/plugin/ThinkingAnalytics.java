package com.rq.plugin;

import android.content.Context;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.rq.sgbflxx.R;
import com.taldalor.rqgame.RqGameInside;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad analytics on the ThinkingData SDK: each ad's load, failure, show, click and close with its
 * type, under the player id and the logged-in account.
 */
public class ThinkingAnalytics {
    public static final String TAG = "ThinkingAnalytics";
    private static ThinkingAnalyticsSDK mInstance = null;

    // Made on first use with the app's context, so ad events before the pid are tracked too.
    private static synchronized ThinkingAnalyticsSDK getInstance() {
        if (mInstance == null) {
            Context context = TrackHelper.context;
            mInstance = ThinkingAnalyticsSDK.sharedInstance(context, context.getString(R.string.thinking_app_id),
                    context.getString(R.string.thinking_server_url));
        }
        return mInstance;
    }

    public static void onCreate(String pid) {
        getInstance().identify(pid);
    }

    public static void login(String account) {
        getInstance().login(account);
    }

    public static void onAdLoadSuccess(String adType) {
        trackAd("ad_load_success", adType);
    }

    public static void onAdLoadFailed(String adType) {
        trackAd("ad_load_failed", adType);
    }

    public static void onAdShow(String adType) {
        trackAd("ad_show", adType);
    }

    public static void onAdClick(String adType) {
        trackAd("ad_click", adType);
    }

    public static void onAdClose(String adType) {
        trackAd("ad_close", adType);
    }

    private static void trackAd(String eventName, String adType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("ad_type", adType);
            getInstance().track(eventName, properties);
        } catch (JSONException e) {
            RqGameInside.log(RqGameInside.LogType.error, TAG, e.toString());
        }
    }
}
