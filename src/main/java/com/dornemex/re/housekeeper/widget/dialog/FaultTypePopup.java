/*
 * Popup listing fault types in a vertical, divided RecyclerView, one name per row. The adapter
 * starts empty, and its rows come only from setData. Tapping a row passes that entry to the
 * listener and closes the popup. The adapter is created and bound in the constructor, so setData
 * can be called at any point after construction.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 故障类别选择
 */
public class FaultTypePopup extends BasePopupWindow {

    private final RecyclerView mRvFaultType;
    private List<InspectionEquipmentTypeListEntity.EquHitchTypeEntity> mData;
    private final BaseQuickAdapter<InspectionEquipmentTypeListEntity.EquHitchTypeEntity, BaseViewHolder> mAdapter;
    private OnFaultTypeSelectedListener mListener;

    public FaultTypePopup(Context context) {
        super(context);
        mRvFaultType = findViewById(R.id.rv_fault_type);
        mRvFaultType.setLayoutManager(new LinearLayoutManager(context));
        mRvFaultType.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mAdapter = new BaseQuickAdapter<InspectionEquipmentTypeListEntity.EquHitchTypeEntity, BaseViewHolder>(R.layout.item_fault_type) {
            @Override
            public void convert(BaseViewHolder helper, InspectionEquipmentTypeListEntity.EquHitchTypeEntity item) {
                helper.setText(R.id.tv_fault_name, item.name);
            }
        };
        mAdapter.bindToRecyclerView(mRvFaultType);

        // The entry is taken from the adapter's current list at the clicked position, so it
        // matches what setData last supplied. The popup closes even when no listener is set.
        mAdapter.setOnItemClickListener(((adapter, view, position) -> {
            InspectionEquipmentTypeListEntity.EquHitchTypeEntity item = mAdapter.getData().get(position);
            if (mListener != null) {
                mListener.onSelected(item);
            }
            dismiss();
        }));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_fault_type);
    }

    /**
     * Replaces the whole list shown, and an empty list leaves the popup with no rows.
     */
    public void setData(List<InspectionEquipmentTypeListEntity.EquHitchTypeEntity> data) {
        mData = data;
        if (mAdapter != null) {
            mAdapter.setNewData(mData);
        }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setOnFaultTypeSelectedListener(OnFaultTypeSelectedListener listener) {
        mListener = listener;
    }

    public interface OnFaultTypeSelectedListener {
        void onSelected(InspectionEquipmentTypeListEntity.EquHitchTypeEntity data);
    }

}
