// Stand-in for the Umeng remote config SDK (not served by any registry here): values are fetched from
// a JSON file (key -> value text) whose path is the string resource umeng_remote_config (a relative
// path is taken from the working directory); activeFetchConfig makes them the active values.
package com.umeng.cconfig;

import android.content.Context;
import android.util.Log;

import com.umeng.cconfig.listener.OnConfigStatusChangedListener;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMRemoteConfig {
    private static final UMRemoteConfig INSTANCE = new UMRemoteConfig();

    private RemoteConfigSettings settings = new RemoteConfigSettings.Builder().build();
    private OnConfigStatusChangedListener listener;
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    public static UMRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        this.settings = settings;
    }

    public void setOnNewConfigfecthed(OnConfigStatusChangedListener listener) {
        this.listener = listener;
    }

    /** Called by UMConfigure.init: reads the config file and reports onFetchComplete. */
    public void fetch(Context context) {
        String path = null;
        Map<String, String> values = new HashMap<>();
        try {
            path = context.getString(context.getResources().getIdentifier("umeng_remote_config", "string", context.getPackageName()));
            JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.getString(key));
            }
        } catch (Exception e) {
            Log.e("UMRemoteConfig", "fetch failed: " + path, e);
            return;
        }
        synchronized (this) {
            fetched = values;
        }
        if (settings.autoUpdateModeEnabled) {
            activeFetchConfig();
        } else if (listener != null) {
            listener.onFetchComplete();
        }
    }

    public void activeFetchConfig() {
        synchronized (this) {
            if (fetched == null) {
                return;
            }
            active = fetched;
            fetched = null;
        }
        if (listener != null) {
            listener.onActiveComplete();
        }
    }

    public synchronized String getConfigValue(String key) {
        return active.get(key);
    }
}
