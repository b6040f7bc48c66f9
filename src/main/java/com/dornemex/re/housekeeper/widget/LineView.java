/*
 * Draws a dashed 1dp line with a filled dot at each end, in a shape picked by the second LineView
 * styleable attribute. init sets up one shared Paint and reads the attributes. onMeasure records
 * the spec sizes that onDraw uses for positions. onDraw switches the paint to fill for the dots
 * and back to stroke for the dashed path. STRAIGHT runs vertically down the left edge;
 * RIGHT_BOTTOM turns right along the bottom into an L; LEFT_TOP draws nothing.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dornemex.re.housekeeper.R;

import app.device.AndroidUtils;

/**
 * 根据宽高绘制指定样式的线条(虚线)
 */

public class LineView extends View {

    /**
     * Shared by the dots and the path; onDraw changes its style between them, so the order of
     * those calls matters.
     */
    private Paint mPaint;
    private LineStyle mLineStyle;
    private float mHorizontalLength;

    private int mRadius;

    private int mWidth;
    private int mHeight;
    private int mEndPointPadding;


    private Path mPath;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Dot radius, and x of the vertical line: the line is centred on the left dots, 3dp from
        // the left edge.
        mRadius = AndroidUtils.dpToPx(3f);
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(AndroidUtils.dpToPx(1f));
        // Dash pattern: 6dp drawn, then 2dp gap, starting at phase 0.
        mPaint.setPathEffect(new DashPathEffect(new float[]{AndroidUtils.dpToPx(6f), AndroidUtils.dpToPx(2f)}, 0));
        mPath = new Path();
        // 获取自定义属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LineView);
        // Styleable index 0 read as a dimension, 0 when absent.
        mHorizontalLength = typedArray.getDimension(0, 0f);
        // Styleable index 1: 0 is STRAIGHT, 1 is RIGHT_BOTTOM, 2 is LEFT_TOP; 0 is also used when
        // the attribute is absent.
        int lineStyleCode = typedArray.getInt(1, 0);
        switch (lineStyleCode) {
            case 0:
                mLineStyle = LineStyle.STRAIGHT;
                break;
            case 1:
                mLineStyle = LineStyle.RIGHT_BOTTOM;
                break;
            case 2:
                mLineStyle = LineStyle.LEFT_TOP;
                break;
        }
        typedArray.recycle();
        // Inset that keeps the dots off the view's top and bottom edges.
        mEndPointPadding = AndroidUtils.dpToPx(3f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (mLineStyle) {
            case STRAIGHT:
                // Dots are drawn in FILL so they appear solid.
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(mRadius, mRadius + mEndPointPadding, mRadius, mPaint);
                canvas.drawCircle(mRadius, mHeight - mRadius - mEndPointPadding, mRadius, mPaint);
                // Set back to STROKE so the path draws as a dashed line and not as a filled shape.
                mPaint.setStyle(Paint.Style.STROKE);
                mPath.reset();
                // At 1px per dp with a height of 100: the dots are centred at y 6 and 94, and the
                // path runs from y 11 to y 95 at x 3.
                mPath.moveTo(mRadius, mRadius * 2 + AndroidUtils.dpToPx(2f) + mEndPointPadding); // 此点为路径的起点
                mPath.lineTo(mRadius, mHeight - AndroidUtils.dpToPx(2f) - mEndPointPadding);
                canvas.drawPath(mPath, mPaint);
                break;
            case RIGHT_BOTTOM:
                mPaint.setStyle(Paint.Style.FILL);
                // Bottom dot is centred 2r + padding from the right edge and r + padding from the
                // bottom; the top dot stays at the left.
                canvas.drawCircle(mWidth - mRadius * 2 - mEndPointPadding, mHeight - mRadius - mEndPointPadding, mRadius, mPaint);
                canvas.drawCircle(mRadius, mRadius + mEndPointPadding, mRadius, mPaint);
                mPaint.setStyle(Paint.Style.STROKE);
                mPath.reset();
                mPath.moveTo(mRadius, mRadius * 2 + AndroidUtils.dpToPx(2f) + mEndPointPadding); // 此点为路径的起点
                mPath.lineTo(mRadius, mHeight - AndroidUtils.dpToPx(2f) - mEndPointPadding);
                // Horizontal leg along the bottom, ending at the x of the bottom-right dot's
                // centre.
                mPath.lineTo(mWidth - mEndPointPadding - mRadius * 2, mHeight - AndroidUtils.dpToPx(2f) - mEndPointPadding);
                canvas.drawPath(mPath, mPaint);
                break;

            case LEFT_TOP:

                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the spec sizes, not the measured dimensions, so the drawing follows what the
        // parent offered.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }


    public enum LineStyle {
        STRAIGHT, RIGHT_BOTTOM, LEFT_TOP
    }


}
