/*
 * An ImageSpan that centres its drawable vertically in the line, instead of resting it on the
 * baseline. getSize sets the font metrics around the drawable's height and returns the drawable's
 * right bound as the span width. draw then places the image midway between the line's top and
 * bottom, ignoring the baseline argument.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 重写ImageSpan，使图片垂直居中，而非和原生底对齐
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();     //获取drawable
        canvas.save();
        // Drawable height is taken from bounds.bottom; for example, with top 0, bottom 60 and a
        // 40px drawable, transY = (60 - 0 - 40) / 2 + 0 = 10.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;  //计算ImageSpan的起始y坐标
        canvas.translate(x, transY);        //canvas移动到起始坐标
        drawable.draw(canvas);      //绘制图片
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = drHeight / 2;

            // With a 40px drawable and a font 32px tall: centerY = 20, descent = 12 and ascent =
            // -28, so the line is exactly the drawable's height and sits a quarter of the font
            // height off centre.
            fm.descent = centerY - fontHeight / 4;
            fm.bottom = fm.descent;
            fm.ascent = -(centerY + fontHeight / 4);
            fm.top = fm.ascent;
        }
        // Width comes from the drawable's right bound, so the span is as wide as the image.
        return rect.right;
    }
}
