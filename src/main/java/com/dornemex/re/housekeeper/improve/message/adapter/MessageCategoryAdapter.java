/*
 * Adapter on CommonQuickAdapter that inflates item_list_message_category for each message category
 * and shows the category's name with its icon drawn above the text.
 */
package com.dornemex.re.housekeeper.improve.message.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.message.bean.MessageCategoryEntity;
import com.dornemex.re.housekeeper.widget.adapter.BaseAdapterHelper;
import com.dornemex.re.housekeeper.widget.adapter.CommonQuickAdapter;

import java.util.List;

/**
 * 消息类别的适配器
 */

public class MessageCategoryAdapter extends CommonQuickAdapter<MessageCategoryEntity> {

    public MessageCategoryAdapter(Context context,  List<MessageCategoryEntity> data) {
        super(context, R.layout.item_list_message_category, data);

    }


    @Override
    public void convert(BaseAdapterHelper helper, MessageCategoryEntity item, int position) {
        TextView tvName = (TextView) helper.getView(R.id.tvName);
        tvName.setText(item.getName());
        // The arguments are left, top, right and bottom, so the icon goes on top and the zeros
        // leave the other sides empty.
        tvName.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
    }
}
