/*
 * Assigns LoginPolicyDialog's four view fields from the dialog window's decor view or from a given
 * root, so that initClick can attach listeners to them. unbind sets the fields back to null and
 * throws if called twice.
 */
package com.valvavo.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.whlf.bdgk.R;

public class LoginPolicyDialog_ViewBinding implements Unbinder {
    private LoginPolicyDialog target;



    public LoginPolicyDialog_ViewBinding(LoginPolicyDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginPolicyDialog_ViewBinding(LoginPolicyDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view is of another class, so a
        // layout that drops one of these views fails here rather than later in initClick.
        target.mUserAgreement = Utils.findRequiredViewAsType(source,R.id.login_user_agreement,"field 'mUserAgreement'",TextView.class);
        target.mPrivacypolicy = Utils.findRequiredViewAsType(source,R.id.login_privacy_policy,"field 'mPrivacypolicy'",TextView.class);
        target.mUnagree = Utils.findRequiredViewAsType(source,R.id.login_unagree,"field 'mUnagree'",ImageView.class);
        target.mAgree = Utils.findRequiredViewAsType(source,R.id.login_agree,"field 'mAgree'",ImageView.class);
    }

    @Override
    public void unbind() {
        LoginPolicyDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw.
        this.target = null;
        target.mUserAgreement = null;
        target.mPrivacypolicy = null;
        target.mUnagree = null;
        target.mAgree = null;
    }
}
