/*
 * Turns an event given as JSON text into a flat map and passes it to TrackClient. Malformed JSON
 * throws JSONException before anything is tracked.
 */
package com.welrotec.cyzqb.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Tracks an event the backend sends as JSON text (CbCsjEvent) through TrackClient.
 */
public class RangersAppLogSdk {
    private static final String TAG = "RangersAppLogSdk";

    public static void track(String eventJson) throws JSONException {
        AppLogUtils.log(TAG, "track:" + eventJson);
        JSONObject json = new JSONObject(eventJson);
        Map<String, Object> map = new HashMap<>();
        map.put("category", "CbCsjEvent");
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // JSON keys are copied after category is set, so a JSON key named category replaces
            // that event name.
            map.put(key, json.get(key));
        }
        TrackClient.getInstance().track(map);
    }
}
