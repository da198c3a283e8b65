/*
 * Shows a full-screen confirmation dialog with confirm and cancel buttons and reports the choice
 * through a listener. The listener and button views live in static fields, so setOnListener on any
 * instance sets the listener for every later show call, and it must be set before the user taps a
 * button.
 */
package com.gardetia;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valvavo.android.answer.utils.LogUtil;
import com.whlf.bdgk.R;

public class GkDeleteDialog {

    public static ImageView saveBtn;
    public static ImageView dropBtn;
    public static OnListener mListener;
    public Integer btnFrom;

    /**
     * Writes the shared static listener and returns this for chaining; the last listener set wins.
     */
    public GkDeleteDialog setOnListener(OnListener listener) {
        mListener = listener;
        return this;
    }

    public static void show(Context context){
        View view = View.inflate(context, R.layout.dialog_gk_delete, null);
        Dialog dialog = new Dialog(context, R.style.AppDiaLogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // Comes after setCanceledOnTouchOutside(true), which also turns cancelling on, so this
        // order leaves back presses and outside taps unable to close the dialog; only the two
        // buttons close it.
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
                LogUtil.wxz("GKSaveDialog--点击确定-------");
                // Dismisses before the callback, so a null listener still closes the dialog and
                // nothing else happens.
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
                LogUtil.wxz("GKSaveDialog--点击取消-------");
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
