/*
 * Keeps ad and user state in one private SharedPreferences file, which sp() reopens through the
 * application context on every access. Most writers use apply, which saves asynchronously.
 * putLocalUserState uses commit, which saves synchronously.
 */
package com.valvavo.android.answer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvavo.android.answer.AppApplication;

/**
 * Preferences of the ad and user state, kept in the application's "sp_util" SharedPreferences.
 */
public class SPUtil {
    private static final String SP_NAME = "sp_util";
    private static final String KEY_REQUEST_USER_ID = "acs_request_user_id";
    private static final String KEY_REGISTER_TIME = "acs_register_time";
    private static final String KEY_AD_COMPLETION_TIMES = "ad_completion_times";
    private static final String KEY_LOCAL_USER_STATE = "local_user_state";

    private static SharedPreferences sp() {
        return AppApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 服务端下发的用户ID，没有时为null（调用方改用Android ID）
     */
    public static String getAcsRequestUserID() {
        return sp().getString(KEY_REQUEST_USER_ID, null);
    }

    /**
     * 注册(新增)时间：第一次读取时记下当前时间
     */
    public static String getAcsRegisterTimer() {
        String time = sp().getString(KEY_REGISTER_TIME, null);
        if (time == null) {
            // The first read fixes the time as epoch milliseconds in decimal text, and every later
            // read returns that same stored text.
            time = String.valueOf(System.currentTimeMillis());
            sp().edit().putString(KEY_REGISTER_TIME, time).apply();
        }
        return time;
    }

    /**
     * 广告展示时记true，播放完成时记false：计数为展示了却没有播放完的广告次数
     */
    public static void putAdCompletionTimes(boolean shown) {
        int times = sp().getInt(KEY_AD_COMPLETION_TIMES, 0);
        // The count is floored at zero. For example, stored 2 with shown false becomes 1, and
        // stored 0 with shown false stays 0 rather than going to -1.
        times = shown ? times + 1 : Math.max(0, times - 1);
        sp().edit().putInt(KEY_AD_COMPLETION_TIMES, times).apply();
    }

    /**
     * 异常跳过广告上报成功后清零
     */
    public static void putAdCompletionTimesZero() {
        sp().edit().putInt(KEY_AD_COMPLETION_TIMES, 0).apply();
    }

    /**
     * 用户违规状态
     */
    public static void putLocalUserState(boolean state) {
        sp().edit().putBoolean(KEY_LOCAL_USER_STATE, state).commit();
    }
}
