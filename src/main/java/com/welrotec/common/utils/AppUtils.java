/*
 * Returns the package name of the given context's app.
 */
package com.welrotec.common.utils;

import android.content.Context;

public class AppUtils {
    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }
}
