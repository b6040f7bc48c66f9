/*
 * Keeps one matrix for the view: fitCenter sets it to the fitted, centred placement, and each
 * pinch post-scales it about the fingers. mScale tracks the zoom relative to the fit, so the clamp
 * works on that rather than on the matrix's absolute scale. A new drawable or a new size refits
 * the image and resets the zoom.
 */
package com.dornemex.re.housekeeper.widget.scaleimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放的大图：图片先按控件大小居中适配，双指在 1 到 4 倍之间缩放。
 */
public class RxScaleImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    /**
     * mBaseScale is the fit factor; mScale is the pinch zoom on top of it, from 1 to MAX_SCALE.
     */
    private float mBaseScale = 1f;
    private float mScale = 1f;

    public RxScaleImageView(Context context) {
        this(context, null);
    }

    public RxScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RxScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // At 3.5 with a factor of 1.5, the product 5.25 is cut to 4, so the matrix gets
                // 4/3.5, about 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                float factor = target / mScale;
                mScale = target;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    private void fitCenter() {
        Drawable d = getDrawable();
        // This runs both before and after layout. Until the view has a size and the drawable a
        // positive intrinsic size, the matrix is left as it was.
        if (d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // The smaller ratio fits the whole image: 1000x500 in a 500x500 view gives 0.5, drawn at
        // 500x250 and shifted down 125.
        mBaseScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        mScale = 1f;
        mMatrix.reset();
        mMatrix.postScale(mBaseScale, mBaseScale);
        mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * mBaseScale) / 2f,
                (getHeight() - d.getIntrinsicHeight() * mBaseScale) / 2f);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Every event goes to the pinch detector only; this view does no pan or tap handling.
        return true;
    }
}
