/*
 * Shows a full-screen dialog with save and discard buttons, dismissing it and then calling
 * onSaveGuKa or onDropGuKa on the listener. The listener and buttons are static fields, so
 * setOnListener on any instance affects every later show call, and the listener must be in place
 * before a button is tapped.
 */
package com.gardetia;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valvavo.android.answer.utils.LogUtil;
import com.whlf.bdgk.R;

public class GkSaveDialog {

    public static ImageView saveBtn;
    public static ImageView dropBtn;
    public static OnListener mListener;
    public Integer btnFrom;

    /**
     * Overwrites the one shared listener and returns this for chaining.
     */
    public GkSaveDialog setOnListener(OnListener listener) {
        mListener = listener;
        return this;
    }

    public static void show(Context context){
        View view = View.inflate(context, R.layout.dialog_gk_save, null);
        Dialog dialog = new Dialog(context, R.style.AppDiaLogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // Comes after setCanceledOnTouchOutside(true), which also enables cancelling, so back
        // presses and outside taps do not close the dialog.
        dialog.setCancelable(false);
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(wlp);
        dialog.show();

        saveBtn = view.findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.wxz("GKSaveDialog--点击保存-------");
                dialog.dismiss();
                if(mListener!=null){
                    mListener.onSaveGuKa();
                }
            }
        });

        dropBtn = view.findViewById(R.id.dropBtn);
        dropBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.wxz("GKSaveDialog--点击丢弃-------");
                // Dismiss runs first, so without a listener the dialog still closes but the
                // discard is reported to no one.
                dialog.dismiss();
                if(mListener!=null){
                    mListener.onDropGuKa();
                }
            }
        });
    }


    public interface OnListener {

        void onDropGuKa();
        void onSaveGuKa();
    }
}
