/*
 * Provides static entry points that feed game and lifecycle events to RqGame and the Umeng game
 * analytics SDK. init stores the Context, starts RqGame with the app's version code, requests a
 * pid asynchronously and configures Umeng. onCreate or initTrackingIO later store the Activity
 * that every Umeng event and the pause and resume calls use. Event methods take JSON strings from
 * the game, decode them into an id and string parameters, and drop malformed input without
 * reporting it.
 */
package com.rq.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.taldalor.rqgame.RqGame;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.rq.sgbflxx.R;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackHelper {
    public static String TAG = "TrackHelper";
    /**
     * Set by onCreate or initTrackingIO and passed to every UMGameAgent call, so events sent
     * before either runs pass null.
     */
    public static Activity mainAct =  null;
    /**
     * Assigned first in init, because getVersionCode, evaluated as an argument to
     * RqGame.instance.init, dereferences it.
     */
    public static Context context = null;
    /**
     * Holds "" until RqGame's pid callback fires, so getPid returns an empty string before that.
     */
    private static String mPid = "";
            
    public static void init(Context ctx) {
        context = ctx;
        RqGame.instance.init(context, "https://server.example:11047", RqGame.Source.toutiao, getVersionCode(), true, true);
        // Runs after RqGame.instance.init; the pid arrives later in a callback.
        initPid();
        initUmengTrack(ctx);
    }

    public static void onCreate(Activity mact) {
        mainAct = mact;
    }

    private static void initPid() {
        RqGame.instance.getPid((String s) -> {
            mPid = s;

            // ThinkingAnalytics.onCreate receives the pid, so it runs only after the callback.
            ThinkingAnalytics.onCreate(s) ;
            Log.e("TrackHelper", "pid=" + mPid);
        });
    }

    public static String getPid() {
        return mPid;
    }

    public static int getVersionCode(){
        // This fallback of 100 is returned when the package lookup throws NameNotFoundException.
        int versionCode=100;
        try {
            PackageManager manager = context.getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return versionCode;
    } ;

    public static void rqSendEvent(int idx, String content){
        // idx picks a SendEventName by declaration position, and a value outside the enum's range
        // throws ArrayIndexOutOfBoundsException before anything is sent.
        RqGame.instance.sendEvent(RqGame.SendEventName.values()[idx], content);

        // Position 0 also passes content to AdManager.login, while position 7 only adds a log
        // line.
        if (idx == 0)
            AdManager.login(content);

        if (idx == 7)
            Log.e(TAG, "激活上报");
    }
    
    public static void initRangersTrack(Activity mact) {
    }

    public static void rangersTrackEvent(String event) {
        Log.d("rangersTrackEvent", event);
    }
    
    public static void initUmengTrack(Context mact) {
        UMConfigure.setLogEnabled(false);
        // The remote parameters start with UMConfigure.init only once they have settings.
        UMRemoteConfig.getInstance().setConfigSettings(new RemoteConfigSettings.Builder().build());
        UMRemoteConfig.getInstance().setDefaults(R.xml.umeng_remote_defaults);
        UMConfigure.init(mact, MobclickAgent.EScenarioType.E_UM_GAME.toValue(), "");

        UMGameAgent.init(mact);
    }

    public static String GetParamValue(String key){
        // Returns what the remote config holds for key, which falls back to the
        // umeng_remote_defaults set in initUmengTrack.
        String defaultParamValue = UMRemoteConfig.getInstance().getConfigValue(key);
        Log.d("UmengTrack", key + ":" + defaultParamValue);
        return defaultParamValue;
    } ;

    public static void umengTrackLevelUp(int level){
            UMGameAgent.setPlayerLevel(level);
    };



    /**
     * Any state other than 1, 2 or 3 is ignored.
     */
    public static void umengTrackPlayLevel(int state, String lvname){
        //state (1开始 2成功 3失败)
        if (state == 1){
            UMGameAgent.startLevel(lvname);
        }
        else if (state == 2){
            UMGameAgent.finishLevel(lvname);
        }
        else if (state == 3){
            UMGameAgent.failLevel(lvname);
        }

    };

    public static void umengTrackPay(float price ,String itemname, int channel, int value)
    {
        // The third argument is the literal 0, and channel is passed last, after value.
        UMGameAgent.pay(price, itemname, 0, value, channel);

    } ;


    /**
     * Expects a JSON array whose first element is the event id and whose optional second element
     * is an object of parameters, such as ["level_win",{"lv":"3"}]. Any length other than 2 sends
     * a bare event without parameters, and an empty array sends nothing. Parse errors are
     * swallowed, so malformed input produces no event.
     */
    public static void umengTrackEvent(String jsonString) {
        Log.d("UmengTrack", jsonString);
        try {

            JSONArray json = new JSONArray(jsonString);
            if (json.length() <= 0)
                return;

            String eid = json.getString(0);

            if (json.length() == 2) {
                JSONObject dic = json.getJSONObject(1);

                HashMap<String, String> params = new HashMap<>();

                Iterator<String> keys = dic.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // getString converts non-string values to text, so numeric parameters arrive
                    // as strings.
                    String val = dic.getString(key);

                    params.put(key, val);
                }

                UMGameAgent.onEvent(mainAct, eid, params);
            } else {
                UMGameAgent.onEvent(mainAct, eid);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Requires exactly three elements: the event id, a parameter object and an integer value, such
     * as ["buy",{"item":"sword"},5]. Any other length returns silently, and parse errors are
     * swallowed.
     */
    public static void umengTrackEventValue(String jsonString) {
        Log.d("UmengTrack", jsonString);
        try {
            JSONArray json = new JSONArray(jsonString);
            if (json.length() != 3)
                return;

            String eid = json.getString(0);
            JSONObject dic = json.getJSONObject(1);
            int vl = json.getInt(2);

            HashMap<String, String> params = new HashMap<>();

            Iterator<String> keys = dic.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String val = dic.getString(key);

                params.put(key, val);
            }
            UMGameAgent.onEventValue(mainAct, eid, params, vl);

        } catch (Exception e) {
        }
    }


    public static void initTrackingIO(Activity mact) {
        // Sets mainAct, the same as onCreate does, so either one enables the Umeng calls that need
        // the Activity.
        mainAct = mact;
    }

    public static void TrackingIOEvent(String event) {
    }

    public static void TrackingIOShowAd(String adId) {
    }

    public static void TrackingIOClickAd(String adId) {
    }

    public static void TrackingIOSetGameTime(long dt) {
    }
    
    /**
     * Pauses the Umeng session for mainAct and stops RqGame's time recording; onResume restarts
     * both.
     */
    public static void onPause(){
        UMGameAgent.onPause(mainAct);
        RqGame.instance.stopRecordTime();
    }

    public static void onResume(){
        UMGameAgent.onResume(mainAct);
        RqGame.instance.restartRecordTime();
    }


}
