/*
 * Shows a member's patrol track grouped by day. Each row has a date label and a nested vertical
 * list of that day's sign-in points, drawn by a LinePointAdapter that in turn nests photo strips.
 * The nested list is hidden when a day has no points.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.patrol.bean.TractBean;

public class MemberTrailAdapter extends BaseSingleRecycleViewAdapter<TractBean.SignListBean> {

    private Context context;


    public MemberTrailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null values and strings shorter than 10 characters give an empty label; longer values keep
     * every character and swap each dash for a dot, so yyyy-MM-dd becomes yyyy.MM.dd.
     */
    public static String getYMDWithPoint(String content) {
        return content != null && content.length() >= 10 ? content.replaceAll("-", ".") : "";
    }

    @Override
    public void bindData(BaseViewHolder holder, int position) {
        TractBean.SignListBean signListBean = list.get(position);
        holder.setText(R.id.tv_line_date, getYMDWithPoint(signListBean.getDate()));
        RecyclerView inneRv = (RecyclerView) holder.getView(R.id.rv_patrol_points);
        if (signListBean.getPoints() == null || signListBean.getPoints().size() == 0) {
            inneRv.setVisibility(View.GONE);
        } else {
            inneRv.setVisibility(View.VISIBLE);
            // A new layout manager and a new adapter are attached on every bind, so a recycled row
            // never keeps the previous day's points.
            inneRv.setLayoutManager(new LinearLayoutManager(context));
            // A recycled row keeps its item decorations, so this check stops another divider from
            // being added on each rebind.
            if (inneRv.getItemDecorationCount() == 0) {
                inneRv.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            }
            LinePointAdapter linePointAdapter = new LinePointAdapter(context);
            linePointAdapter.setList(signListBean.getPoints());
            inneRv.setAdapter(linePointAdapter);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_trail;
    }
}
