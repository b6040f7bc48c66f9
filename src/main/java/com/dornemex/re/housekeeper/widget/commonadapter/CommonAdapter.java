/*
 * RecyclerView adapter base that owns its own copy of the items. setItemList replaces the contents
 * and redraws every row. onCreateViewHolder takes the view from getItemView, either a ready View
 * or a layout id to inflate. onBindViewHolder passes each item and its position to
 * onItemViewConvert.
 */
package com.dornemex.re.housekeeper.widget.commonadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one item list. Subclasses give the item view (a layout id or a View)
 * and fill each row through CommonViewHolder.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * setItemList copies the given elements in, so later changes to the caller's list do not show
     * here.
     */
    private final List<T> itemList = new ArrayList<>();

    /** A layout resource id (Integer) or a ready View. */
    public abstract Object getItemView(int viewType);

    public abstract void onItemViewConvert(CommonViewHolder holder, T item, int position);

    public void setItemList(List<T> list) {
        itemList.clear();
        if (list != null) {
            itemList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getItemList() {
        // Returns the live list; a change made through it shows only after a notify call.
        return itemList;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Object itemView = getItemView(viewType);
        // Any value that is not a View is cast to Integer, so getItemView must return one of those
        // two types.
        View view = itemView instanceof View ? (View) itemView
                : LayoutInflater.from(parent.getContext()).inflate((Integer) itemView, parent, false);
        return new CommonViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        onItemViewConvert(holder, itemList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
