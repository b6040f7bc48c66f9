/*
 * Shows one patrol point's name, address, sign-in count and sign-in records over a date range that
 * the user can change. The activity is the View for PatrolPointInfoPresenter: the presenter pulls
 * the point id, project id and the start and end dates through the getters, then pushes results
 * back through showPointSignList and the set* methods. The range starts as today to today and is
 * replaced through a period dialog, which also triggers a reload. A chosen range longer than two
 * months is refused with a message.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityPointInfoBinding;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolWayBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.PatrolPointInfoContract;
import com.dornemex.re.housekeeper.improve.patrol.view.adapter.PatrolPointInfoAdapter;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.widget.dialog.DateInternalDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import log.LogUtils;

import presenter.PatrolPointInfoPresenter;

public class PointInfoActivity extends BaseActivity<PatrolPointInfoPresenter, ActivityPointInfoBinding> implements PatrolPointInfoContract.View, View.OnClickListener {

    /**
     * Shared by reference with the adapter through setList, so showPointSignList refills this same
     * list in place and only has to notify the adapter.
     */
    private List<PatrolWayBean.PatrolLineTaskPointVoListBean> patrolLineTaskPointVoListBeans = new ArrayList<>();
    private PatrolPointInfoAdapter patrolPointInfoAdapter;
    /**
     * 点位id
     */
    private String pointId = "";

    /**
     * Range sent to the presenter; toString gives ISO yyyy-MM-dd text.
     */
    private LocalDate mLocalStartDate;
    private LocalDate mLocalEndDate;

    private DateInternalDialog mPeriodDialog;

    /**
     * Formats as yyyy-MM-dd with the default locale.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    private void initAdapter() {
        patrolPointInfoAdapter = new PatrolPointInfoAdapter();
        patrolPointInfoAdapter.setList(patrolLineTaskPointVoListBeans);
    }

    private void initRecycleView() {
        binding.rvPatrolLine.setLayoutManager(new LinearLayoutManager(PointInfoActivity.this, RecyclerView.VERTICAL, false));
        binding.rvPatrolLine.setAdapter(patrolPointInfoAdapter);
    }

    @Override
    public void initBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Expects the launching intent to carry a "pointId" extra.
        pointId = bundle.getString("pointId");
    }

    @Override
    public void initData() {
        mPresenter.loadPointSignList();
    }

    @Override
    public void initListener() {
        binding.ivSelectTime.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // Start and end both default to today; the label first gets the dotted format and is then
        // overwritten with the dashed yyyy-MM-dd text by setQueryDate below.
        LocalDate localDate = LocalDate.now();
        mLocalStartDate = localDate;
        mLocalEndDate = localDate;
        binding.tvPointTime.setText(localDate.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")));

        initAdapter();
        initRecycleView();
        setQueryDate(getTime(new Date()));
    }

    @Override
    public PatrolPointInfoPresenter getPresenter() {
        return new PatrolPointInfoPresenter(this);
    }

    @Override
    public void showPointSignList(List<PatrolWayBean.PatrolLineTaskPointVoListBean> patrolLineTaskPointVoListBeans) {
        // Refilled in place rather than replaced, because the adapter holds this list instance.
        this.patrolLineTaskPointVoListBeans.clear();
        this.patrolLineTaskPointVoListBeans.addAll(patrolLineTaskPointVoListBeans);
        patrolPointInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPointName(String pointName) {
        this.binding.tvPointName.setText(pointName);
    }

    @Override
    public void setPointAddress(String pointAddress) {
        this.binding.tvPointAddress.setText(pointAddress);
    }

    @Override
    public void setQueryDate(String queryDate) {
        this.binding.tvPointTime.setText(queryDate);
    }

    @Override
    public void setSignCount(String signCount) {
        this.binding.tvSignCount.setText(signCount);
    }

    @Override
    public String getPointId() {
        return pointId;
    }

    @Override
    public String getProjectId() {
        return DeviceInfoUtils.getProjectId(this);
    }

    @Override
    public String getStartDate() {
        return mLocalStartDate.toString();
    }

    @Override
    public String getEndDate() {
        return mLocalEndDate.toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_select_time) {
            showTimePicker();
        } else if (id == R.id.iv_toolbar_back) {
            finish();
        }
    }

    @Override
    public ActivityPointInfoBinding createBinding() {
        return ActivityPointInfoBinding.inflate(getLayoutInflater());
    }

    private void showTimePicker() {
        // Created once, so its listener is registered once and later clicks only re-show it.
        if (mPeriodDialog == null) {
            mPeriodDialog = new DateInternalDialog(PointInfoActivity.this);
            mPeriodDialog.setListener((startTime, endTime) -> {
                try {
                    // Single-letter fields accept both padded and unpadded values, such as month
                    // "3" or "03" and minute "0" or "00"; only the date part is kept.
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-M-d H:m:s");
                    mLocalStartDate = LocalDateTime.parse(startTime, formatter).toLocalDate();
                    mLocalEndDate = LocalDateTime.parse(endTime, formatter).toLocalDate();
                    // A start on the 10th of one month allows an end up to the 10th two months
                    // later; an end on the 11th fails this test and no reload happens.
                    if (mLocalStartDate.plusMonths(2).compareTo(mLocalEndDate) < 0) {
                        showMessage("查看时间范围需要在两个月以内!");
                        return;
                    }
                    DateTimeFormatter format2 = DateTimeFormatter.ofPattern("yyyy.MM.dd");
                    binding.tvPointTime.setText(String.format("%s - %s", mLocalStartDate.format(format2), mLocalEndDate.format(format2)));

                    // The label is already updated by now, so the presenter reads the new range
                    // through getStartDate and getEndDate.
                    mPresenter.loadPointSignList();

                } catch (Exception e) {
                    LogUtils.logException("点位查看时间",e);
                }
            });
        }
        mPeriodDialog.show();
    }
}
