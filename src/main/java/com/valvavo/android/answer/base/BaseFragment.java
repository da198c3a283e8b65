/*
 * Base for fragments that only need a layout and bound views.
 */
package com.valvavo.android.answer.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates getLayout() and binds the @BindView fields against the inflated view.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayout(), container, false);
        // Binds against the inflated view, because the fragment has no view of its own at this
        // point.
        ButterKnife.bind(this, view);
        return view;
    }

    protected abstract int getLayout();
}
