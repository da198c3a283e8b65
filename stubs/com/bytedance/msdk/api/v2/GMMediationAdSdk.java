// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk; not served by any registry here):
// the SDK entry the Application starts. Its one simulated ad source bids `standInEcpm`.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public class GMMediationAdSdk {
    /** Stand-in setting: the price the simulated ad source bids, in cents as text (tests may change it). */
    public static String standInEcpm = "1500";

    private static boolean configLoaded;

    public static void initialize(Context context) {
        configLoaded = true;
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }
}
