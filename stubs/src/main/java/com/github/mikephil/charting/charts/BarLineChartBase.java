/*
 * Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, not served by the registry):
 * charts.BarLineChartBase. Only the members the app calls; the chart keeps its settings and data and draws a plain line.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }
}
