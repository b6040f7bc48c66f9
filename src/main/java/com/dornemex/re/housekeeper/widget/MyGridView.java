/*
 * A GridView that measures with an effectively unlimited AT_MOST height, so inside a ScrollView it
 * shows all of its rows at full height. After each measure it also marks itself not focusable, so
 * the grid itself cannot take focus.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 自适应高度的GridView
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGridView(Context context) {
        super(context);
    }


    /**
     * 重写该方法，达到使GridView适应ScrollView的效果
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View.MeasureSpec spec = new View.MeasureSpec();
        // Mode sits in the top two bits of a MeasureSpec, so MAX_VALUE >> 2 is the largest size it
        // can carry; AT_MOST with that size yields the full content height.
        int expandSpec = spec.makeMeasureSpec(Integer.MAX_VALUE >> 2, spec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

        // Applied again on every measure pass, so a focusable setting made elsewhere does not stay
        // in effect.
        setFocusable(false);
    }
}
