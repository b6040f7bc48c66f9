/*
 * Full-screen dialog built around one ImageView that starts in fit-centre mode. Pinches go to a
 * ScaleGestureDetector, which keeps a running zoom in mScale clamped to 1 to 5 and applies it to
 * mMatrix about the pinch focus. One-finger moves pan only while zoomed, and a tap that neither
 * moved nor zoomed dismisses the dialog. setImage resets the zoom and loads through Glide.
 * startMatrix must run before any change to mMatrix so the first change starts from the picture's
 * current placement.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Full-screen photo viewer: shows a photo from a local path or a URL on black, pinch to zoom
 * (1x to 5x) and drag while zoomed; a tap without zoom closes it.
 */
public class RxDialogScaleView extends RxDialog {

    private ImageView mImageView;
    private final Matrix mMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    /**
     * Total zoom relative to fit-centre, where 1 means unzoomed.
     */
    private float mScale = 1f;
    private float mLastX, mLastY;
    /**
     * Set once a finger travels more than 10 px or a second finger goes down, so the lift that
     * follows is not taken as a tap.
     */
    private boolean mMoved;

    public RxDialogScaleView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        mImageView = new ImageView(mContext);
        mImageView.setBackgroundColor(Color.BLACK);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(mImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setFullScreen();
        mScaleDetector = new ScaleGestureDetector(mContext, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The factor is clamped through the total. At mScale 4 and factor 1.5 the target 6
                // becomes 5, so the factor applied is 5/4 = 1.25.
                float target = Math.max(1f, Math.min(mScale * factor, 5f));
                factor = target / mScale;
                mScale = target;
                startMatrix();
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                mImageView.setImageMatrix(mMatrix);
                return true;
            }
        });
        mImageView.setOnTouchListener((v, event) -> {
            // The detector sees every event first, so isInProgress is current when the MOVE branch
            // checks it.
            mScaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = event.getX();
                    mLastY = event.getY();
                    mMoved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Panning is skipped while a pinch is in progress so the two gestures do not
                    // fight.
                    if (mScale > 1f && !mScaleDetector.isInProgress()) {
                        startMatrix();
                        mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                        mImageView.setImageMatrix(mMatrix);
                    }
                    if (Math.abs(event.getX() - mLastX) > 10 || Math.abs(event.getY() - mLastY) > 10) {
                        mMoved = true;
                    }
                    // The last point updates even when not panning, so each delta covers one event
                    // rather than the whole gesture.
                    mLastX = event.getX();
                    mLastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    mMoved = true;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // With two pointers down, the lifted finger's index tells which one remains,
                    // and panning continues from that finger's position.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    mLastX = event.getX(remaining);
                    mLastY = event.getY(remaining);
                    break;
                case MotionEvent.ACTION_UP:
                    // Only an unmoved tap at mScale exactly 1 closes the dialog. Zooming out is
                    // clamped to exactly 1f, so a fully zoomed-out view can be tapped closed
                    // again.
                    if (!mMoved && mScale == 1f) {
                        dismiss();
                    }
                    break;
            }
            return true;
        });
    }

    /** Switches from fit-centre to matrix scaling, keeping the picture where it is. */
    private void startMatrix() {
        // Later calls find MATRIX already set and leave mMatrix untouched.
        if (mImageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            mMatrix.set(mImageView.getImageMatrix());
            mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
    }

    private void resetZoom() {
        mScale = 1f;
        mMatrix.reset();
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /** A local file path or an http(s) URL. */
    public void setImage(String path) {
        // Reset first so a new image never opens at the previous image's zoom.
        resetZoom();
        // A path that does not start with http and names an existing file loads as a File.
        // Anything else, including null or a missing file, goes to Glide as a string.
        if (path != null && !path.startsWith("http") && new File(path).exists()) {
            Glide.with(mContext).load(new File(path)).into(mImageView);
        } else {
            Glide.with(mContext).load(path).into(mImageView);
        }
    }
}
