/*
 * Draws the sign-count ranking, where each row shows an avatar, a name and a count. The rank shown
 * is the row position plus one, so the order of the list decides the ranking.
 * SignatrueRankActivity owns this list and refills it in place.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.patrol.bean.SignatureMemberInfoBean;
import com.dornemex.re.housekeeper.widget.CircleImageView;

public class RankListAdapter extends BaseSingleRecycleViewAdapter<SignatureMemberInfoBean> {

    private Context context;

    public RankListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bindData(BaseViewHolder holder, int position) {
        SignatureMemberInfoBean signatureMemberInfoBean = list.get(position);
        ImageView iv_rank = (ImageView) holder.getView(R.id.iv_rank);
        TextView tv_rank = (TextView) holder.getView(R.id.tv_rank);
        CircleImageView circleImageView = (CircleImageView) holder.getView(R.id.cir_user_header);
        TextView userName = (TextView) holder.getView(R.id.tv_user_name);
        TextView signCount = (TextView) holder.getView(R.id.tv_sign_count);

        // Positions 0 to 2 get a medal image and a large orange count, and the other rows get a
        // numeric rank and a smaller grey count. Both branches set every toggled property, so a
        // recycled row does not keep the other style.
        if (position == 0 || position == 1 || position == 2) {

            iv_rank.setVisibility(View.VISIBLE);
            iv_rank.setImageResource(getRankId(position));
            tv_rank.setVisibility(View.GONE);
            signCount.setTextColor(Color.parseColor("#F67811"));
            // With one argument, setTextSize takes scaled pixels.
            signCount.setTextSize(30);

        } else {
            iv_rank.setVisibility(View.GONE);
            tv_rank.setVisibility(View.VISIBLE);
            signCount.setTextColor(Color.parseColor("#999999"));
            signCount.setTextSize(15);
        }
        // Set on every row even where it is hidden; the row at position 3 shows "4".
        tv_rank.setText(String.valueOf(position + 1));

        Glide.with(context)
                .load(signatureMemberInfoBean.getUserUrl())
                .error(R.drawable.ic_portrait)
                .into(circleImageView);

        userName.setText(signatureMemberInfoBean.getName());
        signCount.setText(String.valueOf(signatureMemberInfoBean.getCount()));
    }

    /**
     * Maps positions 0, 1 and 2 to the first, second and third medal drawables and anything else
     * to 0; bindData only calls it for those three positions.
     */
    private int getRankId(int position) {
        if (position == 0) {
            return R.drawable.frist;
        } else if (position == 1) {
            return R.drawable.second;
        } else if (position == 2) {
            return R.drawable.third;
        } else {
            return 0;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rank_list;
    }
}
