// Stand-in for Umeng's game analytics (UMGameAgent), which is not served: each call is written to
// the log and handed on to MobclickAgent; levels and pay become MobclickAgent events.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Level, player-level and pay calls pass the Context kept by init, so before init they hand
 * MobclickAgent a null Context; pay sends its five arguments as strings in one map under the event
 * pay.
 */
public class UMGameAgent {
    private static final String TAG = "UMGameAgent";
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
        Log.i(TAG, "init");
    }

    public static void setPlayerLevel(int level) {
        onEvent(context, "player_level", map("level", String.valueOf(level)));
    }

    public static void startLevel(String level) {
        onEvent(context, "level_start", map("level", level));
    }

    public static void finishLevel(String level) {
        onEvent(context, "level_finish", map("level", level));
    }

    public static void failLevel(String level) {
        onEvent(context, "level_fail", map("level", level));
    }

    public static void pay(double money, String item, int number, double price, int source) {
        Map<String, String> values = map("money", String.valueOf(money));
        values.put("item", item);
        values.put("number", String.valueOf(number));
        values.put("price", String.valueOf(price));
        values.put("source", String.valueOf(source));
        onEvent(context, "pay", values);
    }

    public static void onEvent(Context ctx, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
        MobclickAgent.onEvent(ctx, eventId);
    }

    public static void onEvent(Context ctx, String eventId, Map<String, String> values) {
        Log.i(TAG, "onEvent " + eventId + " " + values);
        MobclickAgent.onEvent(ctx, eventId, values);
    }

    public static void onEventValue(Context ctx, String eventId, Map<String, String> values, int value) {
        Log.i(TAG, "onEventValue " + eventId + " " + values + " " + value);
        MobclickAgent.onEventValue(ctx, eventId, values, value);
    }

    public static void onPause(Context ctx) {
        Log.i(TAG, "onPause");
        MobclickAgent.onPause(ctx);
    }

    public static void onResume(Context ctx) {
        Log.i(TAG, "onResume");
        MobclickAgent.onResume(ctx);
    }

    private static Map<String, String> map(String key, String value) {
        Map<String, String> values = new HashMap<>();
        values.put(key, value);
        return values;
    }
}
