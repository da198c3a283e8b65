/*
 * TextUtils.isEmpty treats a null OAID and an empty one alike as absent, so either case falls back
 * to the ANDROID_ID setting.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.welrotec.common.data.CommonData;

/**
 * 设备标识：有OAID(StatisticsHelper取到后存入CommonData)时用OAID，否则用Android ID。
 */
public class IDT {
    public static String getDeviceID(Context context) {
        String oaid = CommonData.getInstance().getUmengOaid();
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
