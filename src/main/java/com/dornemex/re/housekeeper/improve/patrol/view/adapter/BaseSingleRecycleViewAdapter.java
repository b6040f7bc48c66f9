/*
 * Base class for RecyclerView adapters that use a single row layout. Subclasses supply one layout
 * id and a bindData body, while this class inflates the rows and holds the item list and the item
 * click listener. BaseViewHolder caches child views by id and stores the row position as a view
 * tag, so a click handler can read back which item was tapped. setList keeps the caller's list
 * reference, and addData, refresh and removeData then change that same list.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.view.listener.ItemClickListener;

public abstract class BaseSingleRecycleViewAdapter<T> extends RecyclerView.Adapter {


    /**
     * Null until setList is called; getItemCount treats null as zero rows, but addData, refresh
     * and removeData dereference it, so setList must come first.
     */
    public List<T> list;

    protected int type = 0;

    public ItemClickListener<T> mAdapterClickListener;

    public BaseSingleRecycleViewAdapter() {

    }

    /**
     * Appends without notifying, so the caller has to notify before the new rows are drawn.
     */
    public void addData(List<T> data) {
        list.addAll(data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the single layout from getLayoutId whatever the viewType; passing
        // false leaves attaching the row to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BaseViewHolder instances.
        bindData((BaseViewHolder) holder, position);
    }

    public abstract void bindData(BaseViewHolder holder, final int position);

    public abstract int getLayoutId();

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public List<T> getList() {
        return list;
    }

    public String getText(Context context, final int resId) {
        return context.getResources().getString(resId);
    }

    public int getType() {
        return type;
    }

    /**
     * Replaces the contents in place, keeping the same list object, and does not notify.
     */
    public void refresh(List<T> data) {
        list.clear();
        list.addAll(data);
    }

    /**
     * removeAll drops every element equal to one in data, then redraws all rows.
     */
    public void removeData(List<T> data) {
        list.removeAll(data);
        notifyDataSetChanged();
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setmAdapterClickListener(ItemClickListener mAdapterClickListener) {
        this.mAdapterClickListener = mAdapterClickListener;
    }


    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Per-holder cache from view id to child view, so later binds of a recycled row skip
         * findViewById.
         */
        private SparseArray<View> mViewMap;

        public BaseViewHolder(View itemView) {
            super(itemView);
            mViewMap = new SparseArray<>();
        }

        /**
         * The tag carries the position of the current bind; since holders are recycled, each
         * rebind overwrites it with the row's new position.
         */
        public void addClickListener(int viewId, View.OnClickListener clickListener, int position) {
            View clickView = getView(viewId);
            clickView.setTag(position);
            clickView.setOnClickListener(clickListener);
        }

        public View getView(int id) {
            View view = mViewMap.get(id);
            // A cache miss stores whatever findViewById returned; a stored null also reads as a
            // miss, so the lookup is tried again next time.
            if (view == null) {
                view = itemView.findViewById(id);
                mViewMap.put(id, view);
            }
            return view;
        }


        public void setText(int id, String message) {
            TextView textView = (TextView) getView(id);
            // A null or empty message shows as empty text.
            textView.setText(TextUtils.isEmpty(message) ? "" : message);
        }

    }

}
