/*
 * Each sticker is a full-size view stacked in its parent, and its own matrix positions the bitmap.
 * Placement happens once per init, inside onLayout. ACTION_DOWN picks a mode from the corner
 * handles or the bitmap area, and moves update the matrix. ACTION_UP reports the result to the
 * listener together with the sticker's flag.
 */
package com.gardetia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvavo.android.answer.utils.LogUtil;

/**
 * 贴纸视图：铺满父布局，贴纸图片按mMatrix画在其中。手指拖动贴纸；编辑状态下画出边框、
 * 左上删除角、右上复制角和右下缩放旋转角。落在贴纸范围外的触摸返回false，交给下层贴纸和页面。
 * 回调码：1删除 2点击 3移动 4复制。
 */
public class HSuperImageView extends ImageView {
    /**
     * This field is public so that a copy can find its source: onLayout matches siblings by this
     * exact Bitmap reference.
     */
    public Bitmap mBitmap;
    private final int mFlag;
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private boolean mEditMode = false;
    private boolean mCopy = false;
    private boolean mPlaced = false;
    private OnStickerListener mListener;

    /**
     * Touch modes chosen on ACTION_DOWN. DELETE and COPY share their values with listener codes 1
     * and 4.
     */
    private static final int NONE = 0, DELETE = 1, DRAG = 2, COPY = 4, SCALE = 5;
    private int mMode = NONE;
    /**
     * mMoved marks that the finger has passed the 4 dp slop, so ACTION_UP no longer counts as a
     * click. mLastX/Y hold the previous move point and mDownX/Y the press point.
     */
    private boolean mMoved;
    private float mLastX, mLastY, mDownX, mDownY;

    public interface OnStickerListener {
        void onStickerModeChanged(int flag, int code, HSuperImageView sticker);
    }

    public HSuperImageView(Context context, int flag) {
        super(context);
        mFlag = flag;
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setOnStickerListener(OnStickerListener listener) {
        mListener = listener;
    }

    /** 放在父布局中间 */
    public void init(Bitmap bitmap) {
        mBitmap = bitmap;
        mCopy = false;
        mPlaced = false;
        // requestLayout leads to onLayout, where the cleared mPlaced lets the sticker be
        // positioned again.
        requestLayout();
    }

    /** 复制的贴纸放在原贴纸旁边 */
    public void initCopy(Bitmap bitmap) {
        init(bitmap);
        // The flag is set after init because the layout pass that init requests runs later, and
        // that pass must see the copy flag.
        mCopy = true;
    }

    public void setStickEditMode(boolean editMode) {
        mEditMode = editMode;
        invalidate();
    }

    public boolean getStickEditMode() {
        return mEditMode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 铺满父布局，贴纸可以被拖到页面任何位置
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Placement waits until both a bitmap and a real size exist, since getWidth() is 0 before
        // the first measure.
        if (mPlaced || mBitmap == null || getWidth() == 0) {
            return;
        }
        mPlaced = true;
        HSuperImageView original = null;
        if (mCopy && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            // If several siblings share the bitmap, the loop keeps the last match in child order.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child != this && child instanceof HSuperImageView && ((HSuperImageView) child).mBitmap == mBitmap) {
                    original = (HSuperImageView) child;
                }
            }
        }
        if (original != null) {
            mMatrix.set(original.mMatrix);
        } else {
            // Fits the bitmap inside the view without ever enlarging it. A 2000x1000 bitmap in a
            // 1000x1500 view gives min(1, 0.5, 1.5) = 0.5, while a small bitmap keeps scale 1.
            float scale = Math.min(1f, Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight()));
            mMatrix.setScale(scale, scale);
            // Centres the scaled bitmap: at scale 0.5 the resulting 1000x500 image sits at (0,
            // 500).
            mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2, (getHeight() - mBitmap.getHeight() * scale) / 2);
        }
        if (mCopy) {
            // A copy is shifted 20 dp right and down from the original, or from the centred
            // position if no original was found.
            mMatrix.postTranslate(20 * mDensity, 20 * mDensity);
        }
        LogUtil.wxz("HSuperImageView---放置贴纸---flag==" + mFlag + "---copy==" + mCopy);
    }

    /** 贴纸四角在视图中的坐标：左上、右上、右下、左下 */
    private float[] corners() {
        // The corners are in bitmap space and are mapped through mMatrix, so they follow drag,
        // scale and rotation. Callers read them as x,y pairs by index 0 to 3.
        float[] pts = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        mMatrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, mMatrix, null);
        if (!mEditMode) {
            return;
        }
        float[] p = corners();
        // The drawn handle radius is 10 dp, while near() accepts touches within 14 dp, a slightly
        // larger area than the drawn circle.
        float r = 10 * mDensity;
        mPaint.setStrokeWidth(2 * mDensity);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], mPaint);
        }
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN};
        // Only corners 0 to 2 get handles; the bottom-left corner has none.
        for (int i = 0; i < 3; i++) {
            float x = p[i * 2], y = p[i * 2 + 1];
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(colors[i]);
            canvas.drawCircle(x, y, r, mPaint);
            mPaint.setColor(Color.WHITE);
            float d = r / 2;
            if (i == 0) {
                // 删除：叉
                canvas.drawLine(x - d, y - d, x + d, y + d, mPaint);
                canvas.drawLine(x - d, y + d, x + d, y - d, mPaint);
            } else if (i == 1) {
                // 复制：加号
                canvas.drawLine(x - d, y, x + d, y, mPaint);
                canvas.drawLine(x, y - d, x, y + d, mPaint);
            } else {
                // 缩放旋转：圆圈
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(x, y, d, mPaint);
            }
        }
    }

    private boolean near(float[] p, int i, float x, float y) {
        return Math.hypot(x - p[i * 2], y - p[i * 2 + 1]) <= 14 * mDensity;
    }

    private boolean inBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into bitmap coordinates, so the hit test also works for a rotated or
        // scaled sticker.
        mMatrix.invert(inverse);
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= mBitmap.getWidth() && pt[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Empty or hidden stickers pass the touch on to the views beneath them.
        if (mBitmap == null || getVisibility() != VISIBLE) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // Handles are tested before the body, in the order delete, copy, scale, so a touch
                // near overlapping handles takes the first match.
                if (mEditMode && near(p, 0, x, y)) {
                    mMode = DELETE;
                } else if (mEditMode && near(p, 1, x, y)) {
                    mMode = COPY;
                } else if (mEditMode && near(p, 2, x, y)) {
                    mMode = SCALE;
                } else if (inBitmap(x, y)) {
                    mMode = DRAG;
                } else {
                    mMode = NONE;
                    return false;
                }
                mMoved = false;
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                // 贴纸接住的手势不让页面(ViewPager)拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMode == DRAG || mMode == SCALE) {
                    // A 4 dp slop applies: smaller moves neither drag nor count as moved, so a
                    // slightly shaky tap still counts as a click.
                    if (!mMoved && Math.hypot(x - mDownX, y - mDownY) < 4 * mDensity) {
                        return true;
                    }
                    mMoved = true;
                    if (mMode == DRAG) {
                        mMatrix.postTranslate(x - mLastX, y - mLastY);
                    } else {
                        // Scale and rotation pivot on the sticker's current centre, mapped through
                        // the matrix.
                        float[] c = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
                        mMatrix.mapPoints(c);
                        double oldDist = Math.hypot(mLastX - c[0], mLastY - c[1]);
                        double newDist = Math.hypot(x - c[0], y - c[1]);
                        // This guard keeps a finger placed exactly on the centre from causing a
                        // division by zero.
                        if (oldDist > 0 && newDist > 0) {
                            // The scale is the ratio of the finger's new and old distances to the
                            // centre, and the rotation is the change in angle. Moving from 100 px
                            // to 150 px away at the same angle scales by 1.5 and rotates by 0
                            // degrees.
                            float scale = (float) (newDist / oldDist);
                            float degrees = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]) - Math.atan2(mLastY - c[1], mLastX - c[0]));
                            mMatrix.postScale(scale, scale, c[0], c[1]);
                            mMatrix.postRotate(degrees, c[0], c[1]);
                        }
                    }
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                    notifyListener(3);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The mode is cleared before notifying, so a listener that removes or re-inits the
                // sticker starts from NONE.
                int mode = mMode;
                mMode = NONE;
                // Delete and copy fire only if the finger is still on the same handle when lifted,
                // so sliding off the handle cancels them.
                if (mode == DELETE && near(corners(), 0, x, y)) {
                    notifyListener(1);
                } else if (mode == COPY && near(corners(), 1, x, y)) {
                    notifyListener(4);
                } else if (mode == DRAG && !mMoved) {
                    notifyListener(2);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mMode = NONE;
                return true;
        }
        // Reached for other actions, such as extra pointers; these are consumed only while a mode
        // is active.
        return mMode != NONE;
    }

    private void notifyListener(int code) {
        if (mListener != null) {
            mListener.onStickerModeChanged(mFlag, code, this);
        }
    }
}
