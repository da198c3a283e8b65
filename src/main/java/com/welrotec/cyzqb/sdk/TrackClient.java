package com.welrotec.cyzqb.sdk;

import com.valrera.android.sdk.StatisticsHelper;

import java.util.Map;

/**
 * Hands tracked events to the app's analytics; the event name is the map's "category".
 */
public class TrackClient {
    private static final TrackClient instance = new TrackClient();

    public static TrackClient getInstance() {
        return instance;
    }

    public void track(Map<String, Object> map) {
        StatisticsHelper.onEvent(String.valueOf(map.get("category")), map);
    }
}
