/*
 * Builds a to-do screen from two serializable count objects passed in the launching intent. It
 * shows two equipment patrol and maintenance cards with download buttons, a set of menu entries
 * that open web pages, and three repair-job status cards. Download buttons queue work on the
 * patrol or maintenance download service. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, looks up the stored download state of the matching project type and
 * shows or hides progress bars. Broadcasts not flagged as a state switch are throttled to one per
 * five-second window through lastDownloadTime.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.equ_maintenance.service.EquMainDownloadService;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity.EquMaintenanceTaskActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.service.EquPatrolDownloadService;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatrolTaskActivity;
import com.dornemex.re.housekeeper.model.CountByStatusEntity;
import com.dornemex.re.housekeeper.model.HomePageCountInfoEntity;
import com.dornemex.re.housekeeper.model.ProjectTypeEntity;
import com.dornemex.re.housekeeper.model.ServiceMenuListEntity;
import com.dornemex.re.housekeeper.utils.ConstantUtil;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;

import app.dao.ProjectTypeDao;

/**
 * 代办中心首页
 */
public class PendingDealActivity extends Activity {
    //更新静默间隔时间
    private final long updateIntervalMs = 5 * 1000;
    //下载状态广播回调频繁，静默期内只处理一次回调
    private long lastDownloadTime = 0;
    /**
     * Kept as a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private DownloadUpdateReceiver downloadReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_deal);

        // getSerializableExtra returns null when the launching intent lacks the key; the null
        // checks below replace either missing object with a fresh one.
        HomePageCountInfoEntity homePageCountInfo = (HomePageCountInfoEntity) getIntent()
                .getSerializableExtra("HomePageCountInfoEntity");
        CountByStatusEntity countByStatus = (CountByStatusEntity) getIntent()
                .getSerializableExtra("CountByStatusEntity");

        initTitleBar();

        // The bind methods dereference these objects and their fields directly, so a null must be
        // replaced before they run.
        if (homePageCountInfo == null)
            homePageCountInfo = new HomePageCountInfoEntity();
        if (countByStatus == null) {
            countByStatus = new CountByStatusEntity();
        }
        bindHomePageCounts(homePageCountInfo);
        bindDealCounts(countByStatus);
        // Registered after the views are bound. Without a handler argument, onReceive runs on the
        // main thread, so the receiver can change views directly.
        registerDownloadReceiver();
    }

    private void registerDownloadReceiver() {
        downloadReceiver = new DownloadUpdateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with exactly this action string reach the receiver, so the senders must
        // use the same string.
        intentFilter.addAction("cn.dns.intent.action.bookshelf.download.update");
        // From API 33 a receiver must say whether other apps may reach it; only this app sends
        // the download updates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, intentFilter);
        }
    }

    private void initTitleBar() {
        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.pending_deal_title));
    }

    /**
     * Hides an equipment card when its count is "0" or empty and otherwise shows the count; for
     * example, equPatrol.count "3" shows the inspection card with 3, and "0" hides it. It also
     * wires card clicks to the task activities and download buttons to the services, then binds
     * the web-page menu entries.
     */
    private void bindHomePageCounts(final HomePageCountInfoEntity homePageCountInfo) {
        final View inspectionView = findViewById(R.id.lyt_inspection_equipment);
        final View maintenanceView = findViewById(R.id.lyt_maintenance_equipment);

        // Both cards use the same child IDs, so every lookup is scoped to a card's root view
        // rather than to the activity.
        TextView tvInspecTitle = inspectionView.findViewById(R.id.tv_deal_title);
        TextView tvMaintTitle = maintenanceView.findViewById(R.id.tv_deal_title);

        tvInspecTitle.setText(getString(R.string.inspection_equipment_title));
        tvMaintTitle.setText(getString(R.string.maintenance_equipment_title));


        TextView tvInspecCount = inspectionView.findViewById(R.id.tv_deal_count);
        TextView tvmaintCount = maintenanceView.findViewById(R.id.tv_deal_count);

        // "0".equals is checked first and returns false for null, so the literal comparison itself
        // never throws.
        if ("0".equals(homePageCountInfo.equPatrol.count) || MaxLengthWatcher.isEmptyValue(homePageCountInfo.equPatrol.count)) {
            inspectionView.setVisibility(View.GONE);
        } else {
            inspectionView.setVisibility(View.VISIBLE);
            tvInspecCount.setText(homePageCountInfo.equPatrol.count);
        }

        if ("0".equals(homePageCountInfo.equMaiPlan.count) || MaxLengthWatcher.isEmptyValue(homePageCountInfo.equMaiPlan.count)) {

            maintenanceView.setVisibility(View.GONE);
        } else {
            maintenanceView.setVisibility(View.VISIBLE);
            tvmaintCount.setText(homePageCountInfo.equMaiPlan.count);
        }

        // The count views are made visible unconditionally; whether a count is seen depends on the
        // visibility of its parent card set above.
        tvInspecCount.setVisibility(View.VISIBLE);
        tvmaintCount.setVisibility(View.VISIBLE);

        ImageView ivInspecArrow = inspectionView.findViewById(R.id.iv_arrow);
        ImageView ivMaintArrow = maintenanceView.findViewById(R.id.iv_arrow);
        ProgressBar pbInspecDownload = inspectionView.findViewById(R.id.pb_download);
        ProgressBar pbMaintDownload = maintenanceView.findViewById(R.id.pb_download);

        // Opening the task list does not depend on any download having finished.
        inspectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PendingDealActivity.this, EquPatrolTaskActivity.class);
                startActivity(intent);
            }
        });
        maintenanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PendingDealActivity.this, EquMaintenanceTaskActivity.class);
                startActivity(intent);
            }
        });

        Button btnInspecDownload = inspectionView.findViewById(R.id.btn_download);
        Button btnMaintDownload = maintenanceView.findViewById(R.id.btn_download);

        //初次下载
        btnInspecDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测
                startPatrolDownload();
            }
        });
        btnMaintDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMaintenanceDownload();
            }
        });

        // The shared button calls both start methods, patrol first, so both services receive work
        // from one tap.
        findViewById(R.id.btn_deal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPatrolDownload();
                startMaintenanceDownload();
            }
        });

        // 绑定菜单功能
        final View lytWorkOrder = findViewById(R.id.lyt_work_order);
        final View lytEquMaintenance = findViewById(R.id.lyt_equ_maintenance);
        final View lytQyCheck = findViewById(R.id.lyt_qy_check);
        final View lytQyOrder = findViewById(R.id.lyt_qy_order);
        final View lytQyPatrol = findViewById(R.id.lyt_qy_patrol);
        final View lytEvalTask = findViewById(R.id.lyt_eval_task);

        // Menu entries reuse the card layout but show only title and count, so the download bar
        // inside each one is hidden.
        lytWorkOrder.findViewById(R.id.lyt_deal_bar).setVisibility(View.GONE);
        lytEquMaintenance.findViewById(R.id.lyt_deal_bar).setVisibility(View.GONE);
        lytQyCheck.findViewById(R.id.lyt_deal_bar).setVisibility(View.GONE);
        lytQyOrder.findViewById(R.id.lyt_deal_bar).setVisibility(View.GONE);
        lytQyPatrol.findViewById(R.id.lyt_deal_bar).setVisibility(View.GONE);
        lytEvalTask.findViewById(R.id.lyt_deal_bar).setVisibility(View.GONE);
        // The work-order entry is hidden here regardless of counts and is not passed to
        // bindMenuItem, so its click listener below only matters if the entry is shown elsewhere.
        lytWorkOrder.setVisibility(View.GONE);

        // Each entry is hidden when its count is empty or "0", so only entries with pending items
        // stay on screen.
        bindMenuItem(lytEquMaintenance, homePageCountInfo.equMaintenance.menuName,
                homePageCountInfo.equMaintenance.count);
        bindMenuItem(lytQyCheck, homePageCountInfo.qyCheck.menuName,
                homePageCountInfo.qyCheck.count);
        bindMenuItem(lytQyOrder, homePageCountInfo.qyOrder.menuName,
                homePageCountInfo.qyOrder.count);
        bindMenuItem(lytQyPatrol, homePageCountInfo.qyPatrol.menuName,
                homePageCountInfo.qyPatrol.count);
        bindMenuItem(lytEvalTask, homePageCountInfo.evalTask.menuName,
                homePageCountInfo.evalTask.count);

        // The URL is the base URL plus the vue index path plus "?" plus the access-token
        // parameters, with the route constant appended directly after them and no separator added
        // here.
        lytWorkOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUrlHelper.openWebPage(PendingDealActivity.this, ConstantUtil.getBaseUrl()
                        + ConstantUtil.getVueIndexPath()
                        + "?" + WebUrlHelper.buildAccessTokenParams(PendingDealActivity.this)
                        + ConstantUtil.H5_ROUTE_WORK_0);
            }
        });
        // targetUrl comes straight from the entity; the parameter is final so the anonymous
        // listeners can capture it.
        lytEquMaintenance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUrlHelper.openWebPage(PendingDealActivity.this, homePageCountInfo.equMaintenance.targetUrl);
            }
        });
        lytQyCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUrlHelper.openWebPage(PendingDealActivity.this, homePageCountInfo.qyCheck.targetUrl);
            }
        });
        lytQyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUrlHelper.openWebPage(PendingDealActivity.this, homePageCountInfo.qyOrder.targetUrl);
            }
        });
        lytQyPatrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUrlHelper.openWebPage(PendingDealActivity.this, homePageCountInfo.qyPatrol.targetUrl);
            }
        });
        lytEvalTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUrlHelper.openWebPage(PendingDealActivity.this, homePageCountInfo.evalTask.targetUrl);
            }
        });
    }

    /**
     * Tells the receiver which card a broadcast refers to; it travels as the serializable extra
     * "DownloadType", since enums are serializable.
     */
    public enum DownloadType {
        INSPECTION,
        MAINTENANCE
    }

    /**
     * The service gets an empty intent, so this screen passes it no parameters.
     */
    private void startMaintenanceDownload() {
        EquMainDownloadService.enqueueWork(PendingDealActivity.this, new Intent());
    }

    private void startPatrolDownload() {
        EquPatrolDownloadService.enqueueWork(PendingDealActivity.this, new Intent());
    }

    /**
     * Finds the project type record for the current user, ec, customer and project. The name used
     * for the search comes from a string resource chosen by download type. The record's
     * bookZipState then goes to handleDownloadState. A null type matches neither branch, so
     * nothing happens.
     */
    private void updateDownloadState(String downloadUrl, DownloadType downloadType) {
        if (downloadType == DownloadType.INSPECTION || downloadType == DownloadType.MAINTENANCE) {
            String userId = DeviceInfoUtils.getUserName(this);
            String ecId = DeviceInfoUtils.getEcId(this);
            String customerId = DeviceInfoUtils.getCustomerId(this);
            String projectId = DeviceInfoUtils.getProjectId(this);
            ProjectTypeDao projectDao = new ProjectTypeDao();


            // For example, INSPECTION searches by the inspection_three_in_one_info_hint text, and
            // MAINTENANCE searches by maintenance_three_in_one_info_hint.
            boolean inspec = downloadType == DownloadType.INSPECTION;
            String projectTypeName = inspec
                    ? getString(R.string.inspection_three_in_one_info_hint)
                    : getString(R.string.maintenance_three_in_one_info_hint);
            ProjectTypeEntity typeEntity = projectDao.findByName(userId, ecId, customerId, projectId,
                    projectTypeName);
            handleDownloadState(
                    findViewById(R.id.lyt_default_load),
                    typeEntity.bookZipState,
                    typeEntity.processInfo,
                    true,
                    downloadType);
        }
    }

    /**
     * Only the two terminal states, done and fail, hide the progress bars; every other state
     * string shows them, so any intermediate state keeps the spinner up.
     */
    private void handleDownloadState(View v, String bookZipState, String processInfo,
                                     boolean isOperateUI, DownloadType downloadType) {
        if (bookZipState.equals("book.zip.state.download.done")
                || bookZipState.equals("book.zip.state.download.fail")) {
            //下载完成或者下载失败，才会隐藏progressBar
            hideDownloadProgress(downloadType);
        } else {
            showDownloadProgress(downloadType);
        }
    }

    /**
     * Shows the progress bar inside the card matching the type and the shared pb_deal bar. Because
     * pb_deal is shared by both types, its visibility follows whichever type's broadcast was
     * handled last.
     */
    private void showDownloadProgress(DownloadType downloadType) {
        if (downloadType == DownloadType.INSPECTION) {
            ((ProgressBar) (findViewById(R.id.lyt_inspection_equipment)
                    .findViewById(R.id.pb_download))).setVisibility(View.VISIBLE);
        } else if (downloadType == DownloadType.MAINTENANCE) {
            ((ProgressBar) (findViewById(R.id.lyt_maintenance_equipment)
                    .findViewById(R.id.pb_download))).setVisibility(View.VISIBLE);
        }
        ((ProgressBar) findViewById(R.id.pb_deal)).setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors showDownloadProgress: it hides the card's bar and the shared pb_deal bar.
     */
    private void hideDownloadProgress(DownloadType downloadType) {
        if (downloadType == DownloadType.INSPECTION) {
            ((ProgressBar) (findViewById(R.id.lyt_inspection_equipment)
                    .findViewById(R.id.pb_download))).setVisibility(View.GONE);
        } else if (downloadType == DownloadType.MAINTENANCE) {
            ((ProgressBar) (findViewById(R.id.lyt_maintenance_equipment)
                    .findViewById(R.id.pb_download))).setVisibility(View.GONE);
        }
        ((ProgressBar) findViewById(R.id.pb_deal)).setVisibility(View.GONE);
    }

    /**
     * Hides rootVi when count is empty or "0". Otherwise it sets title and count and makes the
     * count visible; rootVi itself is never set visible here, so a shown entry keeps the
     * visibility its layout gives it.
     */
    private void bindMenuItem(View rootVi, String title, String count) {
        if (MaxLengthWatcher.isEmptyValue(count) || "0".equals(count)) {
            rootVi.setVisibility(View.GONE);
        } else {
            TextView tvTitle = rootVi.findViewById(R.id.tv_deal_title);
            tvTitle.setText(title);
            TextView tvCount = rootVi.findViewById(R.id.tv_deal_count);
            tvCount.setText(count);
            tvCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills three status cards, for assign, handle and inspect. Each card shows a today count, a
     * timeout count and an outstanding count. The outstanding count is made visible only when
     * non-empty and not "0".
     */
    private void bindDealCounts(final CountByStatusEntity countByStatus) {
        final View layoutQyAccepted = findViewById(R.id.lyt_qy_accepted);
        final View layoutQyToHandle = findViewById(R.id.lyt_qy_handle);
        final View layoutQyComplete = findViewById(R.id.lyt_qy_complete);

        TextView acceptedTitle = layoutQyAccepted.findViewById(R.id.tv_deal_title);
        TextView handleTitle = layoutQyToHandle.findViewById(R.id.tv_deal_title);
        TextView completeTitle = layoutQyComplete.findViewById(R.id.tv_deal_title);
        // Titles are set from literal text here rather than from string resources.
        acceptedTitle.setText("工单分派");
        handleTitle.setText("工单处理");
        completeTitle.setText("工单查验");

        //bind accepted layout datas
        TextView acceptedTodayCount = layoutQyAccepted.findViewById(R.id.tv_deal_today);
        TextView acceptedDelayCount = layoutQyAccepted.findViewById(R.id.tv_deal_delay);
        TextView acceptedNotFinishCount = layoutQyAccepted.findViewById(R.id.tv_deal_count);

        // The assign card's delay field shows the unassigned-timeout count, and its outstanding
        // field shows the unassigned count.
        acceptedTodayCount.setText(countByStatus.acceptedTodayCount);
        acceptedDelayCount.setText(countByStatus.acceptUnAssignedTimeOutCount);
        acceptedNotFinishCount.setText(countByStatus.acceptUnAssignedCount);

        //bind handle layout datas
        TextView handleTodayCount = layoutQyToHandle.findViewById(R.id.tv_deal_today);
        TextView handleDelayCount = layoutQyToHandle.findViewById(R.id.tv_deal_delay);
        TextView handleNotFinishCount = layoutQyToHandle.findViewById(R.id.tv_deal_count);

        handleTodayCount.setText(countByStatus.handleFinishTodayCount);
        handleDelayCount.setText(countByStatus.handleTimeOutCount);
        handleNotFinishCount.setText(countByStatus.handleCount);

        //bind complete layout datas
        TextView completeTodayCount = layoutQyComplete.findViewById(R.id.tv_deal_today);
        final View completeDelayLayout = layoutQyComplete.findViewById(R.id.lyt_deal_delay);
        TextView completeNotFinishCount = layoutQyComplete.findViewById(R.id.tv_deal_count);

        completeTodayCount.setText(countByStatus.completeFinishTodayCount);
        //查验待处理不需要延期
        completeDelayLayout.setVisibility(View.GONE);
        completeNotFinishCount.setText(countByStatus.completeCount);

        // Visibility is only ever raised here, never lowered. For example, acceptUnAssignedCount
        // "5" shows the view, while "0" leaves it at whatever visibility the layout declares.
        if (!MaxLengthWatcher.isEmptyValue(countByStatus.acceptUnAssignedCount)
                && !"0".equals(countByStatus.acceptUnAssignedCount)) {
            acceptedNotFinishCount.setVisibility(View.VISIBLE);
        }
        if (!MaxLengthWatcher.isEmptyValue(countByStatus.handleCount)
                && !"0".equals(countByStatus.handleCount)) {
            handleNotFinishCount.setVisibility(View.VISIBLE);
        }
        if (!MaxLengthWatcher.isEmptyValue(countByStatus.completeCount)
                && !"0".equals(countByStatus.completeCount)) {
            completeNotFinishCount.setVisibility(View.VISIBLE);
        }

        // Each status card opens the web app with the same base, index and token prefix as the
        // work-order entry, and differs only in the route appended last.
        layoutQyAccepted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUrlHelper.openWebPage(PendingDealActivity.this, ConstantUtil.getBaseUrl()
                        + ConstantUtil.getVueIndexPath()
                        + "?" + WebUrlHelper.buildAccessTokenParams(PendingDealActivity.this)
                        + ConstantUtil.getRepairJobAssignRoute());
            }
        });

        layoutQyToHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUrlHelper.openWebPage(PendingDealActivity.this, ConstantUtil.getBaseUrl()
                        + ConstantUtil.getVueIndexPath()
                        + "?" + WebUrlHelper.buildAccessTokenParams(PendingDealActivity.this)
                        + ConstantUtil.getRepairJobHandleRoute());
            }
        });
        layoutQyComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUrlHelper.openWebPage(PendingDealActivity.this, ConstantUtil.getBaseUrl()
                        + ConstantUtil.getVueIndexPath()
                        + "?" + WebUrlHelper.buildAccessTokenParams(PendingDealActivity.this)
                        + ConstantUtil.getRepairJobInspectionRoute());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerDownloadReceiver. unregisterReceiver throws IllegalArgumentException
        // for a receiver that is not registered, so this relies on onCreate having completed
        // registration.
        unregisterReceiver(downloadReceiver);
    }

    /**
     * A non-static inner class, so onReceive can call the activity's methods and read and write
     * its lastDownloadTime field.
     */
    public class DownloadUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing switch flag defaults to false, which routes the broadcast through the
            // throttled path below.
            DownloadType type = (DownloadType) intent.getSerializableExtra("DownloadType");
            String url = intent.getStringExtra("download_url");
            boolean isSwitchState = intent.getBooleanExtra("switch.download.state", false);
            // State-switch broadcasts skip the quiet period, so they are never dropped.
            if (isSwitchState) {
                updateDownloadState(url, type);
            } else {
                if (!isSwitchState) {
                    long cur = System.currentTimeMillis();
                    // lastDownloadTime starts at 0, so the first broadcast always passes. With
                    // broadcasts at 10000, 12000 and 15001 ms, the first passes and sets
                    // lastDownloadTime to 10000. The second is dropped because 2000 does not
                    // exceed 5000. The third passes because 5001 does.
                    if (cur - lastDownloadTime > updateIntervalMs) {
                        lastDownloadTime = System.currentTimeMillis();
                        updateDownloadState(url, type);
                    }
                }
            }
        }
    }
}
