/*
 * Popup for choosing an inspection plan's cycle, listing every InspectionCycle constant in
 * declaration order. Tapping a row passes that constant to the listener and closes the popup. The
 * list is fixed at construction, and no method replaces it.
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
import com.dornemex.re.housekeeper.improve.common.bean.InspectionCycle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 巡检计划 周期选择
 */
public class InsCyclePopup extends BasePopupWindow {

    private final RecyclerView mRvInsCycle;
    private List<InspectionCycle> mData;
    private final BaseQuickAdapter<InspectionCycle, BaseViewHolder> mAdapter;
    private OnCycleSelectedListener mListener;

    public InsCyclePopup(Context context) {
        super(context);
        mRvInsCycle = findViewById(R.id.rv_ins_cycle);
        mRvInsCycle.setLayoutManager(new LinearLayoutManager(context));
        mRvInsCycle.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList and the adapter
        // holds a resizable list.
        List<InspectionCycle> cycles = Arrays.asList(InspectionCycle.values());

        mAdapter = new BaseQuickAdapter<InspectionCycle, BaseViewHolder>(R.layout.item_popup_text, new ArrayList<>(cycles)) {
            @Override
            public void convert(BaseViewHolder helper, InspectionCycle item) {
                helper.setText(R.id.tv_popup_name, item.mName);
            }
        };
        mAdapter.bindToRecyclerView(mRvInsCycle);

        // The position indexes the adapter's list, which follows values() order, so the constant
        // passed on is the one on the tapped row. Dismissal happens whether or not a listener is
        // set.
        mAdapter.setOnItemClickListener(((adapter, view, position) -> {
            InspectionCycle item = mAdapter.getData().get(position);
            if (mListener != null) {
                mListener.onSelected(item);
            }
            dismiss();
        }));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_ins_cycle);
    }

    /**
     * Sets the OnCycleSelectedListener that receives the tapped cycle, and a later call replaces
     * it.
     */
    public void setOnFaultTypeSelectedListener(OnCycleSelectedListener listener) {
        mListener = listener;
    }

    public interface OnCycleSelectedListener {
        void onSelected(InspectionCycle data);
    }
}
