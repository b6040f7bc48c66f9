/*
 * Shows one image per string item, loading it into the row's ImageView with Glide and showing a
 * no-picture placeholder until it loads.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dornemex.re.housekeeper.R;

public class FeedBackPhotoAdapter extends BaseSingleRecycleViewAdapter<String> {


    private Context context;

    public FeedBackPhotoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bindData(BaseViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_feed_back_phto);
        // The string item goes to Glide unchanged, so it can be any source Glide's load(String)
        // accepts, such as a URL or a file path.
        Glide.with(context)
                .load(list.get(position))
                .placeholder(R.drawable.ic_nopic)
                .into(imageView);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_photo;
    }
}
