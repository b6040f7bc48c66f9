/*
 * Binds each recent sign-in record from the inherited list to an item_sign_member_info row showing
 * its sign-in time, employee name and name.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.adapter;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.patrol.bean.RecentSignatureInfoBean;

public class SignMemberInfoAdapter extends BaseSingleRecycleViewAdapter<RecentSignatureInfoBean.ResultListBean> {

    @Override
    public void bindData(BaseViewHolder holder, int position) {
        // Reads the base adapter's list by position, which must lie within its bounds.
        RecentSignatureInfoBean.ResultListBean bean = list.get(position);
        holder.setText(R.id.tv_time, bean.getSignInTime());
        holder.setText(R.id.tv_name, bean.getEmpName());
        holder.setText(R.id.tv_address,bean.getName());
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_sign_member_info;
    }

}
