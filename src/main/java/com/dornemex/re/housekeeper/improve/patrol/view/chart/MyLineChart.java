/*
 * LineChart subclass whose only change is an empty drawDescription, so the chart's description
 * text is never painted. The three constructors forward unchanged, letting the chart be built from
 * code or from XML.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

public class MyLineChart extends LineChart {
    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawDescription(Canvas canvas) {
        // 空实现，不绘制父类的这部分内容
    }

}
