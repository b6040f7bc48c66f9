/*
 * Binds a list of MenuBean entries to rows showing an icon loaded with Glide, a title and a
 * description. Each holder is built from a view-binding object inflated in onCreateDefViewHolder
 * and kept on the ViewHolder, which convert then reads to fill the views.
 */
package com.dornemex.re.housekeeper.improve.work.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.re.housekeeper.databinding.ItemWorkReportListBinding;
import com.dornemex.re.housekeeper.improve.work.bean.MenuBean;
import com.dornemex.re.housekeeper.utils.ConstantUtil;

import java.util.List;

public class WorkReportRvAdapter extends BaseQuickAdapter<MenuBean, WorkReportRvAdapter.ViewHolder> {
    public WorkReportRvAdapter(@Nullable List<MenuBean> data) {
        // The layout id 0 is never inflated, because onCreateDefViewHolder inflates the binding
        // itself.
        super(0, data);
    }

    @Override
    public void convert(ViewHolder holder, MenuBean bean) {
        // The icon is treated as a path relative to ConstantUtil.getBaseUrl() and appended to it
        // as is.
        Glide.with(mContext).load(ConstantUtil.getBaseUrl() + bean.icon).into(holder.binding.ivWorkReport);
        holder.binding.tvWorkReportTitle.setText(bean.name);
        holder.binding.tvWorkReportDesc.setText(bean.desription);
    }

    @Override
    public ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ItemWorkReportListBinding binding = ItemWorkReportListBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new ViewHolder(binding.getRoot(), binding);
    }

    public static class ViewHolder extends BaseViewHolder {
        ItemWorkReportListBinding binding;

        public ViewHolder(View itemView, ItemWorkReportListBinding binding) {
            super(itemView);
            this.binding = binding;
        }
    }
}
