/*
 * Pop-up marker for an MPAndroidChart chart that shows the highlighted entry's month and amount.
 * The constructor inflates the marker layout and binds its two text views. Each highlight calls
 * refreshContent to fill them, and getOffset positions the pop-up relative to the touched point.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.dornemex.re.housekeeper.R;

import com.github.mikephil.charting.utils.MPPointF;

import java.math.BigDecimal;

import com.github.mikephil.charting.highlight.Highlight;

public class DetailsMarkerView extends MarkerView {
    public TextView monthText;
    public TextView valueText;

    public DetailsMarkerView(Context context) {
        super(context, R.layout.item_chart_des_marker_item_3);
        monthText = findViewById(R.id.tv_chart_month);
        valueText = findViewById(R.id.tv_chart_1);
    }

    /**
     * Rounds half up to two decimals using a BigDecimal built from the float's exact binary value,
     * so 3.5f gives "3.50". toPlainString keeps large values out of exponent notation. The prefix
     * goes in front and a fixed suffix is appended.
     */
    public String formatAmountText(float amount, String prefix) {
        return prefix + new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "\u5143";
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());//让标记水平居中并显示在点的上方
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
        try {
            // A y of exactly 0f shows a fixed placeholder text instead of a formatted amount.
            if (e.getY() == 0f) {
                valueText.setText("\u6682\u65e0\u6570\u636e");
            } else {
                valueText.setText(formatAmountText(e.getY(), "\u652f\u51fa\uff1a"));
            }
            // x is read as a zero-based month index and truncated by the cast, so x = 0f displays
            // as 1 followed by a fixed suffix.
            monthText.setText(String.valueOf(((int) e.getX()) + 1).concat("\u6708"));
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        super.refreshContent(e, highlight);
    }

}
