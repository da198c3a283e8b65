/*
 * Both methods fetch TelephonyManager from the given context. Only getImei catches
 * SecurityException, turning it into an empty string.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM卡与设备号信息。
 */
public class UtilsHelper {

    /** IMEI；没有读取权限(Android 10起普通应用都没有)时为空串 */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getImei();
            // A null IMEI is also mapped to an empty string, so this method never returns null.
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** SIM卡运营商名称 */
    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperatorName();
    }
}
