/*
 * Template for activities: subclasses supply the layout id, may override initData, and can read
 * the status bar height.
 */
package com.valvavo.android.answer.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Sets the getLayoutId() content, binds the @BindView fields, then calls initData.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView, because binding looks up views in the content just set;
        // initData can then use the bound fields.
        ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected int getStatusBarHeight() {
        // Looks up the platform dimension by name. If it is not found, the id is 0 and the height
        // returned is 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
