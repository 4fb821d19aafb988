// Stand-in for the ThinkingData SDK, which is not served: it queues and uploads nothing, and
// writes each call, with its distinct id and account id, to the log.
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalyticsSDK";
    private final String appId;
    private String distinctId = "";
    private String accountId = "";

    private ThinkingAnalyticsSDK(String appId) {
        this.appId = appId;
    }

    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        Log.i(TAG, "sharedInstance " + appId + " " + serverUrl);
        return new ThinkingAnalyticsSDK(appId);
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
        Log.i(TAG, "identify " + distinctId);
    }

    public void login(String accountId) {
        this.accountId = accountId;
        Log.i(TAG, "login " + accountId);
    }

    public void track(String eventName, JSONObject properties) {
        Log.i(TAG, "track " + eventName + " " + properties + " distinct_id=" + distinctId + " account_id=" + accountId + " app_id=" + appId);
    }
}
