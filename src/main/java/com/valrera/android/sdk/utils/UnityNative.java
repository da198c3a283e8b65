/*
 * The tdid is kept in the private "unity_native" preferences, while adMeet lives in a static field
 * and so lasts only as long as the process.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvavo.android.answer.AppApplication;

import java.util.UUID;

/**
 * 与游戏侧共享的值：本机安装的tdid，以及"欠一次插页广告"标志(adMeet)。
 */
public class UnityNative {
    private static boolean adMeet;

    /** 本次安装的id：第一次读取时生成并保存 */
    public static String getTdid() {
        SharedPreferences sp = AppApplication.getContext().getSharedPreferences("unity_native", Context.MODE_PRIVATE);
        String tdid = sp.getString("tdid", null);
        if (tdid == null) {
            // A random UUID with its dashes removed, giving 32 hex characters. apply() saves it
            // asynchronously, so the value is returned before the write finishes.
            tdid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("tdid", tdid).apply();
        }
        return tdid;
    }

    public static boolean getAdMeet() {
        return adMeet;
    }

    public static void setAdMeet(boolean meet) {
        adMeet = meet;
    }
}
