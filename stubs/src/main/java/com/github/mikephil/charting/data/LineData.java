/*
 * Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, not served by the registry):
 * data.LineData. Only the members the app calls; the chart keeps its settings and data and draws a plain line.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineData extends ChartData<ILineDataSet> {
    public LineData(ILineDataSet... dataSets) {
        super(dataSets);
    }
}
