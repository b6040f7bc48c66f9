/*
 * Lists patrol points by name. The row, the name text and the enter icon each send a tap to the
 * same click listener with the position and point, so a tap on any of the three opens the same
 * item.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.adapter;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolPointBean;

public class PatrolPointAdapter extends BaseSingleRecycleViewAdapter<PatrolPointBean> {
    @Override
    public void bindData(BaseViewHolder holder, int position) {
        PatrolPointBean pointBean = list.get(position);
        holder.setText(R.id.tv_point_name, pointBean.getName());
        holder.addClickListener(R.id.ll_point, v -> {
            if (mAdapterClickListener != null) {
                mAdapterClickListener.onClicked(v, (Integer) v.getTag(), list.get((Integer) v.getTag()));
            }
        }, position);
        // The three handlers are identical; each one reads its own view's tag, which
        // addClickListener set to the same position on this bind.
        holder.addClickListener(R.id.tv_point_name, v -> {
            if (mAdapterClickListener != null) {
                mAdapterClickListener.onClicked(v, (Integer) v.getTag(), list.get((Integer) v.getTag()));
            }
        }, position);
        holder.addClickListener(R.id.iv_point_enter, v -> {
            if (mAdapterClickListener != null) {
                mAdapterClickListener.onClicked(v, (Integer) v.getTag(), list.get((Integer) v.getTag()));
            }
        }, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_report_patrol_point;
    }
}
