/*
 * Writes SDK log messages at debug level under the caller's tag.
 */
package com.welrotec.cyzqb.sdk;

import android.util.Log;

public class AppLogUtils {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
