/*
 * Shows every item of a CommonQuickAdapter as a direct child of this LinearLayout, with no
 * scrolling or view recycling. setAdapter stores the adapter and builds the children, either
 * appending them or after clearing the layout. notifyDataSetChanged rebuilds all of them from the
 * adapter's current contents. Each child carries its index as a tag and passes taps to the custom
 * item listener that is set at the moment of the tap.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dornemex.re.housekeeper.widget.adapter.CommonQuickAdapter;

/**
 * Desc :
 *      用于将adapter 绑定到 Linearlayout 上，
 *      支持从来源adapter获取item元素并加入在当前布局中。
 */

public class MyListView extends LinearLayout {
    /**
     * Dereferenced without a null check in bindLinearLayout, so an adapter must be set before any
     * binding.
     */
    CommonQuickAdapter adapter;
    private OnClickListener onClickListener = null;
    private OnCustomItemClickListener onCustomItemClickListener = null;
    private int what;
    private boolean average = false;

    public MyListView(Context context) {
        super(context);
    }

    /**
     * Desc:
     * 将adapter中的多条消息展示在当前layout中
     * 1  首先获取adapter 的条数 count
     * 2  for (i<count) {
     * view = adapter.getView(i)
     * this.addView(view)
     * }
     */
    public void bindLinearLayout() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // No convertView or parent is passed, so the adapter must build a new view for each
            // position.
            final View view = adapter.getView(i, null, null);
            // With average on, each child gets weight 1, so space along the layout's orientation
            // is split evenly; three items each take a third.
            if (average){
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1.0f;
                this.addView(view, i, layoutParams);
            }else {
                this.addView(view, i);
            }
            // This tag is what the click callback reports as pos; it is the index at bind time and
            // changes only on a rebind.
            view.setTag(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read on each tap, so a listener set after binding still gets
                    // taps; with none set the tap does nothing.
                    if (onCustomItemClickListener != null) {
                        onCustomItemClickListener.onCustomItemClick(MyListView.this,(int) view.getTag(),
                                view);
                    }
                }
            });
        }
    }

    public CommonQuickAdapter getAdapter() {
        return adapter;
    }

    public OnCustomItemClickListener getOnCustomItemClickListener() {
        return onCustomItemClickListener;
    }

    public OnClickListener getOnclickListner() {
        return onClickListener;
    }

    /**
     * Desc:
     * 当数据源发生变化时重新与布局适配
     * 1 先清除布局中所有的 view
     * 2 加入 当前adapter中所有的view
     */
    public void notifyDataSetChanged() {
        this.removeAllViews();
        bindLinearLayout();
    }

    public void setAdapter(CommonQuickAdapter adapter, boolean notify) {
        this.adapter = adapter;
        // With notify false the existing children stay and the new views are inserted at indexes 0
        // to count-1 ahead of them; true clears the layout first.
        if (!notify) {
            bindLinearLayout();
        } else {
            notifyDataSetChanged();
        }
    }

    public void setAverage(boolean average) {
        this.average = average;
    }

    public void setOnCustomItemClickListener(OnCustomItemClickListener onCustomItemClickListener) {
        this.onCustomItemClickListener = onCustomItemClickListener;
    }

    public void setOnclickLinstener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnCustomItemClickListener{
        void onCustomItemClick(MyListView listView, int pos, View view);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
