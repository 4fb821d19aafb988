package com.taldalor.rqgame.Datas;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one JSON object string from parameters. Borrowed from and given back to
 * RqGameInside's pool.
 */
public class JsonStrObject {
    private JSONObject json = new JSONObject();

    public void addParameter(String key, int value) {
        put(key, value);
    }

    public void addParameter(String key, String value) {
        put(key, value);
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getJsonStr() {
        return json.toString();
    }

    public void clear() {
        json = new JSONObject();
    }
}
