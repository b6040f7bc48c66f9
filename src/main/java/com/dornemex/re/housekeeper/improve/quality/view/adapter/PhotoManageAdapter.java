/*
 * Shows photos grouped under date headers and lets the user tick single photos or a whole section.
 * Header rows and photo rows share PhotoBean and are linked by the same header string. Each tap
 * flips isChecked, refreshes the rows, then counts the ticked photos and posts that count on the
 * event bus as a PositionRecord.
 */
package com.dornemex.re.housekeeper.improve.quality.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.circle.view.ImagePagerActivity;
import com.dornemex.re.housekeeper.improve.quality.bean.PhotoBean;

import app.bean.PositionRecord;

import java.util.ArrayList;

import bus.EventBusHelper;

import app.device.AndroidUtils;

/**
 * 照片管理adapter
 */

public class PhotoManageAdapter extends BaseSectionQuickAdapter<PhotoBean, BaseViewHolder> {

    /**
     * Passes the child layout, the header layout and null data, so the list starts empty.
     */
    public PhotoManageAdapter() {
        super(R.layout.item_photo_management_child,
                R.layout.item_photo_management_header, null);

    }

    @Override
    public void convertHead(BaseViewHolder helper, final PhotoBean item) {
        helper.setText(R.id.tv_photo_date, item.header);
        View flHeader = helper.getView(R.id.fl_photo_selector);
        ImageView ivHeader = helper.getView(R.id.iv_photo_selector);
        ivHeader.setSelected(item.isChecked);
        // Flips the header's own flag, copies it to every bean in the section, then republishes
        // the count.
        flHeader.setOnClickListener(v -> {
            item.isChecked = !item.isChecked;
            setChildSelected(item.isChecked, item.header);
            onSelectCountChange();
        });
    }

    @Override
    public void convert(final BaseViewHolder helper, final PhotoBean item) {
        View flCb = helper.getView(R.id.fl_photo_selector);
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        ViewGroup.LayoutParams lp = ivPhoto.getLayoutParams();
        // Each photo is a quarter of the screen's short side tall; on a 1080-pixel short side that
        // is 270 pixels.
        lp.height = AndroidUtils.getScreenShortSide() / 4;
        ivPhoto.setLayoutParams(lp);
        ImageView ivCb = helper.getView(R.id.iv_photo_selector);
        ivCb.setSelected(item.isChecked);
        flCb.setOnClickListener(v -> {
            item.isChecked = !item.isChecked;
            notifyItemChanged(helper.getAdapterPosition());
            onSelectCountChange();
        });

        Glide.with(mContext).load(item.path).into(ivPhoto);
        // Tapping the picture opens the pager with a one-item list, starting at index 0.
        ivPhoto.setOnClickListener(v -> {
            ArrayList<String> images = new ArrayList<>();
            images.add(item.path);
            ImagePagerActivity.startImagePagerActivity(mContext, images, 0, null);
        });
    }

    private void setChildSelected(boolean selected, String header) {
        for (PhotoBean photoBean : getData()) {
            // Matching is by header string, so the header bean itself is set too.
            if (photoBean.header.equals(header)) {
                photoBean.isChecked = selected;
            }
        }
        notifyDataSetChanged();
    }

    @SuppressWarnings("ConstantConditions")
    private void onSelectCountChange() {
        int selectedCount = 0;
        for (PhotoBean photoBean : getData()) {
            // Header rows are skipped, so only photos are counted, and the count may be zero.
            if (!photoBean.isHeader) {
                if (photoBean.isChecked) {
                    selectedCount++;
                }
            }
        }
        PositionRecord record = new PositionRecord();
        record.position = selectedCount;
        EventBusHelper.getDefault().post(record);
    }


}
