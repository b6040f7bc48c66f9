/*
 * Holds a single static dp-to-pixel conversion done through the platform's TypedValue.
 */
package com.dornemex.re.housekeeper.widget.quickactionbar.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Size helpers for the quick index bar and the lists around it.
 */
public class Utils {

    /**
     * Converts dp to pixels for the context's display, e.g. 7dp at density 2 gives 14.
     */
    public static float dip2Dimension(float value, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
