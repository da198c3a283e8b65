/*
 * Shows a full-width form dialog that checks a name and an ID number before reporting to a
 * Listener. Submit tests the name against a regex and then the ID through IdentificationCodeUtils.
 * On the first failure it shows a long toast and leaves the dialog open; only when both pass does
 * it dismiss and call onSubmit. Exit dismisses and calls onExit without any checks, and the
 * entered text is never passed to the listener.
 */
package com.welrotec.cyzqb.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welrotec.cyzqb.R;
import com.welrotec.cyzqb.utils.IdentificationCodeUtils;
import com.valvavo.android.answer.utils.ToastUtil;

import java.util.regex.Pattern;

public class HealthTipsDialog {
    /**
     * Both callbacks run after the dialog has been dismissed. A null listener is allowed and
     * simply skipped.
     */
    public static interface Listener {
        void onSubmit();
        void onExit();
    }

    private static final String ID_CARD_NAME_REGEX = "[\\u4e00-\\u9fa5]{2,5}(?:·[\\u4e00-\\u9fa5]{2,5})*";
    private static Pattern PATTERN_ID_CARD_NAME_REGEX = Pattern.compile(ID_CARD_NAME_REGEX);

    public static void show(Context context, Listener listener){
        View view = View.inflate(context, R.layout.dialog_health_tips, null);
        final Dialog dialog = new Dialog(context, R.style.AppDiaLogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // This call comes after setCanceledOnTouchOutside(true), so back presses and outside
        // touches do not cancel the dialog. In the reverse order, setCanceledOnTouchOutside(true)
        // would switch cancelling back on.
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Full window width, height of the content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        // The views are found after show(), which is fine because they belong to the already
        // inflated view rather than to the window.
        dialog.show();
        final EditText _EditTextName = view.findViewById(R.id._EditTextName);
        final EditText _EditTextIDNumber = view.findViewById(R.id._EditTextIDNumber);
        TextView _TextViewSubmit = view.findViewById(R.id._TextViewSubmit);
        _TextViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked first, so when both fields are wrong only the name toast
                // appears.
                if(!PATTERN_ID_CARD_NAME_REGEX.matcher(_EditTextName.getText().toString()).matches()){
                    ToastUtil.showLong("请输入正确的姓名");
                    return;
                }
                if(!IdentificationCodeUtils.isIdentityCode(_EditTextIDNumber.getText().toString())){
                    ToastUtil.showLong("请输入正确的身份证号码");
                    return;
                }
                // The dialog is dismissed before the callback, so the listener always sees it
                // closed.
                dialog.dismiss();
                if(listener!=null){
                    listener.onSubmit();
                }
            }
        });
        TextView _TextViewExit = view.findViewById(R.id._TextViewExit);
        _TextViewExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener!=null){
                    listener.onExit();
                }
            }
        });
    }
}
