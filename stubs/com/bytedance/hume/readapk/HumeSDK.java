// Stand-in for the Hume channel reader SDK (not served by any registry here): it reads a channel
// written into the installed APK; a package installed this way carries none, so it answers null.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }
}
