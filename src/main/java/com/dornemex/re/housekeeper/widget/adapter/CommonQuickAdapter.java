/*
 * Base list adapter that inflates one layout per row and hands each row to convert. A new row view
 * gets a BaseAdapterHelper stored as its tag, and a recycled view brings its helper back from that
 * tag. convert therefore always receives the helper of the view being shown, and it must set every
 * view it uses, because a recycled row still shows the previous item.
 */
package com.dornemex.re.housekeeper.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout: each row's views are looked up once through a
 * BaseAdapterHelper kept in the row's tag, and subclasses fill them in convert.
 */
public abstract class CommonQuickAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data;

    public CommonQuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // A null list becomes an empty one, so getCount returns 0. A given list is kept as it is,
        // not copied, so changes to it appear after notifyDataSetChanged.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public abstract void convert(BaseAdapterHelper helper, T item, int position);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            helper = new BaseAdapterHelper(convertView);
            convertView.setTag(helper);
        } else {
            // Relies on every recycled view having come from this adapter with a helper in its
            // tag.
            helper = (BaseAdapterHelper) convertView.getTag();
        }
        convert(helper, getItem(position), position);
        return convertView;
    }
}
