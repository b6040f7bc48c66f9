/*
 * Binds ProjectBean items into one fixed item layout and shows each bean's name in the row's
 * project-name TextView.
 */
package com.dornemex.re.housekeeper.improve.mine.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.mine.bean.ProjectBean;

/**
 * @Description 项目列表的 rv 适配器
 */
public class ProjectListRvAdapter extends BaseQuickAdapter<ProjectBean, ProjectListRvAdapter.ViewHolder> {


    public ProjectListRvAdapter() {
        // A single layout is used for every row, so there is no per-item type.
        super(R.layout.item_project_info);

    }

    @Override
    public void convert(ViewHolder holder, ProjectBean bean) {
        holder.tvProjectName.setText(bean.name);
    }

    public static class ViewHolder extends BaseViewHolder {

        TextView tvProjectName;

        public ViewHolder(View itemView) {
            super(itemView);

            // The item layout must contain tv_project_name. Without it the field stays null and
            // convert throws.
            tvProjectName = itemView.findViewById(R.id.tv_project_name);
        }
    }
}
