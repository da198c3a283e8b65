// Stand-in for the Umeng analytics SDK (not served by any registry here): events are kept in memory
// (EVENTS, name and params) instead of being uploaded.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    /** Events sent so far: event name -> its params (null for onEvent). */
    public static final List<Map.Entry<String, Map<String, Object>>> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEvent(Context context, String eventId) {
        onEventObject(context, eventId, null);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        if (context == null) {
            Log.e("MobclickAgent", "context is null, event dropped: " + eventId);
            return;
        }
        EVENTS.add(new AbstractMap.SimpleEntry<>(eventId, params));
    }
}
