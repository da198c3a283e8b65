/*
 * Static wrapper over one private SharedPreferences file. Each getter reads with the caller's
 * default, and each putter writes one key and commits it with apply, so a read in the same process
 * right after a write sees the new value while the disk write may still be pending.
 */
package com.valrera.android.xsbusi.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvavo.android.answer.AppApplication;

/**
 * The SDK's persistent key-value store (the application's "xs_data_center" preferences).
 */
public class DataCenter {
    private static final String NAME = "xs_data_center";

    /**
     * Looked up on every call instead of being cached, so it needs AppApplication.onCreate to have
     * set the context first; before that, getContext() returns null.
     */
    private static SharedPreferences sp() {
        return AppApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static float getFloat(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }

    public static void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
