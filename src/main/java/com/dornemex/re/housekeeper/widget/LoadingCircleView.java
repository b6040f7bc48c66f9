/*
 * Draws a faint full ring with a bright arc on top. The arc either spins, by advancing the start
 * angle every frame, or, once setProgerss has been called, fills clockwise from the top in
 * proportion to a 0-100 value. Both modes share one paint and one oval, and onDraw switches the
 * paint's alpha between the ring and the arc.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的转圈：一段圆弧绕圆心转动，控件可见时一直重绘。
 */
public class LoadingCircleView extends View {

    private static final int SWEEP_ANGLE = 90;
    private static final int DEGREES_PER_FRAME = 8;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mStartAngle;
    /**
     * -1 means no progress has been set, so onDraw spins. setProgerss clamps every value to
     * 0..100, and nothing in this class sets -1 again.
     */
    private int mProgress = -1;

    public LoadingCircleView(Context context) {
        this(context, null);
    }

    public LoadingCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view asks for 40dp square, and resolveSize fits that to the parent's spec. At
        // density 2 it asks for 80px, but an EXACTLY 60px spec yields 60.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke width is subtracted because the stroke is centered on the oval's edge and
        // must stay inside the view. At 80px with an 8px stroke the oval is 72px, inset 4px on
        // each side.
        float diameter = Math.min(getWidth(), getHeight()) - mPaint.getStrokeWidth();
        float left = (getWidth() - diameter) / 2f;
        float top = (getHeight() - diameter) / 2f;
        if (diameter <= 0) {
            return;
        }
        mOval.set(left, top, left + diameter, top + diameter);
        mPaint.setAlpha(60);
        canvas.drawOval(mOval, mPaint);
        mPaint.setAlpha(255);
        if (mProgress >= 0) {
            // Once a progress is set the arc shows it, from the top, instead of spinning.
            canvas.drawArc(mOval, -90, mProgress * 360 / 100f, false, mPaint);
            return;
        }
        canvas.drawArc(mOval, mStartAngle, SWEEP_ANGLE, false, mPaint);
        if (getVisibility() == VISIBLE) {
            // The angle wraps at 360. A new frame is requested only while the view is VISIBLE, so
            // a hidden view stops re-posting frames.
            mStartAngle = (mStartAngle + DEGREES_PER_FRAME) % 360;
            postInvalidateOnAnimation();
        }
    }

    /**
     * Shows a progress of 0-100 (the video's buffering); redraws now when invalidate is true.
     */
    public void setProgerss(int progress, boolean invalidate) {
        // The value is clamped, so -5 shows 0 and 150 shows 100. Without invalidate the new value
        // appears only at the next draw.
        mProgress = Math.max(0, Math.min(100, progress));
        if (invalidate) {
            invalidate();
        }
    }
}
