/*
 * Shows a full-screen dialog that asks for a name, checks it and hands it to a listener. Save
 * rejects names containing a hyphen and names already found in the name list from CommonData,
 * showing a toast and keeping the dialog open; only a name passing both checks closes it and
 * reaches onSaveGuKa. The listener and views are static, shared by all instances and overwritten
 * by each show call.
 */
package com.gardetia;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.welrotec.common.data.CommonData;
import com.valvavo.android.answer.utils.LogUtil;
import com.valvavo.android.answer.utils.ToastUtil;
import com.whlf.bdgk.R;

public class GkInputNameDialog {

    public static EditText mEditTextName;
    public static ImageView saveBtn;
    public static ImageView closeBtn;
    public static OnListener mListener;
    public Integer btnFrom;

    /**
     * Sets the static listener shared by every instance; it must be set before the user can tap
     * save or close.
     */
    public GkInputNameDialog setOnListener(OnListener listener) {
        mListener = listener;
        return this;
    }

    public static void show(Context context){

        View view = View.inflate(context, R.layout.dialog_gk_input_name, null);
        Dialog dialog = new Dialog(context, R.style.AppDiaLogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // Placed after setCanceledOnTouchOutside(true), which also enables cancelling, so the
        // dialog closes only through its buttons.
        dialog.setCancelable(false);
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(wlp);
        dialog.show();

        mEditTextName = view.findViewById(R.id._EditTextName);

        saveBtn = view.findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.wxz("GkInputNameDialog--点击确定-------");
                String newName = mEditTextName.getText().toString();
                // Checked first: a name with a hyphen returns here before the stored names are
                // consulted.
                if(newName.contains("-")){
                    ToastUtil.showLong("名称中不可包含特殊字符-,请重新输入");
                    return;
                }
                // A match in the stored name list blocks the save; the test uses contains on
                // whatever getGuKaNameListTxt returns.
                if (CommonData.getInstance().getGuKaNameListTxt().contains(newName)){
                    ToastUtil.showLong("名称已有重复,请重新输入");
                    return;
                }
                dialog.dismiss();
                if(mListener!=null){
                    // Reads the text again; within this click handler it still equals newName.
                    mListener.onSaveGuKa(mEditTextName.getText().toString());
                }
            }
        });

        closeBtn = view.findViewById(R.id.closeImageV);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.wxz("GkInputNameDialog--点击关闭-------");
                // Close skips both checks and reports onCloseGuKa.
                dialog.dismiss();
                if(mListener!=null){
                    mListener.onCloseGuKa();
                }
            }
        });
    }


    public interface OnListener {

        void onCloseGuKa();
        void onSaveGuKa(String name);
    }
}
