/*
 * BaseQuickAdapter for message categories that puts each name in tvName and each icon in
 * iv_category, falling back to the other-message image when the icon is 0.
 */
package com.dornemex.re.housekeeper.improve.message.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.message.bean.MessageCategoryEntity;

/**
 * 消息类别的适配器
 */

public class MessageCategoryRvAdapter extends BaseQuickAdapter<MessageCategoryEntity, BaseViewHolder> {

    public MessageCategoryRvAdapter() {
        super(R.layout.item_list_message_category);

    }

    @Override
    public void convert(BaseViewHolder helper, MessageCategoryEntity item) {

        TextView tvName = helper.getView(R.id.tvName);
        // 0 is never a valid resource id, so the fallback image is set instead of resolving id 0.
        if(item.getIcon() == 0){
            helper.setImageResource(R.id.iv_category, R.drawable.ic_message_other_message);
        }else {
            helper.setImageDrawable(R.id.iv_category,
                    mContext.getResources().getDrawable(item.getIcon()));
        }
        tvName.setText(item.getName());
    }
}
