/*
 * Shows a list of camera devices, one row per DeviceEntity, and opens the play screen when an
 * online row's play button is tapped. BaseQuickAdapter calls convert() for each visible row, and
 * convert() passes the row to bindDevice(). bindDevice() sets the name, shows or hides the offline
 * overlay, and attaches or removes the click handler. ViewHolder binds its views through
 * ButterKnife when it is created, so the fields are ready before convert() runs.
 */
package com.dornemex.re.housekeeper.improve.devicemanage.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.devicemanage.EzvizPlayActvity;
import com.dornemex.re.housekeeper.improve.devicemanage.bean.DeviceEntity;

public class DeviceListAdapter extends BaseQuickAdapter<DeviceEntity, DeviceListAdapter.ViewHolder> {

    public DeviceListAdapter() {
        // Starts with no data list, so rows exist only after data is given to the adapter later.
        super(R.layout.item_list_camara, null);
    }

    @Override
    protected void convert(DeviceListAdapter.ViewHolder holder, DeviceEntity item) {
        bindDevice(holder, item);
    }

    protected void bindDevice(ViewHolder holder, final DeviceEntity device) {
        holder.tvDeviceName.setText(device.getName());
        // Only the exact string "0" counts as offline. A null or any other status takes the online
        // branch, because "0".equals(null) is false.
        if ("0".equals(device.getStatus())){
            //离线
            holder.ivOffline.setVisibility(View.VISIBLE);
            holder.ivOfflineBg.setVisibility(View.VISIBLE);
            // Rows are recycled, so the listener from an earlier online device must be removed.
            // Otherwise tapping an offline row could open a stream for a different device.
            holder.ibPlay.setOnClickListener(null);
        } else{
            holder.ivOffline.setVisibility(View.GONE);
            holder.ivOfflineBg.setVisibility(View.GONE);
            holder.ibPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mContext comes from BaseQuickAdapter. The captured device is the one bound
                    // at the time of this call, not whatever the row shows later.
                    Intent intent = new Intent(mContext, EzvizPlayActvity.class);
                    intent.putExtra("deviceEntity", device);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    public static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tvDeviceName)
        TextView tvDeviceName;
        @BindView(R.id.ibPlay)
        ImageButton ibPlay;
        @BindView(R.id.ivOffline)
        ImageView ivOffline;
        @BindView(R.id.ivOfflineBg)
        ImageView ivOfflineBg;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run after super() so that itemView exists. It fills the four fields that
            // bindDevice() reads.
            ButterKnife.bind(this, itemView);
        }
    }
}
