/*
 * Shows one piece of equipment as a header of its stored attributes, a check-in button and three
 * tabbed fragments for inspection, maintenance and patrol records. The equipment arrives either as
 * a whole serialized entity or, through the other show overload, as an id that initData resolves
 * through the DAO. If neither path yields an entity, the empty callback is shown, and the header
 * and check-in button are left unset. initListener builds the fragments from the entity's id when
 * an entity is present and from the raw id otherwise, so the tabs get an id on either launch path.
 * Any result returned to this activity moves the pager to the patrol tab.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityInspectDetailBinding;
import com.dornemex.re.housekeeper.improve.epu_inspect.view.fragment.EquInspectFragment;
import com.dornemex.re.housekeeper.improve.epu_inspect.view.fragment.EquInspectionFragment;
import com.dornemex.re.housekeeper.improve.epu_inspect.view.fragment.EquMainFragment;
import com.dornemex.re.housekeeper.improve.utils.DateUtils;
import com.dornemex.re.housekeeper.model.InspectEquipmentEntity;

import app.ui.Starter;

import app.dao.InspectEquipmentDao;

import java.util.ArrayList;

import statusbar.StatusBarUtils;

public class InspectDetailActivity extends BaseActivity<Starter, ActivityInspectDetailBinding> {

    /**
     * Null after initData means the lookup failed; initEquInfo dereferences it without a check, so
     * it is called only after the null test.
     */
    private InspectEquipmentEntity mDeviceEntity;
    private ArrayList<Fragment> mFragments;
    /**
     * Also the pager's page count, so it must stay the same length as mFragments (three each).
     */
    private String[] titles = {"巡检", "维保", "巡查"};
    //设备名称
    private String mEquName;

    /**
     * Set only when the intent carried no entity, as with show(Context, String).
     */
    private String mEquID;

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public void initBundleData() {
        if (getIntent() != null) {
            // The entity extra takes priority; the name and id extras are read only when it is
            // absent.
            mDeviceEntity = (InspectEquipmentEntity) getIntent().getSerializableExtra("device_entity");
            if (mDeviceEntity == null) {
                mEquName = getIntent().getStringExtra("equName");
                mEquID = getIntent().getStringExtra("equID");
            }
        }
    }

    @Override
    public void initData() {

        if (mDeviceEntity == null && mEquID != null) {
            // Falls back to a local DAO lookup only when an id but no entity arrived.
            mDeviceEntity = new InspectEquipmentDao().findByEquId(mEquID);
        }

        if (mDeviceEntity == null) {
            showMessage("查询设备信息失败,请重新下载设备数据!");
            // Returns before setTitle and initEquInfo, so no header text and no check-in click
            // handler are set on failure.
            mLoadService.showCallback(EmptyCallback.class);
            return;
        }
        mLoadService.showSuccess();

        setTitle(mDeviceEntity.equName);

        //设备基本信息
        initEquInfo();
    }

    @Override
    public void initListener() {
        //设备巡检fragment
        mFragments = new ArrayList<>();

        // Example: launched with show(context, "E1") and run before initData resolves the entity,
        // the fragments receive "E1"; with an entity present, its equID is used instead.
        String equId = mDeviceEntity != null ? mDeviceEntity.equID : mEquID;
        mFragments.add(
                EquInspectionFragment.newInstance(equId)
        );
        //维保
        mFragments.add(
                EquMainFragment.newInstance(equId)
        );
        //设备巡查
        mFragments.add(
                EquInspectFragment.newInstance(equId)
        );
        // getItem hands back the prebuilt instances from mFragments rather than creating new ones.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // The count comes from titles, not mFragments, so position stays in range for both
                // only while their lengths match.
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };

        binding.vpInspectDetail.setAdapter(adapter);

        binding.tabLayout.setViewPager(binding.vpInspectDetail);
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public View getContainerView() {
        return binding.container;
    }

    private void initEquInfo() {
        // The name row is always filled; each later row is hidden when its field is empty.
        binding.header.tvDeviceName.setText(String.format("设备名称:%s", mDeviceEntity.equName));
        if (!TextUtils.isEmpty(mDeviceEntity.installAddress))
            binding.header.tvDeviceLocation.setText(String.format("安装位置:%s", mDeviceEntity.installAddress));
        else
            binding.header.tvDeviceLocation.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(mDeviceEntity.level)) {
            binding.header.tvDeviceLevel.setVisibility(View.VISIBLE);
            // Only the three exact level strings get a badge; for example "key" gives the orange
            // badge and text 关键设备, while any other non-empty value hides the badge.
            if ("important".equals(mDeviceEntity.level)) {
                binding.header.tvDeviceLevel.setBackgroundResource(R.drawable.level_red_bg);
                binding.header.tvDeviceLevel.setText("重要设备");
                binding.header.tvDeviceLevel.setTextColor(getResources().getColor(R.color.level_red));
            } else if ("key".equals(mDeviceEntity.level)) {
                binding.header.tvDeviceLevel.setText("关键设备");
                binding.header.tvDeviceLevel.setBackgroundResource(R.drawable.level_orange_bg);
                binding.header.tvDeviceLevel.setTextColor(getResources().getColor(R.color.level_orange));
            } else if ("ordinary".equals(mDeviceEntity.level)) {
                binding.header.tvDeviceLevel.setText("普通设备");
                binding.header.tvDeviceLevel.setBackgroundResource(R.drawable.level_blue_bg);
                binding.header.tvDeviceLevel.setTextColor(getResources().getColor(R.color.level_blue));
            } else {
                binding.header.tvDeviceLevel.setVisibility(View.GONE);
            }
        } else {
            binding.header.tvDeviceLevel.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mDeviceEntity.factoryTime))
            binding.header.tvProduceDate.setText(String.format("出厂日期:%s", mDeviceEntity.factoryTime));
        else
            binding.header.tvProduceDate.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(mDeviceEntity.installDate))
            binding.header.tvInstallDate.setText(String.format("安装日期:%s", mDeviceEntity.installDate));
        else
            binding.header.tvInstallDate.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(mDeviceEntity.customer))
            binding.header.tvVendor.setText(String.format("供应商:%s", mDeviceEntity.customer));
        else
            binding.header.tvVendor.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(mDeviceEntity.maiUnit))
            binding.header.tvMaintenanceCompany.setText(String.format("维保单位:%s", mDeviceEntity.maiUnit));
        else
            binding.header.tvMaintenanceCompany.setVisibility(View.GONE);

        // The contract date range row appears only when the status is "0", "1" or "2"; any other
        // value, including null, hides it. Both raw times are formatted through
        // DateUtils.convertToDateString.
        if ("0".equals(mDeviceEntity.maiContractStatus) || "1".equals(mDeviceEntity.maiContractStatus)
                || "2".equals(mDeviceEntity.maiContractStatus)) {
            String startTime = DateUtils.convertToDateString(mDeviceEntity.maiContractStartTime);
            String endTime = DateUtils.convertToDateString(mDeviceEntity.maiContractEndTime);
            binding.header.tvMaintenanceExpireDate.setText(String.format("维保合同起止时间:%s~%s",
                    startTime, endTime));
        } else
            binding.header.tvMaintenanceExpireDate.setVisibility(View.GONE);
        // Attached only here, that is, only after an entity was found.
        binding.btnCheckIn.setOnClickListener(v -> checkIn());
    }

    //设备巡检
    private void checkIn() {
        // Guards against a click when no entity is loaded.
        if (mDeviceEntity == null) {
            return;
        }
        EquCheckInActivity.show(this, mDeviceEntity);
    }

    @Override
    public ActivityInspectDetailBinding createBinding() {
        return ActivityInspectDetailBinding.inflate(getLayoutInflater());
    }

    public static void show(Context context, InspectEquipmentEntity inspectEquipmentEntity) {
        Intent route = new Intent(context, InspectDetailActivity.class);
        // The entity must be Serializable, because initBundleData reads it back with
        // getSerializableExtra.
        route.putExtra("device_entity", inspectEquipmentEntity);
        context.startActivity(route);
    }

    public static void show(Context context, String equID) {
        Intent route = new Intent(context, InspectDetailActivity.class);
        // Only the id travels, and initData loads the rest from the DAO.
        route.putExtra("equID", equID);
        context.startActivity(route);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores the request and result codes; any result selects index 2, the third tab titled
        // 巡查, patrol.
        binding.vpInspectDetail.setCurrentItem(2);
    }

    // Instance state is intentionally not saved
    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
    }
}
