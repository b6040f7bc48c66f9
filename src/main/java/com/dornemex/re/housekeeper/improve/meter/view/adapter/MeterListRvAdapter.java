/*
 * Lists rooms for manual meter reading, one row per room, with a floor caption at the first row of
 * each run of equal floors when the location type is 1. Each row parses its text fields into
 * BigDecimal for display, turns the current reading green once it is positive, and offers a photo
 * viewer and a camera button whose result returns through CameraResultCallback to the
 * CameraListener. Page type 2222 turns rows into checkboxes, and checking one runs a confirmation
 * when the last reading exceeds the current one. Otherwise, tapping a row opens a shared
 * MeterInputDialog whose edits reach RoomUpdateListener.
 */
package com.dornemex.re.housekeeper.improve.meter.view.adapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ItemMeterListBinding;
import com.dornemex.re.housekeeper.improve.utils.DateUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.model.RoomEntity;
import com.dornemex.re.housekeeper.utils.ImageCompressEngine;
import com.dornemex.re.housekeeper.utils.SandboxUriToFileEngine;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;
import com.dornemex.re.housekeeper.widget.dialog.RxDialogScaleView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

import java.math.BigDecimal;
import java.util.Locale;

import app.meter.input.MeterInputDialog;

public class MeterListRvAdapter extends BaseQuickAdapter<RoomEntity, MeterListRvAdapter.ViewHolder> {
    /**
     * Built on the first input-mode tap and reused; the room listener attached then reads
     * mListener at callback time.
     */
    private MeterInputDialog mDialog;
    private RoomUpdateListener mListener;
    /** 照片放大展示 **/
    private RxDialogScaleView mRxDialogScaleView;
    /** 2222 时显示勾选框 **/
    private int pageType = 1111;
    /** 吸顶类型 **/
    public static final int STICKY_TYPE = 4444;
    /** 抄表点位类型 1楼层 **/
    private int mMeterLocType;

    public interface RoomUpdateListener {
        void onRoomChanged(RoomEntity entity);
    }

    public void setUpdateListener(RoomUpdateListener listener) {
        this.mListener = listener;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
        notifyDataSetChanged();
    }

    /**
     * A meterLocType of 1 enables floor captions in convert; any other value hides captions and
     * top dividers and shows the bottom divider.
     */
    public MeterListRvAdapter(int meterLocType) {
        super(R.layout.item_meter_list);
        this.mMeterLocType = meterLocType;
        // 监听item点击
        setOnItemClickListener((adapter, view, position) -> {
            if (pageType == 2222) {
                // 切换勾选状态
                ItemMeterListBinding mBinding = ItemMeterListBinding.bind(view);
                mBinding.cbMeter.setChecked(!mBinding.cbMeter.isChecked());
            } else {
                if (mDialog == null) {
                    mDialog = new MeterInputDialog(mContext);
                    mDialog.setRoomListener(roomEntity -> {
                        if (mListener != null) {
                            mListener.onRoomChanged(roomEntity);
                        }
                    });
                }
                mDialog.bindRoom(getData().get(position));
                mDialog.show();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The first row, and any row whose floor differs from the row above, gets STICKY_TYPE:
        // floors A, A, B give STICKY_TYPE, default, STICKY_TYPE. TextUtils.equals treats two null
        // floors as equal.
        if (position == 0) {
            return STICKY_TYPE;
        }
        String lastFloor = getData().get(position - 1).floor;
        String currentFloor = getData().get(position).floor;
        if (TextUtils.equals(lastFloor, currentFloor)) {
            return super.getItemViewType(position);
        }
        return STICKY_TYPE;
    }

    @Override
    public void convert(ViewHolder holder, RoomEntity item) {
        // 选中状态改变监听
        holder.binding.cbMeter.setOnCheckedChangeListener(null);
        // The old listener was removed first, so this restore neither writes bChecked nor runs the
        // reading check for the recycled row.
        holder.binding.cbMeter.setChecked(item.bChecked);
        holder.binding.cbMeter.setVisibility(pageType == 2222 ? View.VISIBLE : View.GONE);
        holder.binding.cbMeter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.bChecked = isChecked;
            // 提示回表
            if (isChecked) {
                // Only checking runs the check; unchecking just clears bChecked.
                invalidateReading(item);
            }
        });
        // 楼层名显示
        int position = holder.getAdapterPosition();
        // The first row, and any row whose floor differs from the row above, shows the floor name
        // and hides the top divider; rows continuing the same floor show the divider instead.
        if (mMeterLocType == 1) {
            // 楼层
            if (position == 0) {
                holder.binding.tvFloorName.setVisibility(View.VISIBLE);
                holder.binding.tvFloorName.setText(item.floor);
                holder.binding.divider.setVisibility(View.GONE);
            } else {
                String lastFloor = getData().get(position - 1).floor;
                String currentFloor = item.floor;
                if (TextUtils.equals(lastFloor, currentFloor)) {
                    holder.binding.tvFloorName.setVisibility(View.GONE);
                    holder.binding.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.tvFloorName.setVisibility(View.VISIBLE);
                    holder.binding.tvFloorName.setText(item.floor);
                    holder.binding.divider.setVisibility(View.GONE);
                }
            }
        } else {
            holder.binding.tvFloorName.setVisibility(View.GONE);
            holder.binding.divider.setVisibility(View.GONE);
            holder.binding.dividerBottom.setVisibility(View.VISIBLE);
        }
        holder.binding.tvRoomName.setText(item.roomName);
        holder.binding.tvMeterName.setText(item.number);
        // Each field is a string parsed through double; any failure, including a null field, which
        // makes Double.parseDouble throw, falls back to zero so one bad field cannot stop the row
        // from binding.
        BigDecimal thisReading, lastTotalValue, totalValue, ratio, lastReading;
        try {
            thisReading = BigDecimal.valueOf(Double.parseDouble(item.thisReading));
        } catch (Exception e) {
            thisReading = BigDecimal.ZERO;
        }
        // 上月用量
        try {
            lastTotalValue = BigDecimal.valueOf(Double.parseDouble(item.lastTotalValue));
        } catch (Exception e) {
            lastTotalValue = BigDecimal.ZERO;
        }
        // 本月用量
        try {
            totalValue = BigDecimal.valueOf(Double.parseDouble(item.totalValue));
        } catch (Exception e) {
            totalValue = BigDecimal.ZERO;
        }
        // 倍率
        try {
            ratio = BigDecimal.valueOf(Double.parseDouble(item.ratio));
        } catch (Exception e) {
            ratio = BigDecimal.ZERO;
        }
        // 上次读数
        try {
            lastReading = BigDecimal.valueOf(Double.parseDouble(item.lastReading));
            // A zero reading such as "0.0" parses to 0.0, and setScale(0) makes it plain 0; a zero
            // needs no rounding, so ROUND_UNNECESSARY cannot throw here.
            if (lastReading.compareTo(BigDecimal.ZERO) == 0) {
                // 保留0位小数
                lastReading = lastReading.setScale(0, BigDecimal.ROUND_UNNECESSARY);
            }
        } catch (Exception e) {
            lastReading = BigDecimal.ZERO;
        }
        // A positive current reading counts as entered: the text turns green and the camera button
        // appears. Zero or unparsable readings show orange with no camera.
        if (thisReading.compareTo(BigDecimal.ZERO) > 0) {
            holder.binding.tvThisReading.setTextColor(mContext.getResources().getColor(R.color.green));
            holder.binding.ivMeterCamera.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvThisReading.setTextColor(mContext.getResources().getColor(R.color.color_orange_unfinished));
            holder.binding.ivMeterCamera.setVisibility(View.GONE);
        }
        holder.binding.tvCustomerName.setText(String.format(Locale.getDefault(), "客户：%s", item.customerName));
        holder.binding.tvLastMonthValue.setText(String.format(Locale.getDefault(), "上月用量：%s", lastTotalValue.stripTrailingZeros().toPlainString()));
        holder.binding.tvThisMonthValue.setText(String.format(Locale.getDefault(), "本月用量：%s", totalValue.stripTrailingZeros().toPlainString()));
        holder.binding.tvRatio.setText(String.format(Locale.getDefault(), "倍率：%s", ratio.stripTrailingZeros().toPlainString()));
        holder.binding.tvLastReading.setText(String.format(Locale.getDefault(), "上次读数：%s", lastReading.stripTrailingZeros().toPlainString()));
        holder.binding.tvThisReading.setText(String.format(Locale.getDefault(), "%s", thisReading.stripTrailingZeros().toPlainString()));
        holder.binding.tvLastReadDate.setText(String.format("上次抄表日期：%s", DateUtils.convertToDateString(item.beforeReadDate)));
        // 图片按钮事件监听
        holder.binding.ivMeterPicture.setVisibility(TextUtils.isEmpty(item.imageUrl) ? View.GONE : View.VISIBLE);
        // One scale dialog is created and reused across rows, loading the image of whichever row
        // was tapped.
        holder.binding.ivMeterPicture.setOnClickListener(v -> {
            if (mRxDialogScaleView == null) {
                mRxDialogScaleView = new RxDialogScaleView(mContext);
            }
            mRxDialogScaleView.setImage(item.imageUrl);
            mRxDialogScaleView.show();
        });
        holder.binding.ivMeterCamera.setOnClickListener(v -> {
            // The callback holds this row's item, so the photo path is reported against the room
            // whose button was pressed.
            PictureSelector.create(mContext)
                    .openCamera(SelectMimeType.ofImage())
                    .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                    .setCompressEngine(new ImageCompressEngine())
                    .setSandboxFileEngine(new SandboxUriToFileEngine())
                    .forResult(new CameraResultCallback(this, item));
        });
        // Only status "2" shows the error label; every other value, including null, hides it.
        if ("2".equals(item.status)) {
            // 异常读数
            holder.binding.tvReadingErr.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvReadingErr.setVisibility(View.GONE);
        }
    }

    /**
     * 回表提示
     **/
    private void invalidateReading(RoomEntity entity) {
        // 本次读数
        if (TextUtils.isEmpty(entity.thisReading)) {
            // An empty or null current reading stops here with a prompt and leaves isBack
            // unchanged.
            Toast.makeText(mContext, "请录入刻度", Toast.LENGTH_SHORT).show();
            return;
        }
        // Unparsable readings stay 0; lastReading may be null, hence the NullPointerException
        // catch, while thisReading is known to be non-empty here.
        double lastNumber = 0;
        try {
            lastNumber = Double.parseDouble(entity.lastReading);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }

        double currentNumber = 0;
        try {
            currentNumber = Double.parseDouble(entity.thisReading);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // If the last reading exceeds the current one, e.g. 980 then 15, isBack starts at "0" and
        // becomes "1" only when the dialog's confirm action runs; the dismiss listener keeps every
        // other outcome at "0". Equal or higher readings set "0" directly.
        if (lastNumber > currentNumber) {
            entity.isBack = "0";
            Dialog dialog = new ConfirmDialog.Builder()
                    .setContent("是否为转表?")
                    .setConfirmListener(() -> entity.isBack = "1")
                    .build(mContext);
            dialog.setOnDismissListener(dialogInterface -> {
                if (!"1".equals(entity.isBack)) {
                    entity.isBack = "0";
                }
            });
            dialog.show();
        } else {
            entity.isBack = "0";
        }
    }

    /**
     * Package-visible so CameraResultCallback can read it when a photo returns; while null, camera
     * results are not passed on.
     */
    CameraListener cameraListener;

    public void setCameraListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    public interface CameraListener {
        void onCameraResult(String imagePath, RoomEntity entity);
    }

    public static class ViewHolder extends BaseViewHolder {
        ItemMeterListBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = ItemMeterListBinding.bind(view);
        }
    }
}
