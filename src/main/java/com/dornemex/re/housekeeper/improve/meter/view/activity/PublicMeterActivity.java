/*
 * Shows the public-area meter list of one building passed in the Intent. All loading is done by
 * the embedded meterListView.
 */
package com.dornemex.re.housekeeper.improve.meter.view.activity;

import android.content.Intent;
import android.graphics.Color;

import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.databinding.ActivityPublicMeterBinding;
import com.dornemex.re.housekeeper.model.BuildingEntity;

import statusbar.StatusBarUtils;

/**
 * 公区抄表
 * */
public class PublicMeterActivity extends SimpleActivity<ActivityPublicMeterBinding> {

    private String mMeterType;
    private BuildingEntity mEntity;

    @Override
    public ActivityPublicMeterBinding createBinding() {
        return ActivityPublicMeterBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initBundleData() {
        Intent intent = getIntent();
        if (intent != null) {
            mMeterType = getIntent().getStringExtra("meterType");
            // The building arrives as a Serializable extra under the key "BuildingEntity".
            this.mEntity = (BuildingEntity) intent.getSerializableExtra("BuildingEntity");
        }
    }

    @Override
    public void initView() {
        if (mEntity != null) {
            mTitleTv.setMaxLines(3);
            setTitle(mEntity.buildingName);
            // Location type 2 with the building's public-area id; the switchUnit call with empty
            // ids starts the query without a unit.
            binding.meterListView.init(mMeterType, 2, mEntity.buildingId,mEntity.publicAreaId);
            binding.meterListView.switchUnit("", "");
        }

        // The status bar is set even when no building was passed.
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

}
