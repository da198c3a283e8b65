// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk; not served by any registry here):
// the SDK entry the Application starts. Its one simulated ad source bids `standInEcpm`.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GMMediationAdSdk {
    /** Stand-in setting: the price the simulated ad source bids, in cents as text (tests may change it). */
    public static String standInEcpm = "1500";

    private static boolean configLoaded;
    private static final Set<GMSettingConfigCallback> configCallbacks = new LinkedHashSet<>();

    public static void initialize(Context context) {
        configLoaded = true;
        List<GMSettingConfigCallback> waiting = new ArrayList<>(configCallbacks);
        configCallbacks.clear();
        for (GMSettingConfigCallback callback : waiting) {
            callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    /** The callback is told once, when the config has loaded. */
    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        configCallbacks.add(callback);
    }
}
