/*
 * Lists patrol members with their name, department and status text. Tapping a row calls the
 * adapter's click listener with the position read from the row's tag and the matching member.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.adapter;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolMemberInfoBean;

public class PatrolMemberAdapter extends BaseSingleRecycleViewAdapter<PatrolMemberInfoBean> {
    @Override
    public void bindData(BaseViewHolder holder, int position) {
        PatrolMemberInfoBean memberInfoBean = list.get(position);
        holder.setText(R.id.tv_member_name, memberInfoBean.getName());
        holder.setText(R.id.tv_member_station, memberInfoBean.getDepartment());
        holder.setText(R.id.tv_status, memberInfoBean.getStatus());
        holder.addClickListener(R.id.ll_patrol_member_info, v -> {
            if (mAdapterClickListener != null) {
                // Nothing happens on a tap until a listener is set through
                // setmAdapterClickListener.
                mAdapterClickListener.onClicked(v, (Integer) v.getTag(), list.get((Integer) v.getTag()));
            }
        }, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_patrol_member_info;
    }
}
