/*
 * Holds a circle row that shows a video. It passes 3 to the CircleViewHolder constructor and
 * inflates the video body layout into the ViewStub, keeping its preview image view.
 */
package com.dornemex.re.housekeeper.improve.circle.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.dornemex.re.housekeeper.R;

/**
 * 视频类型
 */
public class VideoViewHolder extends CircleViewHolder {
    public ImageView videoImage;

    public VideoViewHolder(View view) {
        super(view, 3);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.viewstub_videobody);
        View view = viewStub.inflate();//调用inflate()方法就标志着要显示加载view了
        // This is null if the inflated layout has no videoImage id.
        videoImage = view.findViewById(R.id.videoImage);
    }
}
