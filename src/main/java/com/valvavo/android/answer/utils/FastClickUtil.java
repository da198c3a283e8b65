package com.valvavo.android.answer.utils;

import android.os.SystemClock;

public class FastClickUtil {
    // 两次点击的最小间隔
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * true when this click comes within MIN_CLICK_DELAY_TIME after the last accepted one (a clock
     * that was set back counts as a new click).
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now >= lastClickTime && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
