// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk; not served by any registry here):
// the screen-size helper the ad managers size their slots with.
package com.bytedance.msdk.adapter.util;

import android.content.Context;

public class UIUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
