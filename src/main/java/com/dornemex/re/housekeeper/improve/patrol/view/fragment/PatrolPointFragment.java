/*
 * Paged list of patrol points with pull-to-refresh and load-more. onResume and onRefresh reload
 * the first page through loadPatrolPoints, whose result replaces the list in showPatrolPoint.
 * onLoadMore derives a page number from the current item count and calls selectPatrolPoint, whose
 * result is appended in showMorePatrolPoint. A page with fewer than 10 rows turns load-more off,
 * and requestComplete ends both refresh indicators. Tapping a row opens PointInfoActivity with
 * that point's id.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.re.housekeeper.databinding.FragmentPatrolPointBinding;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolPointBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.PatrolPointContract;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolTaskActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PointInfoActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.adapter.PatrolPointAdapter;

import java.util.ArrayList;
import java.util.List;

import app.view.listener.ItemClickListener;

import presenter.PatrolPointPresenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 巡检点位列表
 */
public class PatrolPointFragment extends BaseFragment<PatrolPointPresenter, FragmentPatrolPointBinding> implements OnLoadMoreListener,
        OnRefreshListener, ItemClickListener<PatrolPointBean>, PatrolPointContract.View {

    private PatrolPointAdapter patrolPointAdapter;
    /**
     * Backing list shared with the adapter and refilled in place.
     */
    private List<PatrolPointBean> rowsBeans = new ArrayList<>();

    public static PatrolPointFragment newInstance() {
        Bundle args = new Bundle();
        PatrolPointFragment fragment = new PatrolPointFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void initView() {
        initAdapter();
        initRecycleView();
        // Inherited dialog field; no message is set here.
        mProgressDialog = new ProgressDialog(mContext);

        binding.smartRefresh.setEnableLoadMore(true);
    }

    @Override
    public void initListener() {
        binding.smartRefresh.setOnLoadMoreListener(this);
        binding.smartRefresh.setOnRefreshListener(this);
    }

    @Override
    public void initData() {

    }

    private void initAdapter() {
        patrolPointAdapter = new PatrolPointAdapter();
        patrolPointAdapter.setList(rowsBeans);
        patrolPointAdapter.setmAdapterClickListener(this);

    }

    private void initRecycleView() {
        binding.rvPatrolPoint.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        binding.rvPatrolPoint.setAdapter(patrolPointAdapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        binding.smartRefresh.setEnableLoadMore(true);
        int page;
        // Assumes pages of 10 and computes count / 10 + 1 with integer division: 20 items gives
        // page 3, 25 items also gives 3, and under 10 gives page 1.
        if (patrolPointAdapter.getItemCount() >= 10) {
            page = patrolPointAdapter.getItemCount() / 10 + 1;
        } else {
            page = 1;
        }
        mPresenter.selectPatrolPoint(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Re-enabled because a previous short page may have switched load-more off.
        binding.smartRefresh.setEnableLoadMore(true);
        mPresenter.loadPatrolPoints();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads the first page, discarding rows appended by earlier
        // load-more calls.
        binding.smartRefresh.setEnableLoadMore(true);
        mPresenter.loadPatrolPoints();
    }

    @Override
    public void requestComplete() {
        // Both indicators are finished, so the caller need not know whether a refresh or a
        // load-more ended.
        binding.smartRefresh.finishRefresh();
        binding.smartRefresh.finishLoadMore();
    }

    @Override
    public void showPatrolPoint(List<PatrolPointBean> patrolPointBeans) {
        // Fewer than 10 rows is treated as the last page. Exactly 10 leaves load-more enabled, so
        // one further request may come back empty.
        if (patrolPointBeans.size() < 10) {
            binding.smartRefresh.setEnableLoadMore(false);
        }
        rowsBeans.clear();
        rowsBeans.addAll(patrolPointBeans);
        patrolPointAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMorePatrolPoint(List<PatrolPointBean> patrolPointBeans) {
        if (patrolPointBeans.size() < 10) {
            binding.smartRefresh.setEnableLoadMore(false);
        }
        // Appends without clearing, so earlier pages stay in the list.
        rowsBeans.addAll(patrolPointBeans);
        patrolPointAdapter.notifyDataSetChanged();
    }

    @Override
    public String getProjectId() {
        // The host must be a PatrolTaskActivity or the cast throws.
        return ((PatrolTaskActivity) getActivity()).getProjectID();
    }

    @Override
    public FragmentPatrolPointBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentPatrolPointBinding.inflate(inflater, container, false);
    }

    @Override
    public PatrolPointPresenter getPresenter() {
        // Constructs a new PatrolPointPresenter bound to this view on every call.
        return new PatrolPointPresenter(this);
    }

    @Override
    public void onClicked(View view, int position, PatrolPointBean patrolPointBean) {
        Bundle bundle = new Bundle();
        // PointInfoActivity receives the tapped point's id under the key "pointId".
        bundle.putString("pointId", patrolPointBean.getId());
        Intent detailIntent = new Intent(mContext, PointInfoActivity.class);
        detailIntent.putExtras(bundle);
        mContext.startActivity(detailIntent);
    }
}
