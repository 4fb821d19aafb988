/*
 * Holds process-wide plug-in state in statics and a singleton. logEnabled gates both log
 * overloads. source supplies the channel name that RqGame puts into every request URL. A
 * synchronized pool recycles JsonStrObject builders between borrowers.
 */
package com.taldalor.rqgame;

import android.util.Log;

import com.taldalor.rqgame.Datas.JsonStrObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of the game plug-in: the log switch and channel that RqGame.init sets, and a small
 * pool of JsonStrObject builders.
 */
public class RqGameInside {
    public static RqGameInside instance = new RqGameInside();

    public enum LogType {
        info,
        error
    }

    public static boolean logEnabled = true;
    public RqGame.Source source = null;
    private final List<JsonStrObject> jsonStrPool = new ArrayList<>();

    public static void log(LogType logType, String tag, String msg) {
        if (!logEnabled) {
            return;
        }
        if (logType == LogType.error) {
            Log.e(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        log(LogType.info, tag, msg);
    }

    public String getRqChannel() {
        // source is only set by RqGame.init, so calling this before init throws
        // NullPointerException.
        return source.name();
    }

    public synchronized JsonStrObject getJsonStrObject() {
        if (jsonStrPool.isEmpty()) {
            return new JsonStrObject();
        }
        // Taking from the end of the list avoids shifting the remaining elements.
        return jsonStrPool.remove(jsonStrPool.size() - 1);
    }

    public synchronized void revertJsonStrObject(JsonStrObject jsonStrObject) {
        // Cleared on return, so the next borrower always starts from an empty JSON object.
        jsonStrObject.clear();
        jsonStrPool.add(jsonStrObject);
    }
}
