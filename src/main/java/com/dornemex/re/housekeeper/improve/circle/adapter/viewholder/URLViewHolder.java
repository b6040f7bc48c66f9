/*
 * Holds a circle row that shows a link. It passes 4 to the CircleViewHolder constructor, and in
 * initSubView it inflates the URL body layout into the ViewStub and keeps references to the link
 * container, image and title.
 */
package com.dornemex.re.housekeeper.improve.circle.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;

/**
 * 链接类型
 */
public class URLViewHolder extends CircleViewHolder {
    /**
     * These three fields are set only when the inflated layout contains llLink. Otherwise all
     * three stay null.
     */
    public LinearLayout llLink;
    public ImageView ivLinkImage;
    public TextView tvLinkTitle;

    public URLViewHolder(View view) {
        super(view, 4);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        // Setting the layout must come before inflate(), and the stub can be inflated only once.
        viewStub.setLayoutResource(R.layout.viewstub_urlbody);
        View view = viewStub.inflate();
        LinearLayout ll = view.findViewById(R.id.llLink);
        if (ll != null) {
            llLink = ll;
            ivLinkImage = view.findViewById(R.id.ivLinkImage);
            tvLinkTitle = view.findViewById(R.id.tvLinkTitle);
        }
    }
}
