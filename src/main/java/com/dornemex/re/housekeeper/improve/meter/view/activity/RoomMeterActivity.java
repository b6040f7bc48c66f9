/*
 * Shows in-room meters for one building, with one tab for each unit. initData asks the presenter
 * for units; setUnitData rebuilds the tabs, and selecting a tab tells meterListView to load that
 * unit's meters. When the presenter returns no units, the tabs are hidden and meterListView is
 * queried with an empty unit. Back is first offered to meterListView.
 */
package com.dornemex.re.housekeeper.improve.meter.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.re.housekeeper.databinding.ActivityRoomMeterBinding;
import com.dornemex.re.housekeeper.improve.meter.contract.RoomMeterContract;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.BuildingEntity;
import com.dornemex.re.housekeeper.model.UnitEntity;

import java.util.ArrayList;
import java.util.List;

import app.meter.RoomMeterPresenter;

import statusbar.StatusBarUtils;

/**
 * 室内抄表
 */
public class RoomMeterActivity extends BaseActivity<RoomMeterPresenter, ActivityRoomMeterBinding> implements RoomMeterContract.View {
    private String mMeterType;
    private BuildingEntity mEntity;
    /**
     * Units in tab order; a tab's position is its index here, and the tab listener relies on that.
     */
    private final List<UnitEntity> mUnitData = new ArrayList<>();

    @Override
    public ActivityRoomMeterBinding createBinding() {
        return ActivityRoomMeterBinding.inflate(getLayoutInflater());
    }

    @Override
    public RoomMeterPresenter getPresenter() {
        return new RoomMeterPresenter(this);
    }

    @Override
    public void initBundleData() {
        Intent intent = getIntent();
        if (intent != null) {
            mMeterType = getIntent().getStringExtra("meterType");
            this.mEntity = (BuildingEntity) intent.getSerializableExtra("BuildingEntity");
        }
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);

        if (mEntity != null) {
            mTitleTv.setMaxLines(3);
            setTitle(mEntity.buildingName);
            // Location type 1 with no public-area id; meters are loaded later, once a unit is
            // chosen.
            binding.meterListView.init(mMeterType, 1, mEntity.buildingId,null);
        }
    }

    @Override
    public void initData() {
        // Without a building there is nothing to query, so the error view is shown.
        if(mEntity!=null){
            mPresenter.loadUnits(mMeterType, mEntity.buildingId);
        }else{
            mLoadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void initListener() {
        binding.tlUnit.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // Guards against a position with no matching unit, for example while the tabs are
                // being rebuilt.
                if (pos < 0 || pos >= mUnitData.size()) {
                    return;
                }

                UnitEntity unitEntity = mUnitData.get(pos);
                binding.meterListView.switchUnit(unitEntity.unitId, unitEntity.unitName);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void setUnitData(List<UnitEntity> data) {
        mLoadService.showSuccess();

        // Old units and tabs are cleared first, so a repeated load never leaves stale tabs.
        mUnitData.clear();
        TabLayout tabLayout = binding.tlUnit;
        tabLayout.removeAllTabs();
        if (ListUtils.isEmpty(data)) {
            tabLayout.setVisibility(View.GONE);
            // 触发查询表数据
            binding.meterListView.switchUnit("", "");
            return;
        }
        // Units are stored before the tabs are added, because adding tabs can fire the selection
        // listener, which looks units up by position.
        mUnitData.addAll(data);

        tabLayout.setVisibility(View.VISIBLE);
        // Example: 3 units share the width as fixed tabs; 4 or more become a scrollable strip.
        tabLayout.setTabMode(mUnitData.size() <= 3
                ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        for (UnitEntity entity : mUnitData) {
            TabLayout.Tab tab = tabLayout.newTab();
            // A unit with an empty name gets the label "无单元".
            tab.setText(TextUtils.isEmpty(entity.unitName) ? "无单元" : entity.unitName);
            tabLayout.addTab(tab);
        }
    }

    @Override
    public View getContainerView() {
        return binding.container;
    }

    @Override
    public boolean handleBackEvent() {
        // meterListView handles Back first; only when it declines does the base class handle it.
        if (binding.meterListView.handleBack()) {
            return true;
        }
        return super.handleBackEvent();
    }

}
