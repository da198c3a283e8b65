/*
 * Looks up the WifiManager through the application context and reads the MAC address from the
 * current connection info.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

public class DeviceUtils {

    /** WLAN的MAC地址(新系统上系统只给出固定的占位地址) */
    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }
}
