/*
 * Keeps two matrices for the attached ImageView: a base that fits the drawable centred in the
 * padded view, and a supplementary one that holds the user's zoom and pan. Their product is what
 * the view draws. Touches go through a ScaleGestureDetector and a GestureDetector. Their callbacks
 * change only the supplementary matrix and then call checkAndDisplayMatrix to pull the picture
 * back over the view. A size change or update() rebuilds the base and drops the zoom. A tap is
 * first offered to a PhotoView's room parts, and reaches the tap listeners only when none of them
 * claims it.
 */
package com.dornemex.re.housekeeper.widget.gallery;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.dornemex.re.housekeeper.model.CheckPartEntity;

/**
 * Gives an ImageView photo gestures: the picture is fitted to the centre, pinch zooms it (1x to
 * 3x), a double tap toggles 1x and 1.75x at the finger, and a drag moves it while zoomed. A single
 * tap inside the picture reports onPhotoTap with the point as fractions of the picture's width and
 * height; every single tap also reports onViewTap with view coordinates.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * x and y are fractions of the displayed picture: 0 at its left or top edge and 1 at its right
     * or bottom edge.
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * x and y are in view pixels, and this call also comes for taps outside the picture.
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /** Told which room part of a floor plan was tapped. */
    public interface OnRoomPartTapListener {
        void onRoomPartTap(CheckPartEntity checkPart);
    }

    /**
     * These are limits on the supplementary scale, so 1 is the fitted size and 3 is three times
     * it.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final float[] mMatrixValues = new float[9];
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;

    /**
     * The MATRIX scale type is needed for setImageMatrix to take effect. The update() at the end
     * leaves an identity base if the view has no size yet, and onLayoutChange refits once the view
     * is laid out.
     */
    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        // Clamps the resulting scale and rescales the factor to match: at 2.8 with
                        // a pinch factor of 1.2, the product 3.36 is cut to 3, so the factor
                        // applied becomes 3/2.8, about 1.07.
                        float target = Math.max(MIN_SCALE, Math.min(getScale() * factor, MAX_SCALE));
                        factor = target / getScale();
                        mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        checkAndDisplayMatrix();
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pans only while zoomed and not mid-pinch; the distances are old position minus
                // new position, hence the negation.
                if (getScale() > MIN_SCALE && !mScaleDetector.isInProgress()) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    checkAndDisplayMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed taps arrive only after the double-tap timeout, so a double tap never
                // also counts as a single tap.
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // From 1.2 the target is 1.75, a factor of about 1.46 about the finger. From 1.75
                // or above it returns to 1, and checkAndDisplayMatrix then recentres any leftover
                // shift.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                checkAndDisplayMatrix();
                return true;
            }
        });
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    /** Fits the current drawable again and drops the zoom. */
    public void update() {
        // Both matrices are reset, so any zoom and pan is lost.
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        Drawable d = mImageView.getDrawable();
        int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        // A drawable without an intrinsic size, or a view that is not yet laid out, keeps the
        // identity base.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        mImageView.setImageMatrix(getDrawMatrix());
    }

    public Matrix getDrawMatrix() {
        // The supplementary matrix is post-concatenated, so zoom and pan act in view coordinates
        // after the fit. The same Matrix object is returned every time and is overwritten by the
        // next call.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /** The user's zoom and pan on top of the fit. */
    public Matrix getSuppMatrix() {
        return mSuppMatrix;
    }

    public float getScale() {
        // Only the X scale is read, which holds because the supplementary matrix only ever gets
        // uniform scales and translations.
        mSuppMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }

    /** Where the picture is drawn in the view, or null without one. */
    public RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(rect);
        return rect;
    }

    /** Keeps a zoomed picture over the view: no gap at an edge it can cover, centred where it can't. */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            // Without a drawable, the view's own bounds mapped through the zoom are checked
            // instead.
            rect = new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight());
            mSuppMatrix.mapRect(rect);
        }
        // Each axis is handled on its own. With a view 1080 wide, a 2160-wide picture at left 100
        // gets dx -100, which closes the left gap. An 800-wide picture at left 50 gets dx
        // (1080-800)/2-50 = 90, which centres it.
        float dx = 0, dy = 0;
        int width = mImageView.getWidth();
        int height = mImageView.getHeight();
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        mSuppMatrix.postTranslate(dx, dy);
        mImageView.setImageMatrix(getDrawMatrix());
        mImageView.invalidate();
    }

    private void onTap(float x, float y) {
        // A PhotoView that claims the tap for a room part ends it here, so neither listener is
        // told.
        if (mImageView instanceof PhotoView && ((PhotoView) mImageView).onRoomPartTap(x, y)) {
            return;
        }
        RectF rect = getDisplayRect();
        if (mPhotoTapListener != null && rect != null && rect.contains(x, y)) {
            // The fractions come from the display rect: with left 100 and width 800, x 500 gives
            // 0.5.
            mPhotoTapListener.onPhotoTap(mImageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        }
        if (mViewTapListener != null) {
            mViewTapListener.onViewTap(mImageView, x, y);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event, so a pinch, a drag and taps can follow one another
        // within one touch stream.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed the picture keeps the drag; a pager around it gets the swipe otherwise.
        ViewParent parent = v.getParent();
        if (parent != null) {
            // A pointer count above 1 keeps a pinch that starts at 1x from being taken as a page
            // swipe.
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        // Only a change of size refits, because a refit also drops the zoom; a move alone keeps
        // it.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
