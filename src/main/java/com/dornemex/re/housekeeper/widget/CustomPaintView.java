/*
 * Lets the user draw with a finger onto an offscreen bitmap that matches the view's measured size
 * and is painted in onDraw. Touch moves draw line segments straight into that bitmap and record
 * each point with its color; a finished stroke is kept in pathList. clear removes only the latest
 * stroke by wiping the bitmap and replaying every earlier stroke from the recorded points. The
 * bitmap is made during measure and freed on detach, so drawing needs a measured, attached view.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 自定义画笔,支持涂鸦
 *
 */
public class CustomPaintView extends View {
    private float last_x;
    private float last_y;
    private boolean eraser;
    private Paint mPaint;
    private float mWidth;
    private int mColor;
    private Canvas mPaintCanvas = null;
    private Bitmap mDrawBit;

    private PaintPath path;
    /**
     * Replay paint: its color is reset per point during undo, and it also mirrors the live color
     * on each touch so recorded points carry that color.
     */
    private Paint oldPaint;
    /**
     * Completed strokes in drawing order; the last entry is the one clear removes.
     */
    private ArrayList<PaintPath> pathList = new ArrayList<>();
    private Context mContext;
    private String imagePath;

    public CustomPaintView(Context context) {
        super(context);
        init(context);
        mContext=context;
    }

    public CustomPaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        mContext=context;
    }

    public CustomPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        mContext=context;
    }


    /**
     * Undo of the last stroke: with three strokes, indices 0 and 1 are redrawn and index 2 is then
     * removed; with one stroke the bitmap is simply cleared and the list emptied; with none
     * nothing changes.
     */
    private void clearLine() {
        if (pathList == null || pathList.size() == 0) {
            return;
        }
        Paint paint = new Paint();
        // CLEAR mode over the whole canvas sets every pixel to transparent before the replay.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint.setXfermode(porterDuffXfermode);
        mPaintCanvas.drawPaint(paint);
        for (int i = 0; i < pathList.size() - 1; i++) {
            PaintPath paintPath = pathList.get(i);
            ArrayList<PaintPoint> points = paintPath.points;
            for (int j = 0; j < paintPath.getPointCount(); j++) {
                PaintPoint point = points.get(j);
                if (j > 0) {
                    oldPaint.setColor(point.color);
                    // Replay draws with oldPaint, so strokes come back in their stored colors but
                    // at the latest width given to setWidth.
                    mPaintCanvas.drawLine(points.get(j - 1).pointX, points.get(j - 1).pointY, points.get(j).pointX, points.get(j).pointY, oldPaint);
                }
            }
        }
        postInvalidate();
        pathList.remove(pathList.size() - 1);
    }

    private void generatorBit() {
        // Sized from the measurement; strokes already drawn are copied onto the new bitmap.
        Bitmap oldBit = mDrawBit;
        mDrawBit = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        mPaintCanvas = new Canvas(mDrawBit);
        if (oldBit != null) {
            mPaintCanvas.drawBitmap(oldBit, 0, 0, null);
        }
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        oldPaint = new Paint();
        oldPaint.setAntiAlias(true);
        oldPaint.setColor(Color.RED);//默认为红色画笔
        oldPaint.setStrokeJoin(Paint.Join.ROUND);
        oldPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void clear() {
        clearLine();
    }

    public Bitmap getPaintBit() {
        return mDrawBit;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Freed once and nulled, so onMeasure will create a new bitmap after the view is attached
        // again.
        if (mDrawBit != null && !mDrawBit.isRecycled()) {
            mDrawBit.recycle();
            // cleared so that the next measure after a re-attach makes a new bitmap
            mDrawBit = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawBit != null) {
            canvas.drawBitmap(mDrawBit, 0, 0, null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A zero size makes no bitmap; a new size makes one that fills the view.
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0 && (mDrawBit == null
                || mDrawBit.getWidth() != getMeasuredWidth() || mDrawBit.getHeight() != getMeasuredHeight())) {
            generatorBit();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        // Copies the live color so the point built below records the color this segment is drawn
        // with.
        oldPaint.setColor(mPaint.getColor());

        PaintPoint point = new PaintPoint(x, y, oldPaint.getColor());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path = new PaintPath(point);
                last_x = x;
                last_y = y;
                // Returning true on down is what makes the view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each move draws the segment from the previous point to this one, then makes this
                // point the new start.
                mPaintCanvas.drawLine(last_x, last_y, x, y, mPaint);
                point.pointX = x;
                point.pointY = y;
                path.addPoint(point);
                last_x = x;
                last_y = y;
                postInvalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel stores the stroke begun by the latest down; a stroke with no moves
                // is still stored with its single point.
                pathList.add(path);
                return false;
            default:
        }
        return res;
    }

    public void setColor(int color) {
        mColor = color;
        mPaint.setColor(color);
    }

    public void setPaintBit(String bitMap) {
        imagePath=bitMap;
    }

    /**
     * Sets both paints so live drawing and undo replay use the same width.
     */
    public void setWidth(float width) {
        mWidth = width;
        mPaint.setStrokeWidth(width);
        oldPaint.setStrokeWidth(width);
    }

    public class PaintPoint {
        public float pointX;
        public float pointY;
        public int color;

        public PaintPoint(float pX, float pY, int c) {
            pointX = pX;
            pointY = pY;
            color = c;
        }
    }

    public class PaintPath {
        public ArrayList<PaintPoint> points;
        public PaintPoint startPoint;

        public PaintPath(PaintPoint spoint) {
            this.startPoint = spoint;
            points = new ArrayList<>();
            points.add(spoint);
        }

        public void addPoint(PaintPoint p) {
            points.add(p);
        }

        public int getPointCount() {
            return points.size();
        }
    }
}
