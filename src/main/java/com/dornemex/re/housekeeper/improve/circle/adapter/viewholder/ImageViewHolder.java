/*
 * Holds a circle row that carries images. It passes 2 to the CircleViewHolder constructor, and in
 * initSubView it inflates the image body layout into the given ViewStub and keeps that layout's
 * MultiImageView.
 */
package com.dornemex.re.housekeeper.improve.circle.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.MultiImageView;

/**
 * 带图片的类型
 */
public class ImageViewHolder extends CircleViewHolder {
    /**
     * Stays null if the inflated layout has no view with the multiImagView id.
     */
    public MultiImageView multiImageView;

    public ImageViewHolder(View view) {
        super(view, 2);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        // The layout resource has to be set before inflate(). A ViewStub can be inflated only
        // once, since inflating replaces the stub in its parent.
        viewStub.setLayoutResource(R.layout.viewstub_imgbody);
        View view = viewStub.inflate();//调用inflate()方法就标志着要显示加载view了
        MultiImageView miv = view.findViewById(R.id.multiImagView);//多图控件
        if (miv != null) {
            multiImageView = miv;
        }
    }
}
