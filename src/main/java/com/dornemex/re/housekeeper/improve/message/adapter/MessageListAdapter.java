/*
 * Adapter for a simpler message list. Each row shows the formatted send time and the HTML content
 * with processed URL and phone spans, with links clickable only when the item has no URL. Only the
 * last row shows a bottom divider.
 */
package com.dornemex.re.housekeeper.improve.message.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ItemListMessageBinding;
import com.dornemex.re.housekeeper.improve.message.bean.MessageCenterEntity;
import com.dornemex.re.housekeeper.improve.utils.DateUtils;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;

/**
 * 消息列表适配器
 */

public class MessageListAdapter extends BaseQuickAdapter<MessageCenterEntity, MessageListAdapter.ViewHolder> {

    public MessageListAdapter() {
        super(R.layout.item_list_message, null);

    }

    @Override
    public void convert(ViewHolder viewHolder, MessageCenterEntity messageCenterEntity) {
        viewHolder.binding.tvTime.setText(DateUtils.formatMessageTime(messageCenterEntity.getSendTime()));
        CharSequence  span= Html.fromHtml(messageCenterEntity.getContext());
        span = TextSpanUtils.hookUrlSpans(span);
        span  = TextSpanUtils.linkifyPhoneNumbers(span);
        // 没有跳转地址时，正文里的链接才可点击
        if (TextUtils.isEmpty(messageCenterEntity.getUrl())) {
            viewHolder.binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            viewHolder.binding.tvContent.setMovementMethod(null);
        }
        viewHolder.binding.tvContent.setText(span);

        // 只有最后一项显示底部分隔
        if (viewHolder.getAdapterPosition() == getData().size() - 1) {
            viewHolder.binding.ivBottomDiven.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.ivBottomDiven.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends BaseViewHolder {

        ItemListMessageBinding binding;

        /**
         * The binding is created once per item view and reused on every convert.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            binding = ItemListMessageBinding.bind(itemView);
        }
    }
}
