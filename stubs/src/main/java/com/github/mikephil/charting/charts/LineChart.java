/*
 * Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, not served by the registry):
 * charts.LineChart. Only the members the app calls; the chart keeps its settings and data and draws a plain line.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    /** Draws each data set as a polyline scaled into the view (x by index range, y by axis range). */
    @Override
    protected void drawData(Canvas canvas) {
        // Only lines and circles are drawn here, unlike the library, which also draws axis lines,
        // grid, labels, legend and values; the right axis limits and all x axis settings are
        // ignored.
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        for (ILineDataSet set : mData.getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            float yMin = mAxisLeft.getAxisMinimum() != null ? mAxisLeft.getAxisMinimum() : Math.min(0f, set.getYMin());
            float yMax = mAxisLeft.getAxisMaximum() != null ? mAxisLeft.getAxisMaximum() : Math.max(set.getYMax(), yMin + 1f);
            float xMax = Math.max(1f, set.getEntryForIndex(count - 1).getX());
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            float px = 0, py = 0;
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = getPaddingLeft() + w * e.getX() / xMax;
                float y = getPaddingTop() + h * (1f - (e.getY() - yMin) / (yMax - yMin));
                if (i > 0) {
                    canvas.drawLine(px, py, x, y, paint);
                }
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(x, y, 4f, paint);
                    paint.setColor(set.getColor());
                }
                px = x;
                py = y;
            }
        }
    }
}
