/*
 * Turns a list of circle messages into RecyclerView rows. onCreateViewHolder inflates the item
 * layout through view binding and wraps it in a CircleMessageViewHolder. onBindViewHolder casts
 * the inherited datas entry at each position to CircleMessage, then fills the avatar, name,
 * comment text or favourite icon, timeline text or media image, divider and relative time. A row
 * click passes its position to the inherited itemListener, which must be set before any row is
 * tapped.
 */
package com.dornemex.re.housekeeper.improve.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ItemListCircleMessageBinding;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleMessage;
import com.dornemex.re.housekeeper.improve.utils.DateUtils;

import java.text.ParseException;

import image.CircleTransformation;

/**
 * 朋友圈消息适配器
 */
public class CircleMessageAdapter extends BaseRecycleViewAdapter {
    /**
     * Used for every Glide load and for building the CircleTransformation, and held for as long as
     * the adapter lives.
     */
    private Context context;

    public CircleMessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the inherited datas list, the same list onBindViewHolder
        // reads by position.
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates CircleMessageViewHolder.
        final CircleMessageViewHolder circleHolder = (CircleMessageViewHolder) holder;
        CircleMessage msgBean = (CircleMessage) datas.get(position);


        // Loads the avatar with every disk cache level on, shows the grey placeholder while it
        // loads, and crops it through CircleTransformation.
        Glide.with(context).load(msgBean.getUserHeadPhoto()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.image_default_grey).transform(new BitmapTransformation[]{new CircleTransformation(context)})
                .into(circleHolder.binding.ivUserHeader);

        circleHolder.binding.tvUserName.setText(msgBean.getUserName());

        // A msgType of 1 shows only the favourite icon. Any other value shows the message text.
        // Both branches set both views because holders are recycled, so a row reused from the
        // other case would otherwise keep its old visibility.
        if (msgBean.getMsgType() == 1) {
            circleHolder.binding.ivFavorite.setVisibility(View.VISIBLE);
            circleHolder.binding.tvComentContent.setVisibility(View.GONE);
        } else {
            circleHolder.binding.ivFavorite.setVisibility(View.GONE);
            circleHolder.binding.tvComentContent.setVisibility(View.VISIBLE);
            circleHolder.binding.tvComentContent.setText(msgBean.getMessage());
        }

        // A timeLineType of 1 shows the timeline text. Any other value hides the text and loads
        // the multimedia URL into the image view.
        if (msgBean.getTimeLineType() == 1) {
            circleHolder.binding.ivcircle.setVisibility(View.GONE);
            circleHolder.binding.tvWordPic.setVisibility(View.VISIBLE);
            circleHolder.binding.tvWordPic.setText(msgBean.getTimeLineContent());
        } else {
            circleHolder.binding.ivcircle.setVisibility(View.VISIBLE);
            Glide.with(context).load(msgBean.getMultimediaUrl()).into(circleHolder.binding.ivcircle);

            circleHolder.binding.tvWordPic.setVisibility(View.GONE);
        }

        // The divider is hidden only under the final row. For example, with 5 items only position
        // 4 hides it.
        if (position == getDatas().size() - 1) {
            circleHolder.binding.ivDivenLine.setVisibility(View.GONE);
        } else {
            circleHolder.binding.ivDivenLine.setVisibility(View.VISIBLE);
        }

        // The listener keeps the position captured at bind time and passes that value to
        // itemListener.
        circleHolder.binding.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onItemClick(position);
            }
        });

        // If the comment time cannot be parsed, the stack trace is printed and tvTime keeps
        // whatever text it already had.
        try {
            circleHolder.binding.tvTime.setText(DateUtils.formatTimeAgo(msgBean.getCommentTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public CircleMessageAdapter.CircleMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        ItemListCircleMessageBinding itemListCircleMessageBinding = ItemListCircleMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CircleMessageViewHolder(itemListCircleMessageBinding);
    }

    public static class CircleMessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the binding so that onBindViewHolder can reach child views directly.
         */
        private final ItemListCircleMessageBinding binding;

        public CircleMessageViewHolder(ItemListCircleMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
