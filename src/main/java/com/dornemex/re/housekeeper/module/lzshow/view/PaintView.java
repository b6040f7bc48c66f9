/*
 * A freehand signature-style drawing view: touches are clamped to a width-by-height rectangle,
 * joined into one Path, and committed onto an offscreen bitmap when the finger lifts. onDraw
 * paints that bitmap and then the live path on top, so the stroke in progress shows before it is
 * committed. clear() fills the bitmap white and resets the path, and getCacheBitmap() copies the
 * bitmap only while the path holds strokes. drawGuides draws a red outline with dashed diagonals
 * and midlines from the bound and corner fields, which init sets to the view rectangle; init must
 * run before drawing or touch handling.
 */
package com.dornemex.re.housekeeper.module.lzshow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 功　　能：画图控件
 * 参　　数：白色画图区域宽度 白色画图区域高度
 */
public class PaintView extends View {
    public static final int COLOR_BACKGROUND = Color.WHITE;
    public static final int GUIDE_STROKE_WIDTH = 1;
    public static final int GUIDE_COLOR = Color.RED;
    /**
     * Set by onSizeChanged to the larger of the current bitmap size and the new view size.
     */
    public int bitmapHeight;
    public int bitmapWidth;
    /**
     * With topRightY, these are the corners of the guide quadrilateral; init gives the plain
     * rectangle, e.g. width 300, height 200 yields (0,0), (300,0), (0,200), (300,200).
     */
    public float bottomLeftX;
    public float bottomRightX;
    public float bottomRightY;
    //画笔
    public Paint strokePaint;
    //高和宽
    public int width;
    public int height;
    public float lastX;
    public float lastY;
    /**
     * Clamp range for touch points and corners of the guide outline.
     */
    public float boundBottom;
    public float boundLeft;
    public float boundRight;
    public float boundTop;
    /**
     * Holds every stroke since the last clear, because it is only reset there.
     */
    public Path drawPath;
    /**
     * Committed drawing; bitmapCanvas always targets this bitmap, and onSizeChanged replaces both
     * together.
     */
    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    public float topRightY;

    public Paint linePaint;
    public Paint guidePaint;
    public PathEffect dashEffect;


    // 构造方法
    public PaintView(Context context, AttributeSet attrs, int width, int height) {
        super(context, attrs);
        this.width = width;
        this.height = height;
        init(context);
    }

    // 构造方法
    public PaintView(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        init(context);
    }

    /**
     * 功    能：清除画面
     * 参    数：无
     */
    public void clear() {
        // 画白色区域要考虑空处理
        if (bitmapCanvas != null) {
            // Fills with white through strokePaint, then restores black so later strokes still
            // draw black.
            strokePaint.setColor(COLOR_BACKGROUND);
            bitmapCanvas.drawPaint(strokePaint);
            strokePaint.setColor(Color.BLACK);
            bitmapCanvas.drawColor(COLOR_BACKGROUND);
            invalidate();
            // Puts the guide paints back to red, width 1, after getCacheBitmap switched them to
            // white, width 2.
            linePaint.setColor(GUIDE_COLOR);
            linePaint.setStrokeWidth(GUIDE_STROKE_WIDTH);
            guidePaint.setColor(GUIDE_COLOR);
            guidePaint.setStrokeWidth(GUIDE_STROKE_WIDTH);
            // Resetting the path also makes getCacheBitmap() return null until the next stroke.
            drawPath.reset();
        }
    }

    /**
     * 功    能：获取画面
     * 参    数：无 返回图片
     */
    public Bitmap getCacheBitmap() {
        // An empty path, as right after clear(), returns null even if the bitmap has content.
        if (!drawPath.isEmpty()) {
            linePaint.setColor(Color.WHITE);
            linePaint.setStrokeWidth(2.0F);
            guidePaint.setColor(Color.WHITE);
            guidePaint.setStrokeWidth(2.0F);
            Matrix matrix = new Matrix();
            // Identity scale, so the copy has the same size as the bitmap.
            matrix.postScale(1.0F, 1.0F);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else {
            return null;
        }
    }

    public final void drawGuides(Canvas canvas) {
        // Outer edges: top, left, right, bottom.
        canvas.drawLine(boundLeft, boundTop, boundRight, topRightY, linePaint);
        canvas.drawLine(boundLeft, boundTop, bottomLeftX, boundBottom, linePaint);
        canvas.drawLine(boundRight, topRightY, bottomRightX, bottomRightY, linePaint);
        canvas.drawLine(bottomRightX, bottomRightY, bottomLeftX, boundBottom, linePaint);
        // Dashed diagonals, then midlines joining midpoints of opposite edges; for 300 by 200 the
        // horizontal midline runs from (0,100) to (300,100).
        canvas.drawLine(boundLeft, boundTop, bottomRightX, bottomRightY, guidePaint);
        canvas.drawLine(boundRight, topRightY, bottomLeftX, boundBottom, guidePaint);
        canvas.drawLine(boundLeft, boundTop + (boundBottom - boundTop) / 2.0F, boundRight, topRightY + (bottomRightY - topRightY) / 2.0F, guidePaint);
        canvas.drawLine(boundLeft + (boundRight - boundLeft) / 2.0F, boundTop, bottomLeftX + (bottomRightX - bottomLeftX) / 2.0F, boundBottom, guidePaint);
    }

    /**
     * 功    能：重写的主法
     * 参    数：画板
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Committed bitmap first, live path over it.
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        canvas.drawPath(drawPath, strokePaint);
    }

    /**
     * 功    能：画布大小改变时
     * 参    数：新的宽 新的高 旧的宽 旧的高
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The bitmap only grows: a 300x200 bitmap in a 400x150 view becomes 400x200, with old
        // content copied at the origin.
        bitmapWidth = bitmap != null ? bitmap.getWidth() : 0;
        bitmapHeight = bitmap != null ? bitmap.getHeight() : 0;
        if (bitmapWidth >= w && bitmapHeight >= h) {
            return;
        }
        if (bitmapWidth < w) {
            bitmapWidth = w;
        }
        if (bitmapHeight < h) {
            bitmapHeight = h;
        }
        //生成位图
        Bitmap newbitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(newbitmap);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        }
        // Both are swapped together so bitmapCanvas draws into the new bitmap.
        bitmap = newbitmap;
        bitmapCanvas = canvas;
    }

    /**
     * 功    能：事件处理
     * 参    数：MotionEvent
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Clamping keeps strokes inside the bounds, e.g. x = -12 becomes 0 when boundLeft is 0.
        if (x < boundLeft) {
            x = boundLeft;
        } else if (x > boundRight) {
            x = boundRight;
        }
        if (y < boundTop) {
            y = boundTop;
        } else if (y > boundBottom) {
            y = boundBottom;
        }
        switch (event.getAction()) {
            default:
                break;
            // Starts a new subpath at the clamped point.
            case MotionEvent.ACTION_DOWN:// 事件-按下
                lastX = x;
                lastY = y;
                drawPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses the previous point as the control point, which smooths the curve.
                drawPath.quadTo(lastX, lastY, x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP: // 事件-离开
                // Draws the whole path, including earlier strokes, onto the bitmap.
                bitmapCanvas.drawPath(drawPath, strokePaint);
                break;
        }
        invalidate();
        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    /**
     * 功    能：初始化参数
     * 参    数：Context
     */
    public final void init(Context context) {
        boundLeft = 0.0F;
        boundTop = 0.0F;
        boundRight = 0.0F + width;
        topRightY = 0.0F;
        bottomLeftX = 0.0F;
        boundBottom = height;
        bottomRightX = boundRight;
        bottomRightY = boundBottom;
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(15.0F);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.BLACK);
        drawPath = new Path();
        // Bitmap.createBitmap throws when width or height is zero or less.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        bitmapCanvas.drawColor(COLOR_BACKGROUND);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(GUIDE_STROKE_WIDTH);
        linePaint.setColor(GUIDE_COLOR);
        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Dash pattern of 5 on, 5 off, starting at phase 1.
        dashEffect = new DashPathEffect(new float[]{5.0F, 5.0F, 5.0F, 5.0F}, 1.0F);
        guidePaint.setStrokeWidth(GUIDE_STROKE_WIDTH);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(GUIDE_COLOR);
        guidePaint.setPathEffect(dashEffect);
    }
}
