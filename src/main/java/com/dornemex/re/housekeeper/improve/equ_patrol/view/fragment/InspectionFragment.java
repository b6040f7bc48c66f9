/*
 * Shows today's equipment or safety inspection tasks from the local database as a paged list,
 * either as pending tasks or as finished ones, chosen by the arguments given to newInstance.
 * getLocalData reads one page of 30 on an IO thread and copies each matching saved submission's
 * status onto its task. It then appends or replaces the adapter data on the main thread. In the
 * finished mode, normal/abnormal checkboxes set a status filter and the normal/abnormal counts are
 * loaded as well. EventBus ClassRecord events trigger reloads, and search swaps in an unpaged
 * result list.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.lib.listener.LoadingCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.FragmentInspectionBinding;
import com.dornemex.re.housekeeper.improve.common.bean.InspectionCycle;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatrolTaskActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquSignMapActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.InspectionDetailActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.adapter.InspectionAdapter;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectSubmitEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.EquipmentQueryHelper;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.PinyinUtils;

import app.ui.Starter;

import app.dao.InspectionProjectDao;
import app.dao.InspectionProjectSubmitDao;

import app.bean.ClassRecord;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observable;

import org.greenrobot.eventbus.ThreadMode;

import log.LogUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 巡检任务列表
 */
public class InspectionFragment extends BaseFragment<Starter, FragmentInspectionBinding> {

    public static final int PAGE_INSPECTING = 1001;
    public static final int PAGE_INSPECTED = 1002;
    /**
     * Stays pending unless the PAGE_TYPE argument is present.
     */
    private int mPageType = PAGE_INSPECTING;
    private boolean mIsSafeInspection;


    /**
     * A page shorter than this switches load-more off, because it is taken to be the last one.
     */
    private static final long PAGE_SIZE = 30L;

    private String mCurrentDate;
    /**
     * Stays null until a checkbox changes; handleCheckItem sets it to an empty string when both or
     * neither box is checked.
     */
    private String mStatus;//正常：1，异常：0
    private InspectionAdapter mInspectionAdapter;
    private InspectionProjectDao mInspectionProjectDao;
    private InspectionProjectSubmitDao mInspectionProjectSubmitDao;
    /**
     * Zero-based page number passed to queryPage: incremented by load-more, set back to 0 only by
     * resetData, and left as is when a filter changes.
     */
    private int index;
    private int mNormalCount;
    private int mAbnormalCount;

    /**
     * 是否选择正常过滤
     */
    private boolean mNormalCheck;

    /**
     * 是否选择异常过滤
     */
    private boolean mAbNormalCheck;
    /**
     * Reused list of cycle codes whose display names match the current search word.
     */
    private ArrayList<String> mCycle;


    /**
     * The page type and the safe-inspection flag travel in the arguments; "data" is stored only
     * when it is non-null.
     */
    public static InspectionFragment newInstance(int type, boolean isSafeInspection, ArrayList<InspectionProjectEntity> data) {
        Bundle bundle = new Bundle();
        if (data != null) {
            bundle.putSerializable("data", data);
        }
        bundle.putInt("PAGE_TYPE", type);
        bundle.putBoolean("isSafeInspection", isSafeInspection);// 区分 设备巡检/ 安全巡检
        InspectionFragment fragment = new InspectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public FragmentInspectionBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentInspectionBinding.inflate(inflater, container, false);
    }

    @Override
    public View getContainerView() {
        return binding.smartRefresh;
    }

    @Override
    public void initBundleData() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // -1 acts as the "absent" marker, so a missing key keeps the pending default.
            int pageType = bundle.getInt("PAGE_TYPE", -1);
            mIsSafeInspection = bundle.getBoolean("isSafeInspection", false);
            if (pageType != -1) {
                mPageType = pageType;
            }
        }

        // Registered here and unregistered in onDestroy, so onEvent receives events for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // The date is captured at this point and filters every query and count, so it changes only
        // when initData runs again, for example from onEvent.
        mCurrentDate = DateUtils.getCurrentDate();
        mInspectionProjectDao = new InspectionProjectDao();
        mInspectionProjectSubmitDao = new InspectionProjectSubmitDao();

        getLocalData();
        getInspectedCount();
    }

    @Override
    public void initListener() {
        // Each listener reads the other box's current state so that both flags are up to date
        // before they are mapped to mStatus.
        binding.cbNormal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mNormalCheck = isChecked;
            mAbNormalCheck = binding.cbAbnormal.isChecked();
            handleCheckItem();
            getLocalData();
        });

        binding.cbAbnormal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mNormalCheck = binding.cbNormal.isChecked();
            mAbNormalCheck = isChecked;
            handleCheckItem();
            getLocalData();
        });

        binding.smartRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page; the results are appended in getLocalData because index
                // is then above 0.
                index++;
                getLocalData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 0 and also reloads the counts.
                resetData();
            }
        });

        mInspectionAdapter.setOnItemClickListener((adapter, view, position) -> {
            InspectionProjectEntity entity = mInspectionAdapter.getData().get(position);
            // Finished tasks open their detail. Pending tasks act only when the isNoQrCodeInsRole
            // flag is true and the host is EquPatrolTaskActivity.
            if (mPageType == PAGE_INSPECTED) {
                InspectionDetailActivity.show(getContext(), entity);
            } else {
                boolean isNoQrCodeInsRole = ConfigPrefs.getBoolean("isNoQrCodeInsRole", false);
                if (isNoQrCodeInsRole) {//角色是否需要扫码
                    FragmentActivity activity = getActivity();
                    if (activity instanceof EquPatrolTaskActivity) {
                        InspectionEquipmentListEntity.InspectionEquipmentEntity equEntity = new EquipmentQueryHelper().queryInspectionEquipment(activity, entity.equId, mIsSafeInspection);
                        boolean isIntercept = false;
                        // The sign-in map check runs only for tasks with an id; when it returns
                        // true, the task is not started here.
                        if ((!TextUtils.isEmpty(entity.id)) && EquSignMapActivity.interceptShow(activity, equEntity, entity.id, null, LocationUtils.sAddress, 1)) {
                            isIntercept = true;
                        }
                        if (!isIntercept) {             // 没有拦截
                            ((EquPatrolTaskActivity) activity).doEquPatrolTask(entity.equName, entity.equId, entity.id, null, 1);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        binding.tvCurrentTime.setText(getString(R.string.devices_today, DateUtils.getCurrentDate()));
        binding.rvInspection.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created only when arguments exist; initListener registers its click
        // listener on this instance.
        if (getArguments() != null) {
            mInspectionAdapter = new InspectionAdapter();
            binding.rvInspection.setAdapter(mInspectionAdapter);
        }

        // The filter checkboxes and counts apply only to finished tasks, so they are hidden on the
        // pending page.
        if (mPageType == PAGE_INSPECTING) {
            binding.cbNormal.setVisibility(View.GONE);
            binding.cbAbnormal.setVisibility(View.GONE);
            binding.tvNormalCount.setVisibility(View.GONE);
            binding.tvAbnormalCount.setVisibility(View.GONE);
        } else if (mPageType == PAGE_INSPECTED) {
            binding.cbNormal.setVisibility(View.VISIBLE);
            binding.cbAbnormal.setVisibility(View.VISIBLE);
            binding.tvNormalCount.setVisibility(View.VISIBLE);
            binding.tvAbnormalCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClassRecord classRecord) {
        // Counts 2 and 3 rerun initData, which recaptures the date, recreates the DAOs and reloads
        // the list and counts at the current index; count 1 shows the loading view only.
        if (classRecord.count == 2 || classRecord.count == 3) {
            initData();
        }

        if (classRecord.count == 1) {
            mLoadService.showCallback(LoadingCallback.class);
        }
    }

    /**
     * Maps the two filter flags to a status: normal only gives "1", abnormal only gives "0", and
     * both or neither give "", for example normal=true and abnormal=false gives "1".
     */
    private void handleCheckItem() {
        if (mNormalCheck && mAbNormalCheck) {
            mStatus = "";
            return;
        } else if (mNormalCheck) {
            mStatus = "1";
            return;
        }
        if (mAbNormalCheck) {
            mStatus = "0";
        } else {
            mStatus = "";
        }
    }

    @SuppressLint("CheckResult")
    private void getLocalData() {
        Observable.<ArrayList<InspectionProjectEntity>>create(emitter -> {

            // Finished tasks are queried with isOnline true and pending ones with false.
            boolean isOnline = mPageType == PAGE_INSPECTED;
            ArrayList<InspectionProjectEntity> resultList = mInspectionProjectDao.queryPage(index, PAGE_SIZE, mCurrentDate, isOnline, mStatus, mIsSafeInspection);
            emitter.onNext(resultList);
            emitter.onComplete();
        }).map(resultList -> {
            String userId = DeviceInfoUtils.getCustomerId(getContext());
            ArrayList<InspectionProjectSubmitEntity> submitList = mInspectionProjectSubmitDao.queryByUserId(userId, mIsSafeInspection);
            if (!ListUtils.isEmpty(resultList) && !ListUtils.isEmpty(submitList)) {
                for (InspectionProjectSubmitEntity submitEntity : submitList) {
                    for (InspectionProjectEntity projectEntity : resultList) {
                        if (submitEntity.idAddPlanDate.equals(projectEntity.idAddPlanDate)) {
                            projectEntity.save_status = submitEntity.status;
                            break;
                        }
                    }
                }
            }
            return resultList;
        })
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(__ -> {
                    if (index == 0) {
                        mLoadService.showCallback(LoadingCallback.class);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    // For example, a page of 12 results (fewer than 30) or an empty page turns
                    // load-more off, and a full page of 30 turns it on.
                    if (ListUtils.isEmpty(results) || results.size() < PAGE_SIZE) {
                        binding.smartRefresh.setEnableLoadMore(false);
                    } else {
                        binding.smartRefresh.setEnableLoadMore(true);
                    }

                    binding.smartRefresh.finishRefresh();
                    if (index > 0) {
                        // Once the adapter holds more than 200 items, a new page replaces the list
                        // instead of being appended. For example, after seven pages (210 items),
                        // the eighth page leaves only its own 30.
                        if (ListUtils.safeSize(mInspectionAdapter.getData()) > 200) {
                            mInspectionAdapter.setNewData(results);
                        } else {
                            mInspectionAdapter.addData(results);
                        }
                        binding.smartRefresh.finishLoadMore();
                    } else {
                        // The first page decides between the empty view and the content view and
                        // always replaces the list.
                        if (ListUtils.isEmpty(results)) {
                            mLoadService.showCallback(EmptyCallback.class);
                        } else {
                            mLoadService.showSuccess();
                        }
                        mInspectionAdapter.setNewData(results);
                    }
                }, e -> LogUtils.logError("查询待检任务", e));
    }

    @SuppressLint("CheckResult")
    private void getInspectedCount() {
        // Counts exist only for finished tasks.
        if (mPageType == PAGE_INSPECTING) return;
        Observable.create(emitter -> {
            // The counts are written to fields on the IO thread and read in onNext on the main
            // thread; the emitted empty string only signals completion.
            mNormalCount = (int) mInspectionProjectDao.countUnchecked(mCurrentDate, "1", mIsSafeInspection);
            mAbnormalCount = (int) mInspectionProjectDao.countUnchecked(mCurrentDate, "0", mIsSafeInspection);
            emitter.onNext("");
            emitter.onComplete();
        }).compose(RxUtils.bindUntilDestroy(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    // Guards each count view before setting its text.
                    if (binding.tvNormalCount != null) {
                        binding.tvNormalCount.setText(getString(R.string.common_semicolon_count, mNormalCount));
                    }
                    if (binding.tvAbnormalCount != null) {
                        binding.tvAbnormalCount.setText(getString(R.string.common_semicolon_count, mAbnormalCount));
                    }
                }, e -> LogUtils.logError("查询已检任务数量", e));
    }

    /**
     * Public so the host can reload from page 0; pull-to-refresh calls it too.
     */
    public void resetData() {
        index = 0;
        getLocalData();
        getInspectedCount();
    }

    @SuppressLint("CheckResult")
    public void search(String word) {
        // A cycle matches when its name contains the word or its pinyin contains the upper-cased
        // word, and the matching cycle codes are passed to searchTasks along with the word.
        Observable.create(emitter -> {
            if (mCycle == null) {
                mCycle = new ArrayList<>();
            }
            mCycle.clear();
            for (InspectionCycle cycle : InspectionCycle.values()) {
                if (cycle.mName.contains(word) || PinyinUtils.getPinYin(cycle.mName).contains(word.toUpperCase())) {
                    mCycle.add(cycle.mCycle);
                }
            }
            List<InspectionProjectEntity> equList = mInspectionProjectDao.searchTasks(mCurrentDate, word, mCycle, mIsSafeInspection);
            emitter.onNext(equList);
            emitter.onComplete();
        }).compose(RxUtils.bindUntilDestroy(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    // The cast is needed because this Observable is created without a type
                    // parameter.
                    List<InspectionProjectEntity> equList = (List<InspectionProjectEntity>) object;
                    mInspectionAdapter.setNewData(equList);
                    // Search results arrive as one list, so paging and refresh are switched off to
                    // keep the pager from mixing pages into them.
                    binding.smartRefresh.setEnableRefresh(false);
                    binding.smartRefresh.setEnableLoadMore(false);
                }, e -> LogUtils.logError("待检任务搜索", e));
    }

}
