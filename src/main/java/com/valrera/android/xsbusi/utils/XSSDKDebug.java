/*
 * Writes SDK error messages to Logcat at error level under one tag.
 */
package com.valrera.android.xsbusi.utils;

import android.util.Log;

public class XSSDKDebug {
    private static final String TAG = "XSSDKDebug";

    public static void onError(String msg) {
        Log.e(TAG, msg);
    }
}
