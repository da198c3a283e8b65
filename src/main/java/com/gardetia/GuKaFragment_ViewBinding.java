/*
 * Binds GuKaFragment's four view fields by id from the inflated view and clears them on unbind.
 * Each lookup fails at once if the id is missing or the view is not of the expected type.
 */
package com.gardetia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.whlf.bdgk.R;

public class GuKaFragment_ViewBinding implements Unbinder {
    private GuKaFragment target;

    public GuKaFragment_ViewBinding(GuKaFragment target, View source) {
        this.target = target;

        target.stickerBg = Utils.findRequiredViewAsType(source, R.id.stickerBg, "field 'stickerBg'", ImageView.class);
        target.mStickerLayout = Utils.findRequiredViewAsType(source, R.id.stickerLayout, "field 'mStickerLayout'", FrameLayout.class);
        target.mNameTextV = Utils.findRequiredViewAsType(source, R.id.nameTextV, "field 'mNameTextV'", TextView.class);
        target.mTimeTextV = Utils.findRequiredViewAsType(source, R.id.timeTextV, "field 'mTimeTextV'", TextView.class);
    }

    @Override
    public void unbind() {
        GuKaFragment target = this.target;
        // Unbinding works once: target is cleared here, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stickerBg = null;
        target.mStickerLayout = null;
        target.mNameTextV = null;
        target.mTimeTextV = null;
    }
}
