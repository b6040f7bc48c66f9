/*
 * Lists the quality-check tasks of one cycle day, read from local DAOs and grouped by quality item
 * for a RecyclerView adapter. Each load goes through queryLocalData: the task query and the
 * per-task record lookup run on an IO thread, and grouping and the adapter update run on the main
 * thread. Loads start from initData, from each change of the search box and from two EventBus
 * events, and a version counter drops results that a newer load has overtaken. In pick mode a tap
 * toggles a task's isCheck flag, which getSelectedTask later collects; otherwise a tap opens the
 * task detail screen.
 */
package com.dornemex.re.housekeeper.improve.quality.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.re.housekeeper.databinding.FragmentQualityTaskBinding;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityCycle;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityTaskBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityTypeBean;
import com.dornemex.re.housekeeper.improve.quality.view.activity.QualityTaskDetailActivity;
import com.dornemex.re.housekeeper.improve.quality.view.adapter.QualityTaskAdapter;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import app.ui.Starter;

import app.dao.QualityRecordDao;
import app.dao.QualityTaskDao;

import app.bean.PriorityRecord;
import app.bean.ThrowsMarker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observable;

import org.greenrobot.eventbus.ThreadMode;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import watcher.SimpleTextWatcher;

import log.LogUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 质检任务列表
 */

public class QualityTaskFragment extends BaseFragment<Starter, FragmentQualityTaskBinding> {

    /**
     * 点击事件，跳转到任务详情页面
     */
    public static final int PAGE_TASK = 1002;
    /**
     * 质检待拣选任务
     */
    public static final int PAGE_PICK = 1003;

    /**
     * Created in initListener; until then onNext still rebuilds mTypeBeans but skips pushing them
     * to the adapter.
     */
    private QualityTaskAdapter mQualityTaskAdapter;
    /**
     * Read from the arguments; queryLocalData calls getDay on it inside the background query, so
     * the arguments must carry a cycle.
     */
    private QualityCycle mCycle;
    private QualityTaskDao mQualityTaskDao;
    private QualityRecordDao mQualityRecordDao;
    /**
     * Group list rebuilt in place by each accepted query result and read by getSelectedTask; the
     * adapter gets a copy of this list that holds the same group objects.
     */
    private ArrayList<QualityTypeBean> mTypeBeans;
    /**
     * 1002 跳转到任务详情页面，1003质检待拣选任务
     */
    private int pageType;
    /**
     * 最近一次本地查询的序号
     */
    private int mQueryVersion;

    /**
     * Linear scan that returns the first group whose id equals the given id, or null when none
     * matches.
     */
    private QualityTypeBean findTypeBean(String id, List<QualityTypeBean> list) {
        for (QualityTypeBean bean : list) {
            if (bean.id.equals(id)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Defaults to the task-detail mode.
     */
    public static QualityTaskFragment newInstance(QualityCycle day) {

        return newInstance(day, PAGE_TASK);
    }

    public static QualityTaskFragment newInstance(QualityCycle day, int pageType) {

        QualityTaskFragment fragment = new QualityTaskFragment();
        Bundle args = new Bundle();
        args.putSerializable("cycle", day);
        // Stored as a boxed Integer; initBundleData reads it back with getInt.
        args.putSerializable("pageType", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public FragmentQualityTaskBinding createBinding(LayoutInflater inflater, ViewGroup container) {

        return FragmentQualityTaskBinding.inflate(inflater, container, false);
    }

    /**
     * No presenter; the fragment queries its DAOs itself.
     */
    @Override public Starter getPresenter() {

        return null;
    }

    @Override public void initView() {

    }

    @Override public void initBundleData() {

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // queryLocalData needs both DAOs and mCycle, so this setup has to run before initData
        // triggers the first load.
        mQualityTaskDao = new QualityTaskDao();
        mQualityRecordDao = new QualityRecordDao();
        if (getArguments() != null) {
            mCycle = (QualityCycle) getArguments().getSerializable("cycle");
            // Falls back to PAGE_TASK when the argument is absent.
            pageType = getArguments().getInt("pageType", PAGE_TASK);
        }
    }

    @Override public void initData() {

        // First load, with no search filter.
        queryLocalData(null);
    }

    @Override public void initListener() {

        binding.rvQualityTask.setLayoutManager(new LinearLayoutManager(getContext()));
        mQualityTaskAdapter = new QualityTaskAdapter(pageType);
        mQualityTaskAdapter.bindToRecyclerView(binding.rvQualityTask);
        mQualityTaskAdapter.setOnTaskClickListener(data -> {

            // The time window is checked in both modes, so a task outside its window can neither
            // be selected nor opened.
            if (!isBelongTime(data.startTime, data.endTime)) {
                showMessage("不在作业时间范围内!");
                return;
            }
            if (pageType == PAGE_PICK) {
                //被选中
                data.isCheck = !data.isCheck;
                mQualityTaskAdapter.notifyDataSetChanged();
                return;
            }

            QualityTaskDetailActivity.show(getContext(), data);
        });
        binding.etSearchQualityTask.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {

                // Each edit starts a new query; the version check in onNext discards results of
                // earlier keystrokes that arrive late.
                queryLocalData(s.toString());
            }
        });
    }

    /**
     * Both bounds are inclusive because isBefore and isAfter are strict: for a task from 08:00:00
     * to 18:00:00 on the same day, 18:00:00 is accepted and 18:00:01 is not. Null text or text not
     * in the yyyy-MM-dd HH:mm:ss pattern is logged and treated as inside the window.
     */
    private boolean isBelongTime(String startTime, String endTime) {
        try {
            LocalDateTime now = LocalDateTime.now();
            LocalDateTime start = LocalDateTime.parse(startTime,
                    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            LocalDateTime end = LocalDateTime.parse(endTime,
                    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            if (now.isBefore(start)) {
                return false;
            }
            if (now.isAfter(end)) {
                return false;
            }
        } catch (Exception e) {
            LogUtils.error("作业时间", e);
            return true;
        }
        return true;
    }

    private void queryLocalData(String searchText) {

        // Every call takes a new number; all callers run on the main thread, as does onNext, which
        // compares against it.
        final int version = ++mQueryVersion;
        Observable.<List<QualityTaskBean>>create(emitter -> {

            List<QualityTaskBean> list = mQualityTaskDao.findTasks(mCycle.getDay(), searchText);
            // A null or empty result becomes an empty list, because RxJava 2 does not accept a
            // null item and onNext iterates the list.
            if (ListUtils.isEmpty(list)) {
                emitter.onNext(new ArrayList<>());
            } else {
                emitter.onNext(list);
            }
            emitter.onComplete();
        })
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribeOn(Schedulers.io())
                .map(list -> {

                    // Still on the IO thread, since there is no observeOn before this map; one
                    // record lookup is made per task.
                    if (!ListUtils.isEmpty(list)) {
                        // 查询每个任务的任务记录
                        for (QualityTaskBean bean : list) {
                            List records = mQualityRecordDao.findByTaskId(bean.id);
                            if (!ListUtils.isEmpty(records)) {
                                // A task with no records keeps whatever record list it already
                                // had.
                                bean.qualityCheckTaskRecordList = new ArrayList<>(records);
                            }
                        }
                    }
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<List<QualityTaskBean>>() {
                    // Groups tasks by qualityItemId in first-seen order, and groupedIds holds the ids
                    // already grouped. For example, tasks with item ids A, B, A give two groups: A
                    // with count 2 and B with count 1. The group name comes from the first task of
                    // each id.
                    @Override
                    public void onNext(List<QualityTaskBean> list) {

                        // Example: if a search starts load 3 and another keystroke starts load 4
                        // before load 3 returns, mQueryVersion is 4 and load 3's result is ignored
                        // here.
                        if (version != mQueryVersion) {
                            return;
                        }
                        ArrayList<String> groupedIds = new ArrayList<>();
                        if (mTypeBeans == null) {
                            mTypeBeans = new ArrayList<>();
                        }
                        // Clearing does not empty the adapter's data, because the adapter was
                        // given a separate list copy.
                        mTypeBeans.clear();
                        for (QualityTaskBean bean : list) {
                            // Splits the pipe-joined image URL text into a list for each task.
                            bean.checkStandardImgUrls = ListUtils.splitPipeList(bean.standardImageUrl);
                            if (groupedIds.contains(bean.qualityItemId)) {
                                QualityTypeBean typeBean = findTypeBean(bean.qualityItemId, mTypeBeans);
                                if (typeBean != null) {
                                    typeBean.child.add(bean);
                                    // Keeps count equal to the number of tasks in the group.
                                    typeBean.count = typeBean.child.size();
                                }
                            } else {
                                groupedIds.add(bean.qualityItemId);
                                QualityTypeBean typeBean = new QualityTypeBean();
                                typeBean.id = bean.qualityItemId;
                                typeBean.name = bean.qualityItemName;
                                typeBean.child = new ArrayList<>();
                                typeBean.child.add(bean);
                                typeBean.count = typeBean.child.size();
                                mTypeBeans.add(typeBean);
                            }
                        }
                        if (mQualityTaskAdapter != null) {
                            // Copied so that the next query's clear of mTypeBeans does not alter
                            // the adapter's list.
                            List<MultiItemEntity> newData = new ArrayList<>(mTypeBeans);
                            mQualityTaskAdapter.setNewData(newData);
                        }
                    }

                    // Errors are ignored, so the list keeps its previous content.
                    @Override public void onError(Throwable e) {}
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThrowsMarker event) {

        // Reloads without the search filter, whatever the search box holds.
        queryLocalData(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PriorityRecord event) {

        // Only priority 2 triggers a reload; other priorities are ignored.
        if (event.priority == 2) {
            queryLocalData(null);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取已选中的任务
     */
    public ArrayList<QualityTaskBean> getSelectedTask() {

        // Walks the groups in order and returns the checked tasks; empty before the first accepted
        // query result.
        ArrayList<QualityTaskBean> list = new ArrayList<>();
        if (mTypeBeans != null) {
            for (QualityTypeBean bean : mTypeBeans) {
                List<QualityTaskBean> child = bean.child;
                if (child != null) {
                    for (QualityTaskBean b : child) {
                        if (b.isCheck) {
                            list.add(b);
                        }
                    }
                }
            }
        }
        return list;
    }
}
