/*
 * Shows one inspection record read-only: the caller passes an InspectionProjectEntity through
 * show, initBundleData reads it back, and initData fills the text fields and the picture grid.
 * initListener creates the picture adapter that initData fills, so it must run first. Tapping the
 * fault type opens EquHitchTypeActivity for a result, sending the record's current fault type id.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityInspectionDetailBinding;
import com.dornemex.re.housekeeper.improve.circle.view.ImagePagerActivity;
import com.dornemex.re.housekeeper.improve.common.adapter.FullyGridLayoutManager;
import com.dornemex.re.housekeeper.improve.common.adapter.PictureGridAdapter;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectEntity;
import com.dornemex.re.housekeeper.ui.EquHitchTypeActivity;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.widget.dialog.RxDialogScaleView;

import java.util.ArrayList;

import statusbar.StatusBarUtils;

public class InspectionDetailActivity extends SimpleActivity<ActivityInspectionDetailBinding> {

    /**
     * Null when there is no intent or no "inspection" extra. initData then leaves every field
     * unset.
     */
    private InspectionProjectEntity mInspectionTaskEntity;

    // adapter
    private PictureGridAdapter mAdapter;

    public static void show(Context context, InspectionProjectEntity entity) {
        Intent intent = new Intent(context, InspectionDetailActivity.class);
        intent.putExtra("inspection", entity);
        context.startActivity(intent);
    }


    private RxDialogScaleView mRxDialogScaleView;

    @Override
    public void initBundleData() {
        Intent intent = getIntent();
        if (intent != null) {
            mInspectionTaskEntity = (InspectionProjectEntity) intent.getSerializableExtra("inspection");
        }
    }

    @Override
    public void initData() {
        if (mInspectionTaskEntity != null) {
            setTitle(mInspectionTaskEntity.equName);
            binding.tvInspectionName.setText(mInspectionTaskEntity.checkName);
            binding.tvInspectionWay.setText(mInspectionTaskEntity.methods);
            binding.tvInspectionRequirement.setText(mInspectionTaskEntity.requirements);
            binding.tvInspectionTime.setText(mInspectionTaskEntity.planDateTime);
            binding.tvInspectionActualTime.setText(mInspectionTaskEntity.performDate);
            // Only the status "1" shows as normal; any other value shows as abnormal.
            binding.tvInspectionResult.setText(mInspectionTaskEntity.status.equals("1") ? "正常" : "异常");
            binding.tvInspectionRemark.setText(mInspectionTaskEntity.description);
            // An empty fault type name is replaced with a hint string, so the field is never
            // blank.
            binding.tvInspectionBreakdown.setText(TextUtils.isEmpty(mInspectionTaskEntity.equipHitchTypeName) ? getString(R.string.equ_hitch_type_is_empty_hint) : mInspectionTaskEntity.equipHitchTypeName);
            binding.tvInspectionBreakdown.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClass(this, EquHitchTypeActivity.class);
                InspectionEquipmentTypeListEntity.EquHitchTypeEntity typeEntity = new InspectionEquipmentTypeListEntity.EquHitchTypeEntity();
                typeEntity.id = mInspectionTaskEntity.equipHitchTypeID;
                intent.putExtra("EquHitchTypeEntity", typeEntity);
                // Request code 41 marks the reply from the fault-type picker. The extra carries
                // only the id, so the picker can start with the current type selected.
                startActivityForResult(intent, 41);
            });
            String urlList = mInspectionTaskEntity.urlList;
            // Pictures come from urlList when it is not empty and from imgPathList otherwise. If
            // both lead to an empty list, the label and the grid are hidden.
            ArrayList<String> tempDataList = ImageUtils.splitToStrings(TextUtils.isEmpty(urlList) ? mInspectionTaskEntity.imgPathList : urlList);
            if (!ListUtils.isEmpty(tempDataList)) {
                binding.labelInspectionPicture.setVisibility(View.VISIBLE);
                mAdapter.addNewData(tempDataList);
            } else {
                binding.labelInspectionPicture.setVisibility(View.GONE);
                binding.rvFeedbackPic.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initListener() {
        // The adapter is created here, before initData adds pictures to it, and images open full
        // screen from the adapter's own data at the tapped position.
        mAdapter = new PictureGridAdapter(this);
        mAdapter.setPicCount(-1);
        binding.rvFeedbackPic.setLayoutManager(new FullyGridLayoutManager(this, 4));
        binding.rvFeedbackPic.setAdapter(mAdapter);
        // Hiding the delete control keeps the grid read-only, matching the rest of this record
        // view.
        mAdapter.isShowDelete = false;
        mAdapter.setItemClickListener((view, position) ->
                ImagePagerActivity.startImagePagerActivity(this, mAdapter.getData(), position, null));

    }

    @Override
    public void initView() {
        StatusBarUtils.setup(this);
        StatusBarUtils.setColor(this, Color.WHITE);
    }

    @Override
    public ActivityInspectionDetailBinding createBinding() {
        return ActivityInspectionDetailBinding.inflate(getLayoutInflater());
    }
}
