/*
 * Assigns Setting2Activity's _SwitchTj from the window's decor view or from a given root, and
 * clears it again in unbind, which throws if called a second time.
 */
package com.valvavo.android.answer.ui.activity;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.whlf.bdgk.R;

public class Setting2Activity_ViewBinding implements Unbinder {
    private Setting2Activity target;



    public Setting2Activity_ViewBinding(Setting2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public Setting2Activity_ViewBinding(Setting2Activity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a Switch.
        target._SwitchTj = Utils.findRequiredViewAsType(source,R.id._SwitchTj,"field '_SwitchTj'",Switch.class);
    }

    @Override
    public void unbind() {
        Setting2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target._SwitchTj = null;
    }
}
