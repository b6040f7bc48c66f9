/*
 * Shows one leak-sign record that arrives as JSON in the intent extra "info". initBundleData
 * parses it into dataListBean, and initView copies its fields into the text views and then asks
 * the presenter to load data. Results come back through the View methods, and feedback photos fill
 * a three-column grid. The back button finishes the activity.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.databinding.ActivityLeakSignatureBinding;
import com.dornemex.re.housekeeper.improve.patrol.bean.LeakSignBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.LeakSignInfoContract;
import com.dornemex.re.housekeeper.improve.patrol.view.adapter.FeedBackPhotoAdapter;
import com.dornemex.re.housekeeper.improve.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import presenter.LeakSignInfoPresenter;

public class LeakSignatureInfoActivity extends BaseActivity<LeakSignInfoPresenter, ActivityLeakSignatureBinding> implements LeakSignInfoContract.View {

    /**
     * Backing list for the photo grid; it is handed to the adapter once and later refilled in
     * place.
     */
    private List<String> stringList = new ArrayList<>();

    private LeakSignBean.DataListBean dataListBean;

    private FeedBackPhotoAdapter feedBackPhotoAdapter;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The adapter is created first because initRecycleView attaches feedBackPhotoAdapter,
        // which would otherwise still be null.
        initAdapter();
        initRecycleView();

        // Relies on initBundleData having set dataListBean. After that method it is never null,
        // because a failed parse falls back to an empty bean.
        showPatrolWayName(dataListBean.getLineName());
        showPatrolWayDate(String.valueOf(dataListBean.getDate()));
        showPatrolWayTime(dataListBean.getSeqTime());
        showPatrolMember(dataListBean.getEmpName());
        showLeakPoint(dataListBean.getPointName());
        showFeedBackTxt(dataListBean.getFeedback());

        // The photo grid starts empty and is filled only through showFeedBackPhoto.
        mPresenter.loadLeakSignInfo();
    }

    private void initAdapter() {
        feedBackPhotoAdapter = new FeedBackPhotoAdapter(this);
        feedBackPhotoAdapter.setList(stringList);
    }

    private void initRecycleView() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        binding.rvImageRes.setLayoutManager(mGridLayoutManager);
        binding.rvImageRes.setAdapter(feedBackPhotoAdapter);
    }

    @Override
    public void initListener() {
        binding.ivToolbarBack.setOnClickListener(this::onClicked);
    }

    @Override
    public ActivityLeakSignatureBinding createBinding() {
        return ActivityLeakSignatureBinding.inflate(getLayoutInflater());
    }

    @Override
    public LeakSignInfoPresenter getPresenter() {
        return new LeakSignInfoPresenter(this);
    }

    @Override
    public void initBundleData() {
        // getExtras() is assumed non-null; only the JSON parse is guarded.
        String dataJson = getIntent().getExtras().getString("info");
        try {
            dataListBean = GsonUtils.fromJson(dataJson, LeakSignBean.DataListBean.class);
        } catch (Exception e) {
            // On bad or missing JSON, the screen shows an empty bean's fields instead of failing.
            dataListBean = new LeakSignBean.DataListBean();
        }

    }

    public void onClicked(View v) {
        this.finish();
    }

    @Override
    public void showFeedBackPhoto(List<String> list) {
        // Refills stringList, the list given to the adapter, then asks the adapter to redraw every
        // item.
        stringList.clear();
        stringList.addAll(list);
        feedBackPhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFeedBackTxt(String txt) {
        binding.tvFeedbackMsg.setText(txt);
    }

    @Override
    public void showLeakPoint(String txt) {
        binding.tvPatrolPointName.setText(txt);
    }

    @Override
    public void showPatrolMember(String txt) {
        binding.tvPatrolMemberName.setText(txt);
    }

    @Override
    public void showPatrolWayDate(String date) {
        binding.tvPatrolWayDate.setText(date);
    }

    @Override
    public void showPatrolWayName(String txt) {
        binding.tvPatrolWayName.setText(txt);
    }

    @Override
    public void showPatrolWayTime(String time) {
        binding.tvPatrolWayTime.setText(time);
    }

    @Override
    public String getId() {
        // Id of the parsed record, available once initBundleData has run.
        return dataListBean.getId();
    }
}
