/*
 * Fetches the input-method and telephony system services from the application context, so callers
 * need no Context of their own. Each cast assumes the returned service is that manager type.
 */
package com.valvavo.android.answer.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.valvavo.android.answer.AppApplication;

public class SystemServiceUtil {
    public static InputMethodManager getInputMethodService() {
        return (InputMethodManager) AppApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static TelephonyManager getTelephonyService() {
        return (TelephonyManager) AppApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
