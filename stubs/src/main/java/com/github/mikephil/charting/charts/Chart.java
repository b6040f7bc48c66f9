/*
 * Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, not served by the registry):
 * charts.Chart. Only the members the app calls; the chart keeps its settings and data and draws a plain line.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only stores the data and redraws, while the library's setData also works out the axis ranges
     * from the new data.
     */
    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() { return mData; }
    public void setDescription(Description description) { mDescription = description; }
    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }
    public XAxis getXAxis() { return mXAxis; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike the library, which draws its no-data text.
        if (mData == null) {
            return;
        }
        drawData(canvas);
        drawDescription(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    /** Draws the description text in the lower right corner. */
    protected void drawDescription(Canvas c) {
        if (mDescription == null || !mDescription.isEnabled() || mDescription.getText() == null) {
            return;
        }
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(mDescription.getTextColor());
        paint.setTextSize(mDescription.getTextSize() * getResources().getDisplayMetrics().density);
        paint.setTextAlign(android.graphics.Paint.Align.RIGHT);
        c.drawText(mDescription.getText(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), paint);
    }
}
