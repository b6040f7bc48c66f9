/*
 * Tracks one selected row position for an adapter. Rows read the selection through bind, and a tap
 * goes through checked, which refreshes only the new and old rows and then reports the change.
 * attachToAdapter must run before checked is given a position of 0 or more, and -1 means nothing
 * is selected.
 */
package com.dornemex.re.housekeeper.widget.commonadapter;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 列表的单选逻辑，记录选中位置并刷新新旧选中项。
 */
@SuppressWarnings("unused")
public class SingleCheckedHelper {
    private int checkedPosition;
    private RecyclerView.Adapter<?> adapter;
    private OnCheckedChangedListener onCheckedChangedListener;

    /**
     * 创建 SingleCheckedHelper 对象，checkedPosition ：初始选中的位置
     */
    public SingleCheckedHelper(int checkedPosition, OnCheckedChangedListener onCheckedChangedListener) {
        this.checkedPosition = checkedPosition;
        this.onCheckedChangedListener = onCheckedChangedListener;
    }

    /**
     * 绑定 Adapter 实例。
     */
    public void attachToAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    /**
     * 同步 checkedPosition 到 View 的 checked 状态。
     */
    public void bind(int position, BindBlock block) {
        // Only passes whether this row is the selected one; the block decides how to show it.
        block.onBind(this, checkedPosition == position);
    }

    /**
     * 切换选中。
     */
    public void checked(int position) {
        // Example: moving from 2 to 5 refreshes rows 5 and 2 and calls the listener with (2, 5).
        // checked(-1) clears the selection and refreshes only the old row. Choosing the current
        // position again does nothing and fires no callback.
        int oldCheckedPosition = checkedPosition;
        if (oldCheckedPosition == position) return;

        checkedPosition = position;
        if (checkedPosition >= 0) adapter.notifyItemChanged(checkedPosition);
        if (oldCheckedPosition >= 0) adapter.notifyItemChanged(oldCheckedPosition);
        onCheckedChangedListener.onCheckedChanged(oldCheckedPosition, checkedPosition);
    }


    /**
     * 获取当前的 CheckedPosition ，无效：-1。
     */
    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * 设置当前的 CheckedPosition ，无效：-1。
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setCheckedPosition(int checkedPosition) {
        // Unlike checked, this skips the listener and redraws every row, because the old position
        // is not kept. With no adapter attached, only the field changes.
        this.checkedPosition = checkedPosition;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * CheckedPosition 改变的回调监听。
     */
    public interface OnCheckedChangedListener {
        void onCheckedChanged(int oldCheckedPosition, int newCheckedPosition);
    }


    public interface BindBlock {
        /**
         * RecyclerView Item 中控件赋值。
         */
        void onBind(SingleCheckedHelper checkedHelper, boolean checked);
    }
}
