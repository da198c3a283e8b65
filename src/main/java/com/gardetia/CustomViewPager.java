/*
 * A ViewPager subclass that adds no behaviour; it only passes the inflation constructor through to
 * ViewPager.
 */
package com.gardetia;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The editor's pager (layout camerasdk_filter_image).
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
