/*
 * Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, not served by the registry):
 * components.AxisBase. Only the members the app calls; the chart keeps its settings and data and draws a plain line.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected Float axisMinimum;
    protected Float axisMaximum;
    protected boolean drawAxisLine = true;
    protected boolean drawGridLines = true;
    protected boolean drawLabels = true;
    protected float granularity = 1f;
    protected float axisLineWidth = 1f;
    protected ValueFormatter valueFormatter;

    public void setAxisMinimum(float min) { this.axisMinimum = min; }
    public void setAxisMaximum(float max) { this.axisMaximum = max; }
    public void setDrawAxisLine(boolean enabled) { this.drawAxisLine = enabled; }
    public void setDrawGridLines(boolean enabled) { this.drawGridLines = enabled; }
    public void setDrawLabels(boolean enabled) { this.drawLabels = enabled; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public void setAxisLineWidth(float width) { this.axisLineWidth = width; }
    public void setValueFormatter(ValueFormatter formatter) { this.valueFormatter = formatter; }
    /**
     * Null until set, unlike the library, which supplies a default formatter.
     */
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public Float getAxisMaximum() { return axisMaximum; }
    /**
     * Null when unset, unlike the library, which returns a float.
     */
    public Float getAxisMinimum() { return axisMinimum; }
}
