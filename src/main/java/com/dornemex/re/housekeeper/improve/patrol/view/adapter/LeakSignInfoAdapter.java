/*
 * Lists missed sign-in records with their time, employee and point name, plus a badge for whether
 * feedback exists. Tapping a row passes the row's position and record to the adapter's click
 * listener.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.patrol.bean.LeakSignBean;

public class LeakSignInfoAdapter extends BaseSingleRecycleViewAdapter<LeakSignBean.DataListBean> {
    @Override
    public void bindData(BaseViewHolder holder, int position) {
        LeakSignBean.DataListBean data = list.get(position);

        holder.setText(R.id.tv_leak_task_time, data.getSeqTime());
        holder.setText(R.id.tv_leak_member, data.getEmpName());
        holder.setText(R.id.tv_leak_address, data.getPointName());
        // An empty or null feedback shows the unfeedback badge; otherwise that badge is hidden
        // with GONE.
        holder.getView(R.id.tv_unfeedback_status).setVisibility(TextUtils.isEmpty(data.getFeedback()) ? View.VISIBLE : View.GONE);
        // The feedback badge is hidden with INVISIBLE rather than GONE, so it still takes up its
        // space in the layout.
        holder.getView(R.id.tv_feedback_status).setVisibility(TextUtils.isEmpty(data.getFeedback()) ? View.INVISIBLE : View.VISIBLE);
        holder.addClickListener(R.id.ll_leak_info, view -> {
            if (mAdapterClickListener != null) {
                // The position comes from the view tag that addClickListener set on this bind, not
                // from a captured variable.
                mAdapterClickListener.onClicked(view, (Integer) view.getTag(), list.get((Integer) view.getTag()));
            }
        }, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_leak_info_sign;
    }
}
