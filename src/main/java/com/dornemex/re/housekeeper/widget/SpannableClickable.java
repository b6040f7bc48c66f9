/*
 * Gives clickable runs of text their own colour with no underline or shadow; a subclass supplies
 * only onClick, and the no-argument constructor falls back to DEFAULT_COLOR.
 */
package com.dornemex.re.housekeeper.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable span for names and links in circle texts: drawn in its own colour, without the
 * underline a plain ClickableSpan has. The caller supplies onClick.
 */
public abstract class SpannableClickable extends ClickableSpan {

    private static final int DEFAULT_COLOR = Color.parseColor("#1E6FD9");

    private final int textColor;

    public SpannableClickable() {
        this(DEFAULT_COLOR);
    }

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call sets the paint's link colour and underline, so the lines after it must
        // stay after it to override those values.
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
