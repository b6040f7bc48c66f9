/*
 * Grid layout manager that measures to the full height of all its rows and never scrolls
 * vertically, so a vertical scroll made inside the grid is left to the scrolling container around
 * it.
 */
package com.dornemex.re.housekeeper.improve.common.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid for the photo strips that sit inside scrolling forms: the RecyclerView takes the height of
 * all its rows (wrap_content is measured over every item) and leaves vertical scrolling to the page
 * around it.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
