/*
 * Connects FeedbackActivity to its layout. It assigns mSystemBar and sends clicks on the submit
 * button and on both back views to target.onClick, which tells them apart by view id. unbind
 * reverses this and may be called only once.
 */
package com.valvavo.android.answer.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.whlf.bdgk.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;
    private View textViewSubmitView;
    private View linearLayoutBackView;
    private View imageViewBackView;



    /**
     * Uses the window's decor view as the root in which every id is looked up.
     */
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        target.mSystemBar = Utils.findRequiredViewAsType(source,R.id.system_bar,"field 'mSystemBar'",RelativeLayout.class);

        View view;
        // findRequiredView throws when the id is absent from source, and the exception message
        // names the onClick method.
        view = Utils.findRequiredView(source, R.id.textViewSubmit, "method 'onClick'");
        textViewSubmitView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has moved past the
        // current one, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linearLayoutBack, "method 'onClick'");
        linearLayoutBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'onClick'");
        imageViewBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mSystemBar = null;
        // Removing the listeners releases the anonymous listeners' references to the activity.
        textViewSubmitView.setOnClickListener(null);
        textViewSubmitView = null;
        linearLayoutBackView.setOnClickListener(null);
        linearLayoutBackView = null;
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
    }
}
