/*
 * Lists missed patrol sign points for the host activity's project over a chosen date range, with
 * pull-to-refresh and paged loading. LeakSignPresenter is asked to load, and the contract methods
 * getProjectId, getStartDate and getEndDate supply the project and range. Results come back
 * through showLeakList, which replaces rows, showMoreList, which appends them, setLeakSignCount
 * and requestComplete. The range starts as today and changes through a dialog that rejects spans
 * over two months; a valid pick, like each onResume, starts a fresh load. Tapping a row opens a
 * detail screen with the row passed as JSON.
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
import com.dornemex.re.housekeeper.databinding.FragmentPatrolNosignatureBinding;
import com.dornemex.re.housekeeper.improve.patrol.bean.LeakSignBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.LeakSignContract;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.LeakSignatureInfoActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolTaskActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.adapter.LeakSignInfoAdapter;
import com.dornemex.re.housekeeper.improve.utils.GsonUtils;
import com.dornemex.re.housekeeper.widget.dialog.DateInternalDialog;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import log.LogUtils;

import app.view.listener.ItemClickListener;

import presenter.LeakSignPresenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RecentNoSignatureFragment extends BaseFragment<LeakSignPresenter, FragmentPatrolNosignatureBinding> implements OnLoadMoreListener, OnRefreshListener, LeakSignContract.View, ItemClickListener<LeakSignBean.DataListBean> {


    private LeakSignInfoAdapter leakSignAdapter;

    /**
     * Rows for both load paths: showLeakList clears and refills the list and showMoreList appends
     * to it. It is handed to the adapter in initAdapter and changed in place afterwards.
     */
    private List<LeakSignBean.DataListBean> leakSIgnBeanList = new ArrayList<>();

    // 当前选中的日期
    private LocalDate mLocalStartDate;
    /**
     * Both start as today in initView and change together only after a pick passes the two-month
     * check.
     */
    private LocalDate mLocalEndDate;
    private DateInternalDialog mPeriodDialog;


    @Override
    public void initBundleData() {

    }

    @Override
    public void initData() {

    }

    private void initAdapter() {
        leakSignAdapter = new LeakSignInfoAdapter();
        leakSignAdapter.setList(leakSIgnBeanList);
        leakSignAdapter.setmAdapterClickListener(this);
    }

    @Override
    public void initListener() {

        binding.smartRefresh.setOnLoadMoreListener(this);

        binding.smartRefresh.setOnRefreshListener(this);

        binding.llSelectDate.setOnClickListener(view -> {
            showDateDialog();
        });

    }

    @Override
    public void initView() {
        // The adapter must exist before initRecycleView attaches it.
        initAdapter();
        initRecycleView();
        // Start and end both default to today, so the first load covers a single day and the label
        // shows one date.
        mLocalEndDate = mLocalStartDate = LocalDate.now();
        DateTimeFormatter pattern = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        binding.tvDate.setText(mLocalStartDate.format(pattern));
        mProgressDialog = new ProgressDialog(mContext);
        ((ProgressDialog) mProgressDialog).setMessage("加载中");
    }


    @Override
    public FragmentPatrolNosignatureBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentPatrolNosignatureBinding.inflate(inflater, container, false);
    }

    @Override
    public LeakSignPresenter getPresenter() {
        return new LeakSignPresenter(this);
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        binding.rvLeakList.setLayoutManager(linearLayoutManager);
        binding.rvLeakList.setAdapter(leakSignAdapter);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number comes from the rows already shown, at ten per page. Fewer than 10 rows
        // ask for page 1, otherwise count / 10 + 1 is used, so 20 rows and 23 rows both ask for
        // page 3.
        int page = 1;
        if (leakSignAdapter.getItemCount() >= 10) { //不少于10条才需要分页
            page = leakSignAdapter.getItemCount() / 10 + page;
        }
        mPresenter.loadMoreLeakSign(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.refreshLeakSign();
    }

    @Override
    public String getProjectId() {
        // Throws if the fragment is detached or not hosted by PatrolTaskActivity.
        return ((PatrolTaskActivity) getActivity()).getProjectID();
    }

    @Override
    public String getStartDate() {
        // Uses the ISO yyyy-MM-dd form from LocalDate.toString; it throws if called before
        // initView sets the dates.
        return mLocalStartDate.toString();
    }

    @Override
    public String getEndDate() {
        return mLocalEndDate.toString();
    }

    @Override
    public void requestComplete() {
        // Ends both indicators whichever request finished.
        binding.smartRefresh.finishLoadMore();
        binding.smartRefresh.finishRefresh();
    }

    /**
     * 创建实例
     */
    public static RecentNoSignatureFragment newInstance() {
        Bundle args = new Bundle();
        RecentNoSignatureFragment fragment = new RecentNoSignatureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.loadLeakSignData();
    }

    @Override
    public void showLeakList(LeakSignBean mLeakItemList) {
        if (mLeakItemList != null) {
            // 还有数据需要加载
            boolean hasMore = mLeakItemList.current * mLeakItemList.rowCount < mLeakItemList.total;
            binding.smartRefresh.setEnableLoadMore(hasMore);
            // A fresh result replaces everything, so a refresh or a new range drops earlier pages.
            leakSIgnBeanList.clear();
            leakSIgnBeanList.addAll(mLeakItemList.getDataList());
            leakSignAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showMoreList(LeakSignBean mLeakItemList) {
        if (mLeakItemList != null) {
            // 还有数据需要加载
            boolean hasMore = mLeakItemList.current * mLeakItemList.rowCount < mLeakItemList.total;
            binding.smartRefresh.setEnableLoadMore(hasMore);
            // Appends without clearing, so rows from earlier pages stay above the new ones.
            leakSIgnBeanList.addAll(mLeakItemList.getDataList());
            leakSignAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLeakSignCount(String count) {
        String leakCount = String.format("共漏签点位:%s个", count);
        binding.tvLeakSignCount.setText(leakCount);
    }

    private void showDateDialog() {
        // Created once and reused, so the listener below is registered only then.
        if (null == mPeriodDialog) {
            mPeriodDialog = new DateInternalDialog(getActivity());
            mPeriodDialog.setListener((dateTimeStart, dateTimeEnd) -> {
                try {
                    // The single-letter fields accept one- or two-digit month, day, hour, minute
                    // and second; only the date part is kept.
                    final DateTimeFormatter pattern = DateTimeFormatter.ofPattern("yyyy-M-d H:m:s");
                    // 记录被选中的时间数据
                    LocalDate startDate = LocalDateTime.parse(dateTimeStart, pattern).toLocalDate();
                    LocalDate endDate = LocalDateTime.parse(dateTimeEnd, pattern).toLocalDate();
                    // Rejects an end more than two calendar months after the start. A start on the
                    // 10th allows an end up to the 10th two months on, while the 11th shows the
                    // message and keeps the old range.
                    if (startDate.plusMonths(2).compareTo(endDate) < 0) {
                        showMessage("查看时间范围需要在两个月以内!");
                        return;
                    }
                    mLocalStartDate = startDate;
                    mLocalEndDate = endDate;
                    DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("yyyy.MM.dd");
                    binding.tvDate.setText(String.format("%s - %s", mLocalStartDate.format(dateFormat), mLocalEndDate.format(dateFormat)));
                    mPresenter.loadLeakSignData();
                } catch (Exception e) {
                    // A string that does not match the pattern ends up here; the range and label
                    // stay unchanged and no reload happens.
                    LogUtils.error("巡更报表选择时间", e);
                }
            });
        }
        mPeriodDialog.show();
    }

    @Override
    public void onClicked(View clickView, int position, LeakSignBean.DataListBean item) {
        // The whole row goes to the detail screen as JSON under the "info" key.
        String json = GsonUtils.toJson(item);
        Bundle bundle = new Bundle();
        bundle.putString("info", json);
        Intent intent = new Intent(mContext, LeakSignatureInfoActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


}
