/*
 * Shows a vertical list of devices in a RecyclerView with dividers between rows, each row bound
 * from a DeviceInfoBean's name, model and last login time. The layout manager, decoration and
 * adapter are all set up in initListener rather than initView, and the title and white status bar
 * are set in initView.
 */
package com.dornemex.re.housekeeper.improve.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityLoginDeviceListBinding;
import com.dornemex.re.housekeeper.improve.common.bean.DeviceInfoBean;

import statusbar.StatusBarUtils;

public class DeviceLoginListActivity extends SimpleActivity<ActivityLoginDeviceListBinding> {

    /**
     * Created and attached in initListener; null until that runs.
     */
    private BaseQuickAdapter<DeviceInfoBean, BaseViewHolder> mAdapter;

    @Override
    public ActivityLoginDeviceListBinding createBinding() {
        return ActivityLoginDeviceListBinding.inflate(getLayoutInflater());
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, DeviceLoginListActivity.class));
    }

    @Override
    public void initView() {
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        setTitle("设备管理");
    }

    @Override
    public void initListener() {
        binding.rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvDeviceList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // convert runs for each row shown, writing the three item fields into the
        // item_login_device views.
        mAdapter = new BaseQuickAdapter<DeviceInfoBean, BaseViewHolder>(R.layout.item_login_device) {
            @Override
            public void convert(BaseViewHolder helper, DeviceInfoBean item) {
                helper.setText(R.id.tv_device_name, item.getDeviceName());
                helper.setText(R.id.tv_device_model, item.getDeviceModel());
                helper.setText(R.id.tv_last_login_time, item.getLastLoginTime());
            }
        };
        // bindToRecyclerView attaches the adapter to rvDeviceList, so no separate setAdapter call
        // is made.
        mAdapter.bindToRecyclerView(binding.rvDeviceList);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
    }

    @Override
    public void initData() {

    }
}
