/*
 * Builds each row from the adapter, measures it, sums the heights, and writes the total into the
 * list's layout params.
 */
package com.dornemex.re.housekeeper.widget.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Helpers for ListViews nested in scroll views.
 */
public class ListViewUtils {

    /**
     * Sets the list's height to the sum of its rows' heights and dividers, so that every row shows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Asks for a fresh row at every position with no view to recycle, so the cost grows
            // with the row count.
            View item = adapter.getView(i, null, listView);
            // Specs of 0 are UNSPECIFIED, so each row reports its natural height whatever the
            // list's width.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 50 with 2 px dividers give 150 + 4 = 154.
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        // setLayoutParams requests a new layout that uses this height.
        listView.setLayoutParams(params);
    }
}
