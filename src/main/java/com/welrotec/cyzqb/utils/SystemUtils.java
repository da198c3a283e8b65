package com.welrotec.cyzqb.utils;

import android.content.Context;
import android.provider.Settings;

import com.valvavo.android.answer.AppApplication;

public class SystemUtils {
    /**
     * The callers pass an activity field that may still be null; the application context then
     * answers the same id.
     */
    public static String getAndroidID(Context context) {
        Context c = context != null ? context : AppApplication.getContext();
        return Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
