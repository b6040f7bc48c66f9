/*
 * Caches a row's child views by id, so findViewById runs once per id for as long as this helper
 * lives with its row view.
 */
package com.dornemex.re.housekeeper.widget.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * The views of one list row, each looked up by id once and then kept.
 */
public class BaseAdapterHelper {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseAdapterHelper(View convertView) {
        this.convertView = convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // A null result from findViewById is also stored, and get returns null again, so a missing
        // id is searched on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
