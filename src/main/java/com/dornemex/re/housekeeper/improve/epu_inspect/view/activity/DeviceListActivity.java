/*
 * Lists the equipment of one type and opens an inspection detail screen for the row the user taps.
 * show() puts the type id and name into the intent, and initBundleData reads them back into
 * fields. initData queries InspectEquipmentDao on an IO thread and hands the list to the adapter
 * on the main thread. initView uses the type name as the title.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityDeviceListBinding;
import com.dornemex.re.housekeeper.databinding.ItemInspectDeviceBinding;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.model.InspectEquipmentEntity;

import app.ui.Starter;

import app.dao.InspectEquipmentDao;

import java.util.List;

import statusbar.StatusBarUtils;

import io.reactivex.Observable;

import log.LogUtils;

import mainthread.MainSchedulers;

import schedulers.IoSchedulers;

public class DeviceListActivity extends BaseActivity<Starter, ActivityDeviceListBinding> {

    private String mEquTypeID;
    private String mEquTypeName;
    private BaseQuickAdapter<InspectEquipmentEntity, ViewHolder> mAdapter;

    /**
     * The two extra keys must match the ones initBundleData reads.
     */
    public static void show(Context context, String equTypeID, String equTypeName) {
        Intent intent = new Intent(context, DeviceListActivity.class);
        intent.putExtra("equTypeID", equTypeID);
        intent.putExtra("equTypeName", equTypeName);
        context.startActivity(intent);
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public void initBundleData() {
        // Without an intent both fields stay null and are passed on as they are to the query and
        // the title.
        if (getIntent() != null) {
            mEquTypeID = getIntent().getStringExtra("equTypeID");
            mEquTypeName = getIntent().getStringExtra("equTypeName");
        }
    }

    @Override
    public void initData() {
        // The DAO query runs inside the emitter, so it executes on the IO scheduler; exactly one
        // list is emitted, then the stream completes. onNext dereferences mAdapter, which is
        // created in initListener, so the adapter must exist before the result arrives.
        Observable.<List<InspectEquipmentEntity>>create(emitter -> {
            emitter.onNext(new InspectEquipmentDao().listByEquType(mEquTypeID));
            emitter.onComplete();
        })
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(new SimpleObserver<List<InspectEquipmentEntity>>() {
                    @Override
                    public void onNext(List<InspectEquipmentEntity> inspectEquipmentEntities) {
                        mAdapter.setNewData(inspectEquipmentEntities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed query is only logged, and the list keeps whatever data it
                        // already showed.
                        LogUtils.logError("设备列表", e);
                    }
                });
    }

    @Override
    public void initListener() {
        binding.rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvDeviceList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Each row shows the equipment's name, install address and number.
        mAdapter = new BaseQuickAdapter<InspectEquipmentEntity, ViewHolder>(R.layout.item_inspect_device) {
            @Override
            public void convert(ViewHolder helper, InspectEquipmentEntity item) {
                helper.binding.tvDeviceName.setText(item.equName);
                helper.binding.tvDeviceLocation.setText(item.installAddress);
                helper.binding.tvDeviceId.setText(item.equNumber);
            }
        };
        mAdapter.bindToRecyclerView(binding.rvDeviceList);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current data, which is the list last passed to
            // setNewData.
            InspectEquipmentEntity entity = mAdapter.getData().get(position);
            InspectDetailActivity.show(DeviceListActivity.this, entity);
        });
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setColor(this, Color.WHITE);
        setTitle(mEquTypeName);
    }

    @Override
    public ActivityDeviceListBinding createBinding() {
        return ActivityDeviceListBinding.inflate(getLayoutInflater());
    }

    /**
     * Binds the row's views once, when the holder is created, so convert reaches them through the
     * binding.
     */
    public static class ViewHolder extends BaseViewHolder {
        ItemInspectDeviceBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = ItemInspectDeviceBinding.bind(view);
        }
    }
}
