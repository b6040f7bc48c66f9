/*
 * Every circle row holds its viewType and the shared header, text, action and comment views, all
 * looked up once when the holder is built.
 */
package com.dornemex.re.housekeeper.improve.circle.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.CommentListView;
import com.dornemex.re.housekeeper.widget.ExpandTextView;
import com.dornemex.re.housekeeper.widget.PraiseListView;
import com.dornemex.re.housekeeper.widget.SnsPopupWindow;

/**
 * One row of adapter_circle_item: the parts every post type shares. The subclass fills the
 * viewStub with its body (images, video or link) in initSubView.
 */
public abstract class CircleViewHolder extends RecyclerView.ViewHolder {

    /**
     * The type the row was built with, kept after construction so code working with the holder can
     * tell which body it has.
     */
    public int viewType;

    public ImageView headIv;
    public TextView nameTv;
    public TextView timeTv;
    public ExpandTextView contentTv;
    public TextView tvLocation;
    public TextView deleteBtn;
    public TextView changeOrderBtn;
    public ImageView snsBtn;
    public LinearLayout digCommentBody;
    public PraiseListView praiseListView;
    public CommentListView commentList;
    public SnsPopupWindow snsPopupWindow;

    public CircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;

        // initSubView runs inside this constructor, before the shared views below are found and
        // before any subclass field initializers run. It must therefore rely only on viewType and
        // viewStub. Values it stores in subclass fields that have initializers are overwritten
        // afterwards.
        ViewStub viewStub = itemView.findViewById(R.id.viewStub);
        initSubView(viewType, viewStub);

        // findViewById returns null for an id the layout lacks, so these fields are only as
        // complete as the inflated row.
        headIv = itemView.findViewById(R.id.headIv);
        nameTv = itemView.findViewById(R.id.nameTv);
        timeTv = itemView.findViewById(R.id.timeTv);
        contentTv = itemView.findViewById(R.id.contentTv);
        tvLocation = itemView.findViewById(R.id.tvLocation);
        deleteBtn = itemView.findViewById(R.id.deleteBtn);
        changeOrderBtn = itemView.findViewById(R.id.tvChangeOrder);
        snsBtn = itemView.findViewById(R.id.snsBtn);
        digCommentBody = itemView.findViewById(R.id.digCommentBody);
        praiseListView = itemView.findViewById(R.id.praiseListView);
        commentList = itemView.findViewById(R.id.commentList);
        snsPopupWindow = new SnsPopupWindow(itemView.getContext());
    }

    public abstract void initSubView(int viewType, ViewStub viewStub);
}
