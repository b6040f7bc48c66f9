/*
 * Draws a text view's plain String text justified. Each line except the last is spread so that its
 * characters fill the width between the paddings, and the last line is drawn left-aligned. Text
 * that is not a String, such as styled text, is drawn by the normal TextView path. When the
 * styleable attribute at index 0 is set, a text of a single line is stretched too.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dornemex.re.housekeeper.R;

public class AlignTextView extends AppCompatTextView {

    /**
     * Read in init from index 0 of the AlignTextView styleable, with false as the default.
     */
    private boolean alignOnlyOneLine;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    private void drawScaledText(Canvas canvas, String line, float lineY, float lineWidth) {

        if (line.length() < 1) {
            return;
        }
        float x = getPaddingLeft();

        boolean endWithEnter = (line.charAt(line.length() - 1) == '\n');
        // This is the number of gaps between characters, one fewer than the number of characters.
        int blankCount = line.length() - 1;
        if (endWithEnter || blankCount == 0) { // 文字内容以换行符结束，或者只有一个字，不进行文本拉伸，直接绘制
            canvas.drawText(line, x, lineY, getPaint());
            return;
        }

        // Example: for the line "abcd", a content width of 200 and a lineWidth of 140 give
        // blankCount 3. That makes blankWidth (200 - 140) / 3 = 20, so each character starts 20
        // pixels after the previous one ends.
        float blankWidth = (getMeasuredWidth() - lineWidth - getPaddingLeft() - getPaddingRight()) / blankCount;
        for (int i = 0; i < line.length(); ++i) {
            String c = String.valueOf(line.charAt(i));
            float cw = Layout.getDesiredWidth(c, getPaint());

            canvas.drawText(c, x, lineY, getPaint());
            x += (cw + blankWidth);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        alignOnlyOneLine = array.getBoolean(0, false);
        array.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        CharSequence textSeq = getText();
        if (!(textSeq instanceof String)) {
            super.onDraw(canvas);
            return;
        }

        final String text = (String) textSeq;
        // The paint is reset to the current text color and drawable state because this path draws
        // the text itself and never calls super.
        getPaint().setColor(getCurrentTextColor());
        getPaint().drawableState = getDrawableState();

        Layout layout = getLayout();

        for (int i = 0; i < layout.getLineCount(); ++i) {
            // Layout baselines are measured from the top of the text area, so the top padding is
            // added to get canvas coordinates.
            int lineY = layout.getLineBaseline(i) + getPaddingTop();

            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);

            // Reached only on index 0, since a single-line layout has no other line. Without the
            // flag, that line goes to the last-line branch and stays left-aligned.
            if (alignOnlyOneLine && layout.getLineCount() == 1) {
                String lineText = text.substring(lineStart, lineEnd);
                float lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                drawScaledText(canvas, lineText, lineY, lineWidth);
                return;
            }

            if (i == layout.getLineCount() - 1) { // 最后一行左侧显示
                canvas.drawText(text.substring(lineStart), getPaddingLeft(), lineY, getPaint());
                return;
            }
            // 文本拉伸显示
            String lineText = text.substring(lineStart, lineEnd);
            float lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            drawScaledText(canvas, lineText, lineY, lineWidth);
        }

    }
}
