/*
 * Reports the operating system as Android plus its release string.
 */
package com.welrotec.common.utils;

import android.os.Build;

public class OSUtils {
    /**
     * 操作系统：Android 加版本号
     */
    public static String getOS() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
