/*
 * MarkerView that only inflates the item_chart_round layout, keeping every MarkerView default.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.chart;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.dornemex.re.housekeeper.R;

public class RoundMarker extends MarkerView {
    public RoundMarker(Context context) {
        super(context, R.layout.item_chart_round);
    }
}
