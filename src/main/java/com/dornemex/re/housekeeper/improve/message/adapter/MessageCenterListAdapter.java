/*
 * RecyclerView adapter for message center rows. Each row shows the title with an icon chosen by
 * bill type, and the formatted send time with a red dot unless status is 1. It also shows the HTML
 * content after TextSpanUtils processes its URL spans and phone numbers. ViewHolder binds the item
 * layout once, so convert reaches every view through that binding.
 */
package com.dornemex.re.housekeeper.improve.message.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ItemListMessageCenterBinding;
import com.dornemex.re.housekeeper.improve.message.bean.MessageCenterEntity;
import com.dornemex.re.housekeeper.improve.utils.DateUtils;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;

/**
 * 消息列表适配器
 */

public class MessageCenterListAdapter extends BaseQuickAdapter<MessageCenterEntity, MessageCenterListAdapter.ViewHolder> {

    public MessageCenterListAdapter() {
        super(R.layout.item_list_message_center, null);

    }

    @Override
    public void convert(ViewHolder viewHolder, MessageCenterEntity messageCenterEntity) {
        viewHolder.binding.tvMessageTag.setText(messageCenterEntity.getTitle());
        viewHolder.binding.tvTime.setText(DateUtils.formatMessageTime(messageCenterEntity.getSendTime()));

        // Status 1 clears the time's drawables, and any other status puts the red dot on its
        // right; both branches set drawables because a recycled row otherwise keeps the previous
        // row's dot.
        if (messageCenterEntity.getStatus() == 1) {
            viewHolder.binding.tvTime.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0, 0);
        } else {
            viewHolder.binding.tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_new_msg_red_dot,
                    0);
        }
        // The HTML body becomes spans first, then TextSpanUtils processes its URL spans and phone
        // numbers before display.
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

        // The left icon is picked by exact billType match; for example "messageCenter_patrol" gets
        // the patrol icon, while "OtherMessages", any unlisted type and a null type all get the
        // other-message icon.
        if ("messageCenter_equ".equals(messageCenterEntity.getBillType())) {
            viewHolder.binding.tvMessageTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_device_manage_small
                    , 0, 0, 0);

        } else if ("messageCenter_quality".equals(messageCenterEntity.getBillType())) {
            viewHolder.binding.tvMessageTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_quality_manage_small
                    , 0, 0, 0);
        } else if ("messageCenter_patrol".equals(messageCenterEntity.getBillType())){
            viewHolder.binding.tvMessageTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_intelligent_patrol_small
                    , 0, 0, 0);
        } else if ("QuestionInvestigation".equals(messageCenterEntity.getBillType())) {
            viewHolder.binding.tvMessageTag.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_message_question
                    , 0, 0, 0);
        } else if ("kongGang_contract".equals(messageCenterEntity.getBillType())) {
            viewHolder.binding.tvMessageTag.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_message_contract
                    , 0, 0, 0);
        }else if ("messageCenter_paymentRemind".equals(messageCenterEntity.getBillType())) {
            viewHolder.binding.tvMessageTag.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_message_payment_remind
                    , 0, 0, 0);
        } else if ("OrderRemind".equals(messageCenterEntity.getBillType())) {
            viewHolder.binding.tvMessageTag.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_message_order_remind
                    , 0, 0, 0);
        } else if ("OtherMessages".equals(messageCenterEntity.getBillType())) {
            viewHolder.binding.tvMessageTag.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_message_other_message
                    , 0, 0, 0);
        }
        else {
            viewHolder.binding.tvMessageTag.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_message_other_message
                    , 0, 0, 0);
        }
    }

    /**
     * Creates the view binding once per item view, so convert reaches tvTime, tvContent and
     * tvMessageTag directly.
     */
    public static class ViewHolder extends BaseViewHolder {

        ItemListMessageCenterBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = ItemListMessageCenterBinding.bind(itemView);
        }
    }
}
