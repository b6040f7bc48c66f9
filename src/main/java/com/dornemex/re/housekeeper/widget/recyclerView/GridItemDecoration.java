/*
 * Adds horizontal gaps to grid cells so that the outer edges and the inner gaps all get space,
 * while each column gives up the same total width.
 */
package com.dornemex.re.housekeeper.widget.recyclerView;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    public int space;
    /**
     * Defaults to 4 columns; column placement assumes positions fill the rows left to right in
     * this count.
     */
    int spanCount = 4;

    public GridItemDecoration(int space) {
        this.space = space;
    }

    public GridItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        int column = position % spanCount;

        // spacing split so that every column ends up with the same width, edges included
        int columnSpace = (spanCount + 1) * space / spanCount;

        outRect.left = space * (column + 1) - column * columnSpace;
        // Only left and right are set; top and bottom keep whatever outRect already holds.
        outRect.right = columnSpace * (column + 1) - space * (column + 1);
    }
}
