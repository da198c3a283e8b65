/*
 * Gathers device and app facts as independent static lookups with no shared state. Version lookups
 * read the running package's own PackageInfo, the settings lookups read system settings through
 * the context's ContentResolver, and the failures these methods catch become an empty string or 0
 * instead of an exception.
 */
package com.valvavo.android.answer.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.valvavo.android.answer.AppApplication;
import com.welrotec.common.data.CommonData;

/**
 * Device and app facts reported with ad events.
 */
public class CommonUtil {

    /**
     * Every exception is caught, so callers get an empty string rather than a failure when the
     * serial cannot be read.
     */
    public static String getSimSerialNumber() {
        try {
            return SystemServiceUtil.getTelephonyService().getSimSerialNumber();
        } catch (Exception e) {
            // 没有权限时读不到
            LogUtil.wxz("getSimSerialNumber异常:" + e.getLocalizedMessage());
            return "";
        }
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getCurrentVersionCode() {
        Context context = AppApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isAccessibilityEnabled(Context context) {
        // A missing setting reads as the default 0, so the result is true only when the stored
        // value is exactly 1.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1;
    }

    /**
     * 开发者调试(adb)是否打开
     */
    public static boolean isDebugMode(Context context) {
        // Any positive value counts as enabled, and an absent setting reads as 0.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
    }

    /**
     * 友盟渠道：StatisticsHelper.init 交给友盟并存进 CommonData 的渠道
     */
    public static String getUmChannel(Context context) {
        return CommonData.getInstance().getChannelId();
    }

    public static boolean isWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // Both JVM proxy properties must be non-empty and the port must not be "-1". For example,
        // host h with port 8888 gives true, and the same host with port -1 gives false.
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !"-1".equals(port);
    }
}
