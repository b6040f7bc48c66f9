/*
 * onTouchEvent handles each touch sequence. ACTION_DOWN hit-tests the character under the finger
 * and records the spans there. ACTION_UP clicks the first of those spans, and both UP and CANCEL
 * then go through clearHighlight. The fields carry state from the down event to the up event, so
 * one instance should serve one TextView at a time. Every event is finally passed on to
 * Touch.onTouchEvent, so scrolling keeps working.
 */
package com.dornemex.re.housekeeper.widget;

import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method for circle texts: a touch on a clickable span highlights the span and clicks it
 * on release; a touch anywhere else is left to the TextView's own click listeners, which ask
 * isPassToTv() whether the last touch missed every span.
 */
public class CircleMovementMethod extends BaseMovementMethod {

    private final int clickableSpanBgColor;
    private final int textViewBgColor;
    private BackgroundColorSpan bgSpan;
    /**
     * Spans found at the last ACTION_DOWN. It starts empty, so an UP with no prior DOWN clicks
     * nothing.
     */
    private ClickableSpan[] clickLinks = new ClickableSpan[0];
    /**
     * True when the last down missed every span; it keeps that value until the next down.
     */
    private boolean isPassToTv = true;

    public CircleMovementMethod(int clickableSpanBgColor) {
        this(clickableSpanBgColor, Color.TRANSPARENT);
    }

    public CircleMovementMethod(int clickableSpanBgColor, int textViewBgColor) {
        this.clickableSpanBgColor = clickableSpanBgColor;
        this.textViewBgColor = textViewBgColor;
    }

    public boolean isPassToTv() {
        return isPassToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll: a tap at y=50 with top padding 10 and scrollY 30 maps to layout y=70.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            clickLinks = new ClickableSpan[0];
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                // The nearest character offset on that line is taken, and getSpans(off, off)
                // returns the clickable spans that cover or touch it.
                int off = layout.getOffsetForHorizontal(line, x);
                clickLinks = buffer.getSpans(off, off, ClickableSpan.class);
            }
            if (clickLinks.length > 0) {
                isPassToTv = false;
                // When several spans overlap, only the first one found is highlighted and later
                // clicked.
                int start = buffer.getSpanStart(clickLinks[0]);
                int end = buffer.getSpanEnd(clickLinks[0]);
                Selection.setSelection(buffer, start, end);
                bgSpan = new BackgroundColorSpan(clickableSpanBgColor);
                // The highlight span is kept in bgSpan so that clearHighlight removes exactly this
                // span and no other.
                buffer.setSpan(bgSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                isPassToTv = true;
                // A miss paints the whole view with textViewBgColor as press feedback;
                // clearHighlight resets it to transparent on release or cancel.
                widget.setBackgroundColor(textViewBgColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (clickLinks.length > 0) {
                clickLinks[0].onClick(widget);
            }
            clearHighlight(widget, buffer);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clearHighlight(widget, buffer);
        }
        // Touch.onTouchEvent's return value, which reports whether it handled the event, becomes
        // this method's result.
        return Touch.onTouchEvent(widget, buffer, event);
    }

    private void clearHighlight(TextView widget, Spannable buffer) {
        if (bgSpan != null) {
            buffer.removeSpan(bgSpan);
            bgSpan = null;
        }
        Selection.removeSelection(buffer);
        widget.setBackgroundColor(Color.TRANSPARENT);
    }
}
