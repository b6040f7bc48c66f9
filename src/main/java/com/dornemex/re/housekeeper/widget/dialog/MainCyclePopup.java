/*
 * Popup for choosing a maintenance cycle, listing every MaintenanceCycle constant in declaration
 * order. Tapping a row passes that constant to the listener and closes the popup. It reuses the
 * popup_ins_cycle layout with its rv_ins_cycle list, and the shared item_popup_text row layout.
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
import com.dornemex.re.housekeeper.improve.common.bean.MaintenanceCycle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 保养 周期选择
 */
public class MainCyclePopup extends BasePopupWindow {

    private final RecyclerView mRvMainCycle;
    private List<MaintenanceCycle> mData;
    private final BaseQuickAdapter<MaintenanceCycle, BaseViewHolder> mAdapter;
    private OnCycleSelectedListener mListener;

    public MainCyclePopup(Context context) {
        super(context);
        mRvMainCycle = findViewById(R.id.rv_ins_cycle);
        mRvMainCycle.setLayoutManager(new LinearLayoutManager(context));
        mRvMainCycle.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // Copied into an ArrayList because Arrays.asList is fixed-size, so the adapter gets a
        // resizable list.
        List<MaintenanceCycle> cycles = Arrays.asList(MaintenanceCycle.values());

        mAdapter = new BaseQuickAdapter<MaintenanceCycle, BaseViewHolder>(R.layout.item_popup_text, new ArrayList<>(cycles)) {
            @Override
            public void convert(BaseViewHolder helper, MaintenanceCycle item) {
                helper.setText(R.id.tv_popup_name, item.mName);
            }
        };
        mAdapter.bindToRecyclerView(mRvMainCycle);

        // The tapped position indexes the adapter's list, so the constant passed on is the one
        // shown on that row. The popup closes even with no listener.
        mAdapter.setOnItemClickListener(((adapter, view, position) -> {
            MaintenanceCycle item = mAdapter.getData().get(position);
            if (mListener != null) {
                mListener.onSelected(item);
            }
            dismiss();
        }));
    }

    /**
     * Must return the layout that holds the rv_ins_cycle view the constructor looks up.
     */
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_ins_cycle);
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    public void setOnCycleSelectedListener(OnCycleSelectedListener listener) {
        mListener = listener;
    }

    public interface OnCycleSelectedListener {
        void onSelected(MaintenanceCycle data);
    }
}
