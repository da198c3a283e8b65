/*
 * Shows a long-duration toast with the given text through the application context.
 */
package com.valvavo.android.answer.utils;

import android.widget.Toast;

import com.valvavo.android.answer.AppApplication;

public class ToastUtil {
    public static void showLong(String msg) {
        Toast.makeText(AppApplication.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
