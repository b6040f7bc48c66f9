/*
 * Holds one RecyclerView row and caches its child views by id, so each typed getter searches the
 * row's view tree only once for any id that is found; it also keeps the view type it was created
 * with.
 */
package com.dornemex.re.housekeeper.widget.commonadapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> array = new SparseArray<>();
    private int viewType;

    public CommonViewHolder(View view, int viewType) {
        super(view);
        this.viewType = viewType;
    }

    /**
     * Checks the cache first and stores the findViewById result on a miss; an id that is not found
     * is stored as null, so it is searched again on the next call. The cast is unchecked, so
     * asking for the wrong view type throws ClassCastException in the caller.
     */
    private <T extends View> T getViewById(int id) {
        View view = array.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            array.put(id, view);
        }
        return (T) view;
    }


    public CompoundButton getCompoundButton(int id) {
        return getViewById(id);
    }

    public ImageView getImageView(int id) {
        return getViewById(id);
    }

    public RecyclerView getRecyclerView(int id) {
        return getViewById(id);
    }

    public TextView getTextView(int id){
        return getViewById(id);
    }

    public <T extends View> T getView(int id) {
        return getViewById(id);
    }

    public ViewGroup getViewGroup(int id) {
        return getViewById(id);
    }

    public int getViewType() {
        return viewType;
    }
}
