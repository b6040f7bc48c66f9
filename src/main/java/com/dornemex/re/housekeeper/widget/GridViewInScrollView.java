/*
 * Lets a GridView sit inside a ScrollView by measuring it tall enough to show every row, so the
 * grid never needs to scroll on its own. Only the height spec is replaced; the width spec is
 * passed through unchanged.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 自适应高度的GridView
 */
public class GridViewInScrollView extends GridView {

    public GridViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewInScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GridViewInScrollView(Context context) {
        super(context);
    }


    /**
     * 重写该方法，达到使GridView适应ScrollView的效果
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View.MeasureSpec spec = new View.MeasureSpec();
        // MeasureSpec keeps the mode in the top two bits, so the largest size that fits is
        // MAX_VALUE >> 2; AT_MOST with that size makes GridView report its full content height.
        int expandSpec = spec.makeMeasureSpec(Integer.MAX_VALUE >> 2, spec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
