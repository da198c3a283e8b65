/*
 * Thin wrappers over Log.d that log debug messages under a fixed tag or, in the two-argument wxz,
 * a tag the caller chooses.
 */
package com.valvavo.android.answer.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";
    private static final String WXZ_TAG = "wxzlog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void wxz(String msg) {
        Log.d(WXZ_TAG, msg);
    }

    public static void wxz(String tag, String msg) {
        Log.d(tag, msg);
    }
}
