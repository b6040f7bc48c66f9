/*
 * Shares a data list and a click callback among the circle list adapters; subclasses render datas
 * and report taps to itemListener.
 */
package com.dornemex.re.housekeeper.improve.circle.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the circle lists: holds the rows in datas, which the screens fill through getDatas()
 * and then notifyDataSetChanged(), and the row click listener.
 */
public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected List<T> datas = new ArrayList<>();

    /**
     * Null until setItemListener is called, so code must check it before calling onItemClick.
     */
    protected OnItemClickListener itemListener;

    public List<T> getDatas() {
        return datas;
    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }
}
