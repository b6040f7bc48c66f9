/*
 * Binds ProjectBean items into a RecyclerView with two item layouts, chosen by each bean's type
 * (TYPE_NORMAL or TYPE_LAST). Both layouts fill one project-name TextView through the shared
 * ViewHolder.
 */
package com.dornemex.re.housekeeper.improve.mine.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.mine.bean.ProjectBean;

import java.util.ArrayList;

/**
 * @Description 项目引导的 rv 适配器
 */
public class ProjectGuideRvAdapter extends BaseMultiItemQuickAdapter<ProjectBean, ProjectGuideRvAdapter.ViewHolder> {


    public ProjectGuideRvAdapter() {
        // Starts with an empty list, so the data has to be supplied after construction.
        super(new ArrayList<>());

        addItemType(ProjectBean.TYPE_NORMAL, R.layout.item_project_guide_normal);
        addItemType(ProjectBean.TYPE_LAST, R.layout.item_project_guide_last);
    }

    @Override
    public void convert( ViewHolder holder, ProjectBean bean) {
        holder.tvProjectName.setText(bean.name);
    }

    public static class ViewHolder extends BaseViewHolder {

        TextView tvProjectName;

        public ViewHolder( View itemView) {
            super(itemView);

            // Both layouts need a view with id tv_project_name. Without it the lookup returns null
            // and setText in convert throws.
            tvProjectName = itemView.findViewById(R.id.tv_project_name);
        }
    }
}
