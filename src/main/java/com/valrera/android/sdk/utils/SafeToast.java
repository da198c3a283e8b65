/*
 * Wraps toast creation in a try block; any exception is logged through LogUtil and not rethrown.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.valvavo.android.answer.utils.LogUtil;

public class SafeToast {
    /**
     * A toast that never throws into the caller.
     */
    public static void show(Context context, String msg, int duration) {
        try {
            Toast.makeText(context, msg, duration).show();
        } catch (Exception e) {
            LogUtil.wxz("SafeToast异常:" + e.getLocalizedMessage());
        }
    }
}
