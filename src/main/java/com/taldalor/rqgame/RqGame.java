package com.taldalor.rqgame;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.example.rqWx.Datas.RqWxApi;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the game server: the player id (pid), game events and play time. Requests go through
 * RqWxApi, so a request that fails on the network is sent again.
 */
public class RqGame {
    public static final String TAG = "RqGame";
    public static RqGame instance = new RqGame();

    public enum Source {
        toutiao
    }

    /**
     * rqSendEvent picks these by position: 0 is the login, 7 the activation.
     */
    public enum SendEventName {
        login,
        splash,
        intervedio,
        rewardvediofinish,
        rewardvediounfinish,
        levelup,
        pay,
        activate
    }

    public interface Event {
        void cb(String ret);
    }

    private static final String PREFS = "rqgame";
    private static final String KEY_PID = "pid";

    private Context mContext;
    private HttpUrl mServerUrl;
    private int mVersionCode;
    private boolean mRecordTime;
    private String mPid = "";
    // elapsedRealtime of the last restartRecordTime, -1 while not recording
    private long mRecordStart = -1;

    /**
     * logEnabled switches RqGameInside.log on or off; recordTime switches play-time reports on.
     */
    public void init(Context context, String serverUrl, Source source, int versionCode, boolean logEnabled, boolean recordTime) {
        mContext = context.getApplicationContext();
        mServerUrl = HttpUrl.parse(serverUrl);
        mVersionCode = versionCode;
        mRecordTime = recordTime;
        RqGameInside.logEnabled = logEnabled;
        RqGameInside.instance.source = source;
        mPid = prefs().getString(KEY_PID, "");
    }

    /**
     * A pid kept from an earlier start is handed on at once; otherwise the server is asked once.
     */
    public void getPid(final Event event) {
        if (!mPid.isEmpty()) {
            event.cb(mPid);
            return;
        }
        RqWxApi.loopSpendGetApi(url("pid").build().toString(), new Event() {
            @Override
            public void cb(String ret) {
                try {
                    mPid = new JSONObject(ret).getString(KEY_PID);
                    prefs().edit().putString(KEY_PID, mPid).apply();
                    event.cb(mPid);
                } catch (JSONException e) {
                    RqGameInside.log(RqGameInside.LogType.error, TAG, e.toString());
                }
            }
        });
    }

    public void sendEvent(SendEventName name, String content) {
        HttpUrl.Builder builder = url("event")
                .addQueryParameter("name", name.name())
                .addQueryParameter("content", content == null ? "" : content);
        RqWxApi.loopSpendGetApi(builder.build().toString(), null);
        RqGameInside.log(TAG, "sendEvent " + name + " " + content);
    }

    public void stopRecordTime() {
        if (!mRecordTime || mRecordStart < 0) {
            return;
        }
        long seconds = (SystemClock.elapsedRealtime() - mRecordStart) / 1000;
        mRecordStart = -1;
        RqWxApi.loopSpendGetApi(url("time").addQueryParameter("seconds", String.valueOf(seconds)).build().toString(), null);
        RqGameInside.log(TAG, "play time " + seconds + "s");
    }

    public void restartRecordTime() {
        if (mRecordTime) {
            mRecordStart = SystemClock.elapsedRealtime();
        }
    }

    private HttpUrl.Builder url(String path) {
        return mServerUrl.newBuilder()
                .addPathSegment(path)
                .addQueryParameter(KEY_PID, mPid)
                .addQueryParameter("channel", RqGameInside.instance.getRqChannel())
                .addQueryParameter("version", String.valueOf(mVersionCode));
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
