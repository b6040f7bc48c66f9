/*
 * ImageView whose zoom and taps are handled by a PhotoViewAttacher, and which also draws
 * floor-plan parts over the image. setRoomPartList stores the plan size and the parts that parse
 * into rectangles, and one of the render methods turns drawing on. On each draw and each tap, the
 * plan's rectangle in the view is rebuilt: the plan is fitted centred into the view, then moved by
 * the attacher's matrix. Each part is scaled from plan pixels into that rectangle, so overlays and
 * hit tests follow pan and zoom.
 */
package com.dornemex.re.housekeeper.widget.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.dornemex.re.housekeeper.model.CheckPartEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Zoomable picture (see PhotoViewAttacher). As a floor plan it also carries the plan's room parts:
 * each part is a rectangle (horizontal, vertical, width, height) in the pixels of the plan image;
 * the parts are drawn over the plan, with or without the plan image, follow its zoom, and a tap on
 * one reports that part to the OnRoomPartTapListener.
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher mAttacher;

    /**
     * Plan size in image pixels, the space that part coordinates are given in.
     */
    private float mPlanWidth;
    private float mPlanHeight;
    /**
     * Fallback size used before layout, while getWidth and getHeight are still 0.
     */
    private int mViewWidth;
    private int mViewHeight;
    /**
     * mPartRects.get(i) is the parsed rectangle of mParts.get(i); both lists are only added to
     * together, which keeps them in step.
     */
    private final List<CheckPartEntity> mParts = new ArrayList<>();
    private final List<RectF> mPartRects = new ArrayList<>();
    /**
     * Off until a render method is called, so setRoomPartList alone draws nothing and taps find no
     * part.
     */
    private boolean mShowParts;
    private PhotoViewAttacher.OnRoomPartTapListener mRoomPartTapListener;

    /**
     * Fill, outline and label take each part's colour, and the fill is made translucent for every
     * part.
     */
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAttacher = new PhotoViewAttacher(this);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(2);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }

    public void setOnRoomPartTapListener(PhotoViewAttacher.OnRoomPartTapListener listener) {
        mRoomPartTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // mAttacher is still null while the ImageView constructor runs and may set an image from
        // XML attributes, so the update is skipped then.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    /**
     * The plan image's size in pixels, the size the plan is shown at, and its parts. A part whose
     * position or size is not a number is left out.
     */
    public void setRoomPartList(float planWidth, float planHeight, int viewWidth, int viewHeight,
                                ArrayList<CheckPartEntity> parts) {
        mPlanWidth = planWidth;
        mPlanHeight = planHeight;
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        mParts.clear();
        mPartRects.clear();
        if (parts != null) {
            for (CheckPartEntity part : parts) {
                try {
                    // A null or non-numeric field throws before anything is added, so that part is
                    // dropped while the parts before it stay.
                    float left = Float.parseFloat(part.horizontal);
                    float top = Float.parseFloat(part.vertical);
                    // Position plus size gives the corners; horizontal 10, vertical 20, width 30
                    // and height 40 make the rectangle 10,20 to 40,60.
                    RectF rect = new RectF(left, top, left + Float.parseFloat(part.width), top + Float.parseFloat(part.height));
                    mParts.add(part);
                    mPartRects.add(rect);
                } catch (NumberFormatException | NullPointerException e) {
                    // no position: the part cannot be placed on the plan
                }
            }
        }
        invalidate();
    }

    /** Shows the parts alone (the plan image did not load). */
    public void renderRoomPartList() {
        mShowParts = true;
        invalidate();
    }

    /** Shows the plan image with its parts over it. */
    public void renderRoomSrcAndPartList() {
        mShowParts = true;
        // The attacher is updated as it is for any new image, before the redraw.
        mAttacher.update();
        invalidate();
    }

    /** Where the plan lies in the view before zoom: its image size fitted to the centre. */
    private RectF planRect() {
        // Uses the laid-out size when there is one, and the values from setRoomPartList otherwise.
        int width = getWidth() > 0 ? getWidth() : mViewWidth;
        int height = getHeight() > 0 ? getHeight() : mViewHeight;
        RectF rect = new RectF();
        // Any zero or negative size gives an empty rectangle, which onDraw treats as nothing to
        // draw.
        if (mPlanWidth <= 0 || mPlanHeight <= 0 || width <= 0 || height <= 0) {
            return rect;
        }
        Matrix fit = new Matrix();
        // The CENTER fit keeps the aspect ratio. A 1000×500 plan in a 500×500 view scales by 0.5
        // to 500×250 and sits at top 125.
        fit.setRectToRect(new RectF(0, 0, mPlanWidth, mPlanHeight), new RectF(0, 0, width, height),
                Matrix.ScaleToFit.CENTER);
        // The attacher's getSuppMatrix is applied after the fit, so the rectangle moves with it.
        fit.postConcat(mAttacher.getSuppMatrix());
        rect.set(0, 0, mPlanWidth, mPlanHeight);
        fit.mapRect(rect);
        return rect;
    }

    private RectF partRect(RectF plan, RectF part) {
        // Per-axis scale from plan pixels to view pixels. In the 1000×500 example both are 0.5, so
        // a part corner at 100,100 lands at 50,175.
        float sx = plan.width() / mPlanWidth;
        float sy = plan.height() / mPlanHeight;
        return new RectF(plan.left + part.left * sx, plan.top + part.top * sy,
                plan.left + part.right * sx, plan.top + part.bottom * sy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowParts || mParts.isEmpty()) {
            return;
        }
        RectF plan = planRect();
        if (plan.isEmpty()) {
            return;
        }
        for (int i = 0; i < mParts.size(); i++) {
            CheckPartEntity part = mParts.get(i);
            RectF rect = partRect(plan, mPartRects.get(i));
            // A part has problems when partProblemCount is not null, not empty and not "0"; any
            // other text counts, even non-numeric text.
            boolean hasProblems = part.partProblemCount != null && !part.partProblemCount.isEmpty()
                    && !"0".equals(part.partProblemCount);
            int color = hasProblems ? Color.rgb(0xF5, 0x4D, 0x4D) : Color.rgb(0x4D, 0xB4, 0xA2);
            mFillPaint.setColor(color);
            // setAlpha comes after setColor because setColor also sets the alpha; 0x40 out of 0xFF
            // leaves the fill about a quarter opaque.
            mFillPaint.setAlpha(0x40);
            mStrokePaint.setColor(color);
            mTextPaint.setColor(color);
            canvas.drawRect(rect, mFillPaint);
            canvas.drawRect(rect, mStrokePaint);
            // With problems the label adds the count in brackets, so a part named Kitchen with
            // count 2 reads Kitchen(2).
            String text = hasProblems ? part.name + "(" + part.partProblemCount + ")" : part.name;
            // ascent is negative, so subtracting half of descent plus ascent centres the text
            // vertically on the rectangle's middle.
            canvas.drawText(text, rect.centerX(), rect.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        }
    }

    /** A tap at view point (x, y): reports the part under it, if any, and says whether it did. */
    boolean onRoomPartTap(float x, float y) {
        if (!mShowParts || mRoomPartTapListener == null || mParts.isEmpty()) {
            return false;
        }
        // Uses the same geometry as onDraw, so a tap hits exactly the rectangle that was drawn.
        RectF plan = planRect();
        // Searched from last to first, so where rectangles overlap, the part drawn on top wins.
        for (int i = mParts.size() - 1; i >= 0; i--) {
            if (partRect(plan, mPartRects.get(i)).contains(x, y)) {
                mRoomPartTapListener.onRoomPartTap(mParts.get(i));
                return true;
            }
        }
        return false;
    }
}
