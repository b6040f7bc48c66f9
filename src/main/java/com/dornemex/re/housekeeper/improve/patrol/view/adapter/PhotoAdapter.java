/*
 * Loads each point image URL into a rounded thumbnail with Glide. LinePointAdapter builds one of
 * these for each point's horizontal photo strip.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.patrol.bean.TractBean;

import app.image.RoundedCornersTransformation;

public class PhotoAdapter extends BaseSingleRecycleViewAdapter<TractBean.PointsBean.ImageUrlBean> {


    private Context context;

    public PhotoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bindData(BaseViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_cover_person);
        TractBean.PointsBean.ImageUrlBean imageUrlBean = list.get(position);
        // Using the application context ties each load to the app's lifetime rather than to the
        // hosting screen's.
        Glide.with(context.getApplicationContext())
                .load(imageUrlBean.getUrl())
                .transform(new BitmapTransformation[]{new CenterCrop(context), new RoundedCornersTransformation(context, 6.0F)})
                .dontAnimate()
                .into(imageView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dynamic_photo;
    }
}
