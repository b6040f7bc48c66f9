/*
 * Shows maintenance tasks in a RecyclerView, with one item layout filled in two ways. mPageType
 * picks which bean fields go into the labels and the status badges. A section header appears on
 * the first row and wherever sectionName changes from the row above, so the data must arrive
 * grouped by sectionName to get one header per group. addData appends and animates only the new
 * range, while setNewData takes over the caller's list and redraws everything. A click on a row
 * goes to the registered listener with the row's current adapter position.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ItemMaintenanceTaskEquTypeBinding;
import com.dornemex.re.housekeeper.improve.equ_maintenance.bean.MaintenanceListBean;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity.EquMaintenanceTaskActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 维保任务列表 Adapter
 */
public class MaintenanceTaskRvAdapter extends RecyclerView.Adapter<MaintenanceTaskRvAdapter.ViewHolder> {
    /**
     * Read when the click happens, not when the row is bound, so a listener set or replaced after
     * binding still gets clicks; null means clicks are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Row source for getItemCount and onBindViewHolder; setNewData replaces this reference with
     * the caller's own list, so later changes to that list show up here without a notify call.
     */
    private List<MaintenanceListBean> mData = new ArrayList<>();
    /**
     * PAGE_DEVICE selects the equipment-type layout with task and overdue counts; any other value selects
     * the item layout with a fourth info line, a saved marker and overdue days.
     */
    private int mPageType;
    /**
     * Set only by bindToRecyclerView; nothing else in this adapter reads it.
     */
    private RecyclerView mRecyclerView;

    /**
     * Maps the level string to the badge: "important" and "key" show text and a matching
     * background. Any other value, including null, hides the badge because equals is called on the
     * literal.
     */
    private void setMainTaskLevel(String level, TextView textView) {
        if ("important".equals(level)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(textView.getContext().getString(R.string.important_hint));
            textView.setBackgroundResource(R.drawable.ic_important);
        } else if ("key".equals(level)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(textView.getContext().getString(R.string.key_hint));
            textView.setBackgroundResource(R.drawable.ic_key);
        } else if ("ordinary".equals(level)) {
            // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not a
            // badge shows.
            textView.setVisibility(View.INVISIBLE);
            textView.setText(textView.getContext().getString(R.string.ordinary_hint));
        } else {
            // Unknown or null levels leave the text from whatever row this recycled view showed
            // before, but it stays hidden.
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Null or empty input is ignored; otherwise the new items go to the end of the list.
     */
    public void addData(@Nullable List<MaintenanceListBean> data) {
        if (null != data && !data.isEmpty()) {
            int oldSize = mData.size();
            mData.addAll(data);
            // Only the appended range is notified: with 5 rows held and 3 added, positions 5 to 7
            // are inserted.
            notifyItemRangeInserted(oldSize, data.size());
        }
    }

    /**
     * Bind {@link RecyclerView} to this adapter.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.setAdapter(this);
    }

    /**
     * Returns the live list rather than a copy, so changes made through it need a notify call from
     * the caller.
     */
    public List<MaintenanceListBean> getData() {
        return mData;
    }
    @Override public int getItemCount() {
        return mData.size();
    }

    public void setNewData(@Nullable List<MaintenanceListBean> data) {
        // Null becomes a new empty list, so getItemCount and get never see a null list.
        mData = null == data ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setPageType(int pageType) {
        mPageType = pageType;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        MaintenanceListBean data = mData.get(position);

        String sectionName = "";
        String equInfo1 = "";
        String equInfo2 = "";
        String equInfo3 = "";

        // Device page: the header prefixes sectionName as a type label, and the three info lines
        // show name, code and location. The counts come from allTaskCount, submitCount and
        // overdueTaskCount.
        if (mPageType == EquMaintenanceTaskActivity.PAGE_DEVICE) {
            sectionName = "\u8bbe\u5907\u7c7b\u578b\uff1a" + data.sectionName;
            equInfo1 = "\u8bbe\u5907\u540d\u79f0\uff1a" + data.equName;
            equInfo2 = "\u8bbe\u5907\u7f16\u7801\uff1a" + data.equNum;
            equInfo3 = "\u8bbe\u5907\u4f4d\u7f6e\uff1a" + data.equLocation;

            // Both branches set every view's visibility, because recycled holders keep what the
            // other page type or an earlier row left behind.
            holder.binding.tvEquInfo4.setVisibility(View.GONE);

            int allTaskCount = data.allTaskCount;
            int submitCount = data.submitCount;
            
            //任务数
            if (allTaskCount != 0) {
                holder.binding.tvTaskCount.setVisibility(View.VISIBLE);
                // The format string gets submitted and total counts in that order, e.g. 3 and 10;
                // it is skipped when the total is 0.
                holder.binding.tvTaskCount.setText(holder.binding.getRoot().getContext().getString(R.string.devices_main_task_count,
                        submitCount, allTaskCount));
            } else {
                holder.binding.tvTaskCount.setVisibility(View.GONE);
            }

            //超期任务
            if (data.overdueTaskCount > 0) {
                // Shown only for a positive overdue task count; zero or a negative value hides the
                // line.
                holder.binding.tvOverdueTask.setText(holder.binding.getRoot().getContext().getResources()
                        .getString(R.string.main_overdue_task_count, data.overdueTaskCount));
                holder.binding.tvOverdueTask.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvOverdueTask.setVisibility(View.GONE);
            }
        } else {
            // Item page: the header shows sectionName under a device-name prefix, and the lines
            // show code, component and location. tvEquInfo4 is shown with the maintenance time.
            sectionName ="\u8bbe\u5907\u540d\u79f0\uff1a" + data.sectionName;
            equInfo1 = "\u8bbe\u5907\u7f16\u7801\uff1a" + data.equNum;
            equInfo2 = "\u90e8\u4ef6\u540d\u79f0\uff1a" + data.equComponentName;
            equInfo3 = "\u8bbe\u5907\u4f4d\u7f6e\uff1a" + data.equLocation;

            // When isSaved is true, the count view is reused for a fixed saved marker instead of a
            // count.
            holder.binding.tvEquInfo4.setVisibility(View.VISIBLE);
            if (data.isSaved) {
                holder.binding.tvTaskCount.setVisibility(View.VISIBLE);
                holder.binding.tvTaskCount.setText("\u5df2\u6682\u5b58");

            } else {
                holder.binding.tvTaskCount.setVisibility(View.GONE);
            }

            //超期时间
            if (data.overdueDay > 0) {
                // Overdue days use a different format string from the device page's overdue task
                // count.
                holder.binding.tvOverdueTask.setText(holder.binding.getRoot().getContext().getResources()
                        .getString(R.string.main_overdue_task_day, data.overdueDay));
                holder.binding.tvOverdueTask.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvOverdueTask.setVisibility(View.GONE);
            }
        }

        // Header rule: sections A, A, B give header, divider, header. The divider and the header
        // are never visible together. Rows after the first call equals on sectionName, so it must
        // not be null there.
        if (position > 0) {
            MaintenanceListBean previousModel = mData.get(position - 1);
            if (!data.sectionName.equals(previousModel.sectionName)) {
                holder.binding.tvSectionName.setVisibility(View.VISIBLE);
                holder.binding.tvSectionName.setText(sectionName);
                holder.binding.dividerMaintenance.setVisibility(View.GONE);
            } else {
                holder.binding.tvSectionName.setVisibility(View.GONE);
                holder.binding.dividerMaintenance.setVisibility(View.VISIBLE);
            }
        } else {
            holder.binding.tvSectionName.setVisibility(View.VISIBLE);
            holder.binding.tvSectionName.setText(sectionName);
            holder.binding.dividerMaintenance.setVisibility(View.GONE);
        }

        holder.binding.tvEquInfo1.setText(equInfo1);
        holder.binding.tvEquInfo2.setText(equInfo2);
        holder.binding.tvEquInfo3.setText(equInfo3);
        // Set on both page types, even when tvEquInfo4 is GONE; a null maintenanceTime prints as
        // "null".
        holder.binding.tvEquInfo4.setText(String.format("\u7ef4\u4fdd\u65f6\u95f4\uff1a%s", data.maintenanceTime));

        //任务等级
        setMainTaskLevel(data.level, holder.binding.tvLevel);
        // A new listener is attached on each bind. getAdapterPosition is used instead of the
        // captured position so the value follows later inserts and moves.
        holder.itemView.setOnClickListener(v -> {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(MaintenanceTaskRvAdapter.this, v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; viewType is
        // ignored since both page types share this layout.
        ItemMaintenanceTaskEquTypeBinding binding = ItemMaintenanceTaskEquTypeBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }



    /**
     * Holds the generated binding so onBindViewHolder reaches views without findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemMaintenanceTaskEquTypeBinding binding;

        public ViewHolder(ItemMaintenanceTaskEquTypeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    public interface OnItemClickListener {
        /**
         * Called when an item view is clicked.
         *
         * @param adapter  The {@link MaintenanceTaskRvAdapter}.
         * @param view     The view of item.
         * @param position The position of item in adapter.
         */
        void onItemClick(MaintenanceTaskRvAdapter adapter, View view, int position);
    }
}
