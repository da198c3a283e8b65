/*
 * Assigns TextWatchAdDialog's three buttons and its title view from the dialog window's decor view
 * or from a given root, so that initClick and processLogic can use them. unbind sets them back to
 * null and may be called only once.
 */
package com.valvavo.android.answer.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.whlf.bdgk.R;

public class TextWatchAdDialog_ViewBinding implements Unbinder {
    private TextWatchAdDialog target;


    /**
     * Looks the views up under the dialog window's decor view.
     */
    public TextWatchAdDialog_ViewBinding(TextWatchAdDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public TextWatchAdDialog_ViewBinding(TextWatchAdDialog target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or its view has the wrong type, and the
        // exception message names the field.
        target.jump_show_ad = Utils.findRequiredViewAsType(source,R.id.jump_show_ad,"field 'jump_show_ad'",Button.class);
        target.close_show_ad = Utils.findRequiredViewAsType(source,R.id.close_show_ad,"field 'close_show_ad'",Button.class);
        target.change_text_title_content = Utils.findRequiredViewAsType(source,R.id.change_text_title_content,"field 'change_text_title_content'",TextView.class);
        target.ad_load_faile = Utils.findRequiredViewAsType(source,R.id.ad_load_faile,"field 'ad_load_faile'",Button.class);
    }

    @Override
    public void unbind() {
        TextWatchAdDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind throws instead of clearing the fields
        // twice.
        this.target = null;
        target.jump_show_ad = null;
        target.close_show_ad = null;
        target.change_text_title_content = null;
        target.ad_load_faile = null;
    }
}
