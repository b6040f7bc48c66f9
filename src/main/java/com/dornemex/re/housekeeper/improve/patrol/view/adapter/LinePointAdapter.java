/*
 * Renders each sign-in point of a track with its name, sign time and a horizontal strip of photos.
 * Every bind builds a fresh PhotoAdapter for the nested RecyclerView, and the strip is hidden when
 * the point has no images. MemberTrailAdapter creates one of these adapters for each day's points.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.patrol.bean.TractBean;

public class LinePointAdapter extends BaseSingleRecycleViewAdapter<TractBean.PointsBean> {


    private Context context;

    public LinePointAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bindData(BaseViewHolder holder, int position) {
        TractBean.PointsBean pointsBean = list.get(position);
        holder.setText(R.id.tv_point_name, pointsBean.getSignName());
        // The label reads "sign time:" followed by the time reformatted by getYMDHMWithPoint.
        holder.setText(R.id.tv_sign_time, String.format("签到时间:%s", getYMDHMWithPoint(pointsBean.getSignTime())));
        RecyclerView innerRv = (RecyclerView) holder.getView(R.id.rv_image_res);
        innerRv.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
        PhotoAdapter photoAdapter = new PhotoAdapter(context);
        // The early return skips attaching the new adapter, so the hidden strip keeps whatever
        // adapter an earlier bind set.
        if (pointsBean.getImgList() == null || pointsBean.getImgList().size() == 0){
            innerRv.setVisibility(View.GONE);
            return;
        }
        innerRv.setVisibility(View.VISIBLE);
        photoAdapter.setList(pointsBean.getImgList());
        innerRv.setAdapter(photoAdapter);

    }

    /**
     * A 19-character value in the form yyyy-MM-dd HH:mm:ss is cut to its first 16 characters with
     * dashes turned into dots, giving yyyy.MM.dd HH:mm; a value of any other length keeps its full
     * length and only swaps dashes for dots.
     */
    public String getYMDHMWithPoint(String content) {
        try {
            return content.length() == 19 ? content.substring(0, 16).replaceAll("-", ".") : content.replaceAll("-", ".");
        } catch (Exception e) {

        }
        return content.replaceAll("-", ".");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_patrol_points;
    }
}
