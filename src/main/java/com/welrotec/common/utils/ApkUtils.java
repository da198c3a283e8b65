/*
 * Eagerly created singleton that reports the running app's version name. It reads the app's own
 * PackageInfo through the application context and returns an empty string if the package lookup
 * fails.
 */
package com.welrotec.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.valvavo.android.answer.AppApplication;

public class ApkUtils {
    private static final ApkUtils instance = new ApkUtils();

    public static ApkUtils getInstance() {
        return instance;
    }

    public String getVersionName() {
        Context context = AppApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
