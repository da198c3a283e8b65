/*
 * Builds a themed Dialog that sends a "page_enter" event through TrackClient when it is shown and
 * a "page_exit" event when it is dismissed. Both events carry the caller's class name and any
 * params passed in. The dialog comes back empty, so the caller must set its content and call
 * show() itself. The events fire only from those two listener callbacks.
 */
package com.welrotec.cyzqb.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welrotec.cyzqb.R;
import com.welrotec.cyzqb.sdk.TrackClient;

import java.util.HashMap;
import java.util.Map;

public class DialogManager {
    private static final String TAG = "DialogManager";
    /**
     * Goes up on every call to dialog(), whether or not the dialog is ever shown, and nothing here
     * resets it.
     */
    public static int pageEnterTimes = 0;

    public static Dialog dialog(Context context, Map<String, Object> params) {
        pageEnterTimes++;
        // The class name at frame index 3 becomes page_name. With fewer than four frames it stays
        // empty.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String pageName = "";
        if (stackTrace.length >= 4) {
            StackTraceElement currentPageElement = stackTrace[3];
            pageName = currentPageElement.getClassName();
        }
        // pageName is assigned twice above, so the anonymous listeners need this final copy.
        final String finalPageName = pageName;
        Dialog dialog = new Dialog(context, R.style.AppDiaLogTheme);
        // A Dialog holds one show listener and one dismiss listener, so a caller that sets its own
        // replaces the tracking for that event.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("category", "page_enter");
                eventParams.put("page_name", finalPageName);
                if (params != null) {
                    // params is read when the event fires, not when the dialog is built. It is
                    // copied after the two fixed keys, so a params entry such as {"category":"x"}
                    // overrides "page_enter" and the event goes out with category x.
                    eventParams.putAll(params);
                }
                TrackClient.getInstance().track(eventParams);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("category", "page_exit");
                eventParams.put("page_name", finalPageName);
                if (params != null) {
                    eventParams.putAll(params);
                }
                TrackClient.getInstance().track(eventParams);
            }
        });
        return dialog;
    }
}
