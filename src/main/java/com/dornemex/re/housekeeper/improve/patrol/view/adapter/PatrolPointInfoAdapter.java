/*
 * Renders one patrol point task per row, choosing the status icon, the sign-in time, the status
 * text and the colors from the point's numeric status. Status 1 shows dash placeholders, statuses
 * 2, 4 and 5 show a signed-in state with the time, and status 3 shows a missed sign-in with a
 * warning icon. The task time, line name and employee name are filled in for every handled status.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolWayBean;

public class PatrolPointInfoAdapter extends BaseSingleRecycleViewAdapter<PatrolWayBean.PatrolLineTaskPointVoListBean> {
    @Override
    public void bindData(BaseViewHolder holder, int position) {
        PatrolWayBean.PatrolLineTaskPointVoListBean pointInfo = list.get(position);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_sign_status);
        TextView signTime = (TextView) holder.getView(R.id.tv_sign_time);
        TextView taskTime = (TextView) holder.getView(R.id.tv_task_time);
        TextView wayStatus = (TextView) holder.getView(R.id.tv_way_status);
        TextView signStatus = (TextView) holder.getView(R.id.tv_sign_status);
        TextView signMember = (TextView) holder.getView(R.id.tv_sign_member);
        // The warning icon is made visible only in the missed case.
        View warmIcon = holder.getView(R.id.iv_warm);
        // Status values other than 1 to 5 match no case, so every view keeps what the previous
        // bind of this recycled row left in it.
        switch (pointInfo.getStatus()) {
            case 1:
                imageView.setImageResource(R.drawable.sign_normal);
                warmIcon.setVisibility(View.GONE);
                signTime.setVisibility(View.VISIBLE);
                signTime.setText("--");
                signTime.setTextColor(Color.parseColor("#666666"));
                taskTime.setText(pointInfo.getSeqTime());
                wayStatus.setText(pointInfo.getPatrolLineName());
                signStatus.setText("--");
                signMember.setText(pointInfo.getEmpName());
                signMember.setTextColor(Color.parseColor("#666666"));
                break;
            case 2:
            case 4:
            case 5:
                imageView.setImageResource(R.drawable.sign);
                warmIcon.setVisibility(View.GONE);
                signTime.setVisibility(View.VISIBLE);
                String time = pointInfo.getSignInTime();
                if (!TextUtils.isEmpty(time)) {
                    // Takes the text from two characters before the first colon up to the last
                    // colon, so a time in the form yyyy-MM-dd HH:mm:ss shows as HH:mm; the string
                    // needs a colon with at least two characters before it.
                    signTime.setText(time.substring(time.indexOf(":") - 2,time.lastIndexOf(":")));
                    signTime.setTextColor(Color.parseColor("#4DB4A8"));
                } else {
                    signTime.setText("--");
                    signTime.setTextColor(Color.parseColor("#666666"));
                }
                taskTime.setText(pointInfo.getSeqTime());
                wayStatus.setText(pointInfo.getPatrolLineName());
                // Shows "signed in" in the accent green.
                signStatus.setText("签到");
                signStatus.setTextColor(Color.parseColor("#4DB4A8"));
                signMember.setText(pointInfo.getEmpName());
                signMember.setTextColor(Color.parseColor("#666666"));
                break;
            case 3:
                // In the missed case the sign-time view is hidden and the warning icon is shown
                // instead.
                warmIcon.setVisibility(View.VISIBLE);
                signTime.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.sign_leak);
                taskTime.setText(pointInfo.getSeqTime());
                wayStatus.setText(pointInfo.getPatrolLineName());
                // Shows "missed sign-in" in orange.
                signStatus.setText("漏签");
                signStatus.setTextColor(Color.parseColor("#F67811"));
                signMember.setText(pointInfo.getEmpName());
                signMember.setTextColor(Color.parseColor("#666666"));
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_patrol_point_info;
    }
}
