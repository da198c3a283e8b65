/*
 * Dialog asking the user to accept the user agreement and privacy policy. The two text links open
 * those pages in BrowserActivity, the disagree image closes the dialog, and the agree image starts
 * XSBusiSdk.wxBind. Only a successful bind calls the OnListener set through setOnListener and then
 * dismisses. Every click is first filtered through FastClickUtil.isFastClick.
 */
package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.ui.activity.BrowserActivity;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.whlf.bdgk.R;
import com.valrera.android.xsbusi.WXLoginListener;
import com.valrera.android.xsbusi.XSBusiSdk;

public class LoginPolicyDialog extends BaseDialog {

    public LoginPolicyDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @BindView(R.id.login_user_agreement)
    TextView mUserAgreement;

    @BindView(R.id.login_privacy_policy)
    TextView mPrivacypolicy;

    @BindView(R.id.login_unagree)
    ImageView mUnagree;

    @BindView(R.id.login_agree)
    ImageView mAgree;

    /**
     * Optional; when it is null, a successful bind only dismisses the dialog.
     */
    OnListener mListener;

    @Override
    protected void initClick() {
        super.initClick();
        mUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that FastClickUtil judges too soon after the previous one is ignored.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                BrowserActivity.intentTo(getContext(), "用户协议", "http://pf.example/about/bdgk/huawei/useragreement.html");
            }
        });

        mPrivacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                BrowserActivity.intentTo(getContext(), "隐私政策", "http://pf.example/about/bdgk/huawei/privacy.html");
            }
        });

        mUnagree.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            dismiss();
        });

        mAgree.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            XSBusiSdk.wxBind(new WXLoginListener() {
                @Override
                public void onSuccess() {
                    if (mListener != null) {
                        mListener.OnSuccess();
                    }
                    dismiss();
                }

                // On failure nothing happens, so the dialog stays open for another try.
                @Override
                public void onFailure() {
                }
            });
        });
    }

    public void setOnListener(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback for a successful bind started from the agree button.
     */
    public interface OnListener {
        void OnSuccess();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_policy_fcct;
    }
}
