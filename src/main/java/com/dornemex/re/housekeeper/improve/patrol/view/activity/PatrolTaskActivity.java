/*
 * Hosts four patrol tabs in one container with a bottom bar: table, electronic map, today's tasks
 * and sign-in. Each tab's fragment is created by PatrolFragmentFactory the first time it is shown.
 * After that, switching tabs detaches and reattaches fragments instead of recreating them. The
 * activity also holds a project ID, project name and coordinates that other code can set. Its
 * getters fall back to DeviceInfoUtils values while these are unset. A config flag decides whether
 * the map tab is visible.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fragment.PatrolFragmentFactory;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.re.housekeeper.databinding.ActivityPatrolTaskBinding;
import com.dornemex.re.housekeeper.improve.patrol.bean.ProjectBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.PatrolTaskContract;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.util.List;

import presenter.PatrolTaskPresenter;

public class PatrolTaskActivity extends BaseActivity<PatrolTaskPresenter, ActivityPatrolTaskBinding> implements PatrolTaskContract.View {


    /**
     * -1 means no tab shown yet, so the first showFragment has nothing to detach.
     */
    private int last_index = -1;
    /**
     * One slot per tab index 0–3; each stays null until that tab is first shown.
     */
    private BaseFragment[] fms = new BaseFragment[4];
    private String projectName;
    private String projectID;

    private String mLatitude;
    private String mLongitude;

    /**
     * An empty value is stored as given, and getLatitude then falls back to the device value.
     */
    public void setLatitude(String latitude) {
        mLatitude = latitude;
    }

    public void setLongitude(String longitude) {
        mLongitude = longitude;
    }

    /**
     * The tab position is passed straight to the factory, so slot index and fragment kind always
     * correspond.
     */
    private void createFragment(int position) {
        fms[position] = PatrolFragmentFactory.create(position);
    }


    public static void show(Context context) {
        context.startActivity(new Intent(context, PatrolTaskActivity.class));
    }

    /**
     * Marks exactly one of the four tabs as selected; any other position leaves all four as they
     * are.
     */
    @Override
    public void changeBottomBarStatus(int position) {
        switch (position) {
            case 0:
                binding.tvPatrolTable.setSelected(true);
                binding.tvElecMap.setSelected(false);
                binding.tvTaskToday.setSelected(false);
                binding.tvSign.setSelected(false);
                break;
            case 1:
                binding.tvPatrolTable.setSelected(false);
                binding.tvElecMap.setSelected(true);
                binding.tvTaskToday.setSelected(false);
                binding.tvSign.setSelected(false);
                break;
            case 2:
                binding.tvPatrolTable.setSelected(false);
                binding.tvElecMap.setSelected(false);
                binding.tvTaskToday.setSelected(true);
                binding.tvSign.setSelected(false);
                break;
            case 3:
                binding.tvPatrolTable.setSelected(false);
                binding.tvElecMap.setSelected(false);
                binding.tvTaskToday.setSelected(false);
                binding.tvSign.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * A value set here takes priority; otherwise the device's latitude is returned.
     */
    public String getLatitude() {
        if (!TextUtils.isEmpty(mLatitude)) {
            return mLatitude;
        }
        return DeviceInfoUtils.getLatitude();
    }

    public String getLongitude() {
        if (!TextUtils.isEmpty(mLongitude)) {
            return mLongitude;
        }

        return DeviceInfoUtils.getLongitude();
    }

    public String getProjectID() {
        if (TextUtils.isEmpty(projectID)) {
            return DeviceInfoUtils.getProjectId(this);
        }
        return projectID;
    }

    public String getProjectName() {
        if (TextUtils.isEmpty(projectName)) {
            return DeviceInfoUtils.getProjectName(this);
        }
        return projectName;
    }

    @Override
    public void initData() {

        //开关为 false 时隐藏电子地图入口
        boolean mapEnabled = ConfigPrefs.getBoolean("ELE_PATROL_MAP_ENABLE", false);
        binding.tvElecMap.setVisibility(mapEnabled ? View.VISIBLE : View.GONE);


    }

    @Override
    public void initListener() {
        binding.tvPatrolTable.setOnClickListener((view) -> {
            changeBottomBarStatus(0);
            showFragment(0);
        });
        binding.tvElecMap.setOnClickListener((view) -> {
            changeBottomBarStatus(1);
            showFragment(1);
        });
        binding.tvTaskToday.setOnClickListener((view) -> {
            changeBottomBarStatus(2);
            showFragment(2);
        });
        binding.tvSign.setOnClickListener((view) -> {
            changeBottomBarStatus(3);
            showFragment(3);
        });

        binding.ivToolbarBack.setOnClickListener(v -> finish());


    }

    @Override
    public void initView() {
        // Tab 0 is selected and shown first.
        changeBottomBarStatus(0);
        showFragment(0);
        showProjectName();
    }

    /**
     * Empty values are ignored, so an earlier project ID is kept. Unlike setProjectName, this does
     * not refresh the header.
     */
    public void setProjectID(String projectID) {
        if (!TextUtils.isEmpty(projectID)) {
            this.projectID = projectID;
        }
    }

    public void setProjectName(String projectName) {
        if (!TextUtils.isEmpty(projectName)) {
            this.projectName = projectName;
            showProjectName();
        }
    }

    /**
     * Example: going from tab 0 to tab 2 detaches fms[0], creates fms[2] and adds it to homeFl.
     * Going back later detaches fms[2] and reattaches the same fms[0] instance. Tapping the
     * current tab returns early.
     */
    public void showFragment(int index) {
        if (index == last_index) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (last_index != -1) {
            transaction.detach(fms[last_index]);
        }
        if (fms[index] == null) {
            createFragment(index);
            transaction.add(binding.homeFl.getId(), fms[index]);
        } else {
            transaction.attach(fms[index]);
        }
        // commit runs the transaction later, but last_index is updated at once, so a repeat tap
        // before it runs is ignored.
        transaction.commit();
        last_index = index;
    }

    @Override
    public void showProjectName() {
        // Uses the same fallback as getProjectName: the device's project name is shown until a
        // name is set.
        if (TextUtils.isEmpty(projectName)) {
            binding.tvProjectName.setText(DeviceInfoUtils.getProjectName(this));
        } else {
            binding.tvProjectName.setText(projectName);
        }
    }

    @Override
    public void showProjectListPop(List<ProjectBean> list) {

    }

    @Override
    public void initBundleData() {

    }

    @NonNull
    @Override
    public ActivityPatrolTaskBinding createBinding() {
        return ActivityPatrolTaskBinding.inflate(getLayoutInflater());
    }

    @Override
    public PatrolTaskPresenter getPresenter() {
        return null;
    }
}
