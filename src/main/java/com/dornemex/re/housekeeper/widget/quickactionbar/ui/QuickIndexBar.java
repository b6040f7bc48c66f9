/*
 * Draws 27 labels in equal-height cells down the view and maps a touch's y position to a cell
 * index. touchIndex remembers the last cell reported, so sliding within one cell reports nothing
 * new. It is cleared when the finger lifts, so touching the same letter again reports it again.
 */
package com.dornemex.re.housekeeper.widget.quickactionbar.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dornemex.re.housekeeper.widget.quickactionbar.utils.Utils;

/**
 * Vertical A-Z letter bar beside a sorted list. Touching or sliding over a letter reports it once
 * per change through onLetterUpdate; lifting the finger reports onFinished.
 */
public class QuickIndexBar extends View {

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);

        void onFinished();
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private float cellHeight;
    private int cellWidth;
    /**
     * -1 means no finger is down.
     */
    private int touchIndex = -1;
    private OnLetterUpdateListener listener;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setTextSize(Utils.dip2Dimension(12, context));
    }

    public void setListener(OnLetterUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cell sizes follow the measured size, so they are zero until the first layout.
        cellWidth = getMeasuredWidth();
        cellHeight = getMeasuredHeight() * 1.0f / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < LETTERS.length; i++) {
            String letter = LETTERS[i];
            paint.getTextBounds(letter, 0, letter.length(), bounds);
            // Centres the label horizontally. The baseline sits half the glyph height below the
            // cell's middle, which centres it vertically: with cells 20 high and a glyph 10 high,
            // index 2 is drawn at y 20/2+5+40 = 55.
            float x = cellWidth / 2.0f - paint.measureText(letter) / 2.0f;
            float y = cellHeight / 2.0f + bounds.height() / 2.0f + i * cellHeight;
            canvas.drawText(letter, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A 540 px height gives 20 px cells, so y 95 gives index 4, which is E. A y just
                // above the top, such as -5, truncates to 0 and still gives A. A y past the bottom
                // gives 27 or more and is ignored.
                int index = (int) (event.getY() / cellHeight);
                if (index >= 0 && index < LETTERS.length && index != touchIndex) {
                    touchIndex = index;
                    if (listener != null) {
                        listener.onLetterUpdate(LETTERS[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                if (listener != null) {
                    listener.onFinished();
                }
                break;
        }
        // Returning true for the down event keeps the move and up events coming to this view.
        return true;
    }
}
