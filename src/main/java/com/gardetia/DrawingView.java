/*
 * Records one finger outline as a Path and draws it in red over the image. Each new press discards
 * the previous outline, and lifting the finger closes the shape back to its starting point.
 */
package com.gardetia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 手绘视图：手指画出的轮廓线显示在图片上，getDrawingPath()返回它，用来抠图。每次按下开始一条新轮廓。
 */
public class DrawingView extends ImageView {
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.RED);
        // The stroke width is 3 dp converted to pixels, for example 9 px on a density-3 screen.
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public Path getDrawingPath() {
        return mPath;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                mPath.close();
                break;
            // Other actions, such as a second pointer, are not consumed and leave the path
            // unchanged.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }
}
