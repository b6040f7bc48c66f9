/*
 * Shows smart-meter readings grouped into sections: header rows carry a meter-type name, and
 * detail rows carry one meter's location, last reading and current reading. A page type of 2222
 * puts the list in selection mode, where tapping a detail row toggles its checkbox and the
 * checkbox writes back to the bean's isCheck flag. In any other mode, tapping opens a shared
 * MeterInputDialog bound to that meter, whose edits are relayed to the registered
 * MeterUpdateListener.
 */
package com.dornemex.re.housekeeper.improve.meter.view.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ItemMeterEnergyDetailBinding;
import com.dornemex.re.housekeeper.databinding.ItemMeterEnergyHeaderBinding;
import com.dornemex.re.housekeeper.improve.meter.bean.EnergyMeterBean;
import com.dornemex.re.housekeeper.improve.meter.bean.EnergyMeterTypeBean;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.meter.input.MeterInputDialog;

/**
 * 智能表抄表 适配器
 */
public class EnergyMeterRvAdapter extends BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> {
    /** 2222 时显示勾选框 **/
    private int pageType = 1111;
    /**
     * Created on the first detail tap in input mode and reused afterwards; its listener is
     * attached once, so it forwards to whatever mListener is set when the dialog reports back.
     */
    private MeterInputDialog mDialog;
    private MeterUpdateListener mListener;

    public interface MeterUpdateListener {
        void onMeterChanged(EnergyMeterBean entity);
    }

    public void setMeterUpdateListener(MeterUpdateListener listener) {
        this.mListener = listener;
    }

    /**
     * Every row is redrawn because checkbox visibility in convert depends on this value.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
        notifyDataSetChanged();
    }

    public EnergyMeterRvAdapter() {
        super(R.layout.item_meter_energy_detail, R.layout.item_meter_energy_header, new ArrayList<>());

        setOnItemClickListener((adapter, view, position) -> {
            SectionEntity entity = getData().get(position);
            // Header rows are not meters, so taps on them do nothing.
            if (!(entity instanceof EnergyMeterBean)) {
                return;
            }
            if (pageType == 2222) {
                // 切换勾选状态
                CheckBox cbMeter = view.findViewById(R.id.cb_meter);
                // Toggling the view fires the checked listener installed in convert, which copies
                // the new state into the bean.
                cbMeter.setChecked(!cbMeter.isChecked());
            } else {
                if (mDialog == null) {
                    mDialog = new MeterInputDialog(mContext);
                    mDialog.setEnergyMeterListener(energyMeter -> {
                        if (mListener != null) {
                            mListener.onMeterChanged(energyMeter);
                        }
                    });
                }
                mDialog.bindEnergyMeter((EnergyMeterBean) entity);
                mDialog.show();
            }
        });
    }

    @Override
    public void convertHead(BaseViewHolder helper, SectionEntity item) {
        ItemMeterEnergyHeaderBinding mBinding = ItemMeterEnergyHeaderBinding.bind(helper.itemView);

        EnergyMeterTypeBean entity = (EnergyMeterTypeBean) item;
        mBinding.tvDeviceTypeName.setText(entity.equTypeName);
    }

    @Override
    public void convert(BaseViewHolder helper, SectionEntity item) {
        ItemMeterEnergyDetailBinding mBinding = ItemMeterEnergyDetailBinding.bind(helper.itemView);

        EnergyMeterBean entity = (EnergyMeterBean) item;

        // The listener is cleared before setChecked so that restoring state on a recycled view
        // does not write it into the bean previously bound to that view.
        mBinding.cbMeter.setOnCheckedChangeListener(null);
        mBinding.cbMeter.setChecked(entity.isCheck);
        mBinding.cbMeter.setVisibility(pageType == 2222 ? View.VISIBLE : View.GONE);
        mBinding.cbMeter.setOnCheckedChangeListener((buttonView, isChecked) -> entity.isCheck = isChecked);

        mBinding.tvDeviceName.setText(entity.name);
        mBinding.tvInstallLocation.setText(String.format("安装位置：%s", entity.installAddress));
        mBinding.tvLastReadDate.setText(String.format("上次录入时间：%s", entity.lastReddingDate));
        if (entity.lastenergyRedding != null) {
            mBinding.tvLastReading.setText(String.format("上次读数：%s", entity.lastenergyRedding.stripTrailingZeros().toPlainString()));
        } else {
            mBinding.tvLastReading.setText(String.format("上次读数：%s", "0"));
        }
        // 本次读数
        if (entity.energyRedding != null && entity.energyRedding.compareTo(BigDecimal.ZERO) > 0) {
            mBinding.tvCurrentReading.setText(entity.energyRedding.stripTrailingZeros().toPlainString());
        } else {
            mBinding.tvCurrentReading.setText("0");
        }
    }
}
