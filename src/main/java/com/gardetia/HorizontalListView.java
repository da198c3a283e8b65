/*
 * Children are built from the adapter only after a data change, in onMeasure or onLayout, and are
 * then laid out left to right at their measured widths. The observer marks the data as changed and
 * requests layout. onLayout records the total row width, which every scroll is clamped to. Touches
 * are always intercepted, so items never receive them directly; onTouchEvent turns them into
 * scrolling or item clicks.
 */
package com.gardetia;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A one-row list: the adapter's views side by side from left to right. The finger scrolls it
 * sideways, scrollTo(int) scrolls it by pixels, and a tap on an item goes to the
 * OnItemClickListener set with setOnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Set by the observer and cleared by fillViews; it makes the next measure or layout pass
     * rebuild the children.
     */
    private boolean mDataChanged;
    /**
     * The right edge of the last child plus the right padding; this is the limit for scrolling.
     */
    private int mContentWidth;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    /**
     * How far the finger must travel, in pixels, before a press becomes a scroll.
     */
    private final int mTouchSlop;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // Marks a rebuild even for a null adapter, so old children are removed on the next layout.
        mObserver.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Scrolls so that x pixels of the row lie left of the view, kept inside the row.
     */
    public void scrollTo(int x) {
        // The scroll is clamped to the range [0, content width - view width]. With 1200 px of
        // content in a 400 px view, scrollTo(1000) lands at 800; if the content is narrower than
        // the view, the result is 0.
        scrollTo(Math.max(0, Math.min(x, mContentWidth - getWidth())), 0);
    }

    /**
     * One child per adapter item, the old child at that position handed back as convertView.
     */
    private void fillViews() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Reuses the view already at index i, so an adapter that returns its convertView keeps
            // the same child and nothing is re-added.
            View old = i < getChildCount() ? getChildAt(i) : null;
            View child = mAdapter.getView(i, old, this);
            if (child != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                addViewInLayout(child, i, lp, true);
            }
        }
        if (getChildCount() > count) {
            // Drops children beyond the new count; for example, 5 children and 3 items removes the
            // children at indices 3 and 4.
            removeViewsInLayout(count, getChildCount() - count);
        }
        mDataChanged = false;
    }

    private void measureItems(int heightMeasureSpec) {
        // The width is unspecified, so each item takes the width it wants regardless of the row's
        // width.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthSpec, 0, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            fillViews();
        }
        measureItems(heightMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        // The width follows the parent's spec; the height is the tallest child plus vertical
        // padding, limited by the height spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mDataChanged) {
            fillViews();
            // Children rebuilt at layout time are measured against the final height, since they
            // missed onMeasure.
            measureItems(MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        }
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        mContentWidth = x + getPaddingRight();
        // Re-clamps the current scroll, because the content width may have shrunk.
        scrollTo(getScrollX());
    }

    /**
     * Every touch comes here: a tap clicks an item, a sideways move scrolls.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mLastX = x;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, dragging stays on for the rest of the gesture, even if the
                // finger comes back.
                if (mDragging || Math.abs(x - mDownX) > mTouchSlop) {
                    mDragging = true;
                    // The scroll follows the finger: moving it left by 30 px scrolls 30 px further
                    // into the row.
                    scrollTo(getScrollX() + (int) (mLastX - x));
                    mLastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    // Converts the tap to content coordinates by adding the scroll offset before
                    // matching it against child bounds.
                    int sx = (int) x + getScrollX();
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (sx >= child.getLeft() && sx < child.getRight()) {
                            performItemClick(child, i, mAdapter.getItemId(i));
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
