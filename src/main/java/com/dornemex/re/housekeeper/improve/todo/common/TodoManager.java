package com.dornemex.re.housekeeper.improve.todo.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity.EquMaintenanceTaskActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatrolTaskActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolActivity;
import com.dornemex.re.housekeeper.improve.todo.bean.TaskType;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.TimeCalibrationUtils;
import com.dornemex.re.housekeeper.service.OfflineTaskService;
import com.dornemex.re.housekeeper.utils.ConstantUtil;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;

import app.service.ServiceLauncher;

import java.util.ArrayList;

import log.LogUtils;

public class TodoManager {

    /**
     * Returns the upload and download sub-tasks for the first ActionType whose URL equals
     * actionUrl, or null when none matches, including when actionUrl is null. A matched action
     * without sub-tasks, such as INSPECTION_PAGE, yields an empty list. An empty actionUrl matches
     * REPAIR_CHECK_IN first and also yields an empty list.
     */
    public static ArrayList<TaskType> getChildTaskList(String actionUrl) {
        ActionType[] actionTypes = ActionType.values();
        ArrayList<TaskType> list = new ArrayList<>();
        for (ActionType actionType : actionTypes) {
            if (!actionType.getActionUrl().equals(actionUrl)) {
                continue;
            }
            switch (actionType) {
                case SYNC_ALL_TASK:
                    list.add(TaskType.INSPECTION_UPLOAD);
                    list.add(TaskType.MAINTENANCE_UPLOAD);
                    return list;
                case INSPECTION_SYNC:
                    list.add(TaskType.INSPECTION_UPLOAD);
                    list.add(TaskType.INSPECTION_DOWNLOAD);
                    return list;
                case MAINTENANCE_SYNC:
                    list.add(TaskType.MAINTENANCE_UPLOAD);
                    list.add(TaskType.MAINTENANCE_DOWNLOAD);
                    return list;
                case INSPECTION_MAINTENANCE_UPLOAD:
                    list.add(TaskType.INSPECTION_UPLOAD);
                    list.add(TaskType.MAINTENANCE_UPLOAD);
                    return list;
                default:
                    return list;
            }
        }
        return null;
    }

    /**
     * 页面跳转
     */
    public static void jumpTo(Context context, String url) {
        jumpToUrl(context, url, false);
    }

    /**
     * 页面跳转
     */
    public static void jumpToUrl(Context context, String url, boolean isH5) {
        LogUtils.d("跳转Url:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if ("/patrolTask".equals(url) && ConfigPrefs.getBoolean("todoOfflinePatrol", false)) {
            PatrolActivity.show(context);
            return;
        }
        if (isH5) {
            String vueIndexPath = ConstantUtil.getVueIndexPath();
            String baseUrl = ConstantUtil.getBaseUrl();
            String tokenStr = WebUrlHelper.buildAccessTokenParams(context);
            // The route goes after "#" so it becomes the fragment of the web index page, with the
            // token params as the query. For url "/a/b" the result is base URL + index path + "?"
            // + token params + "#/a/b".
            String jumpUrl = baseUrl + vueIndexPath + "?" + tokenStr + "#" + url;
            WebUrlHelper.openWebPage(context, jumpUrl);
            return;
        }
        // Empty URLs have already returned above, so the four ActionTypes with an empty URL can
        // never match here. A URL with no match does nothing.
        try {
            ActionType[] actionTypes = ActionType.values();
            for (ActionType actionType : actionTypes) {
                if (actionType.getActionUrl().equals(url)) {
                    jumpToActionType(context, actionType);
                    return;
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            LogUtils.e("待办页跳转", e);
        }
    }

    public static void startOfflineTask(Context context, String url) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The child task list is null when url matches no ActionType. It is stored under the same
        // keys that sendTaskStartBroadcast uses.
        bundle.putSerializable("key_child_task_list", getChildTaskList(url));
        intent.putExtra("from_url", url);
        intent.putExtras(bundle);
        intent.setClass(context, OfflineTaskService.class);
        context.startService(intent);
    }

    public static void jumpToActionType(Context context, ActionType actionType) {
        openActionType(context, actionType, null);
    }

    public static void openActionType(Context context, ActionType actionType, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ServiceLauncher launcher = new ServiceLauncher(context);
        // The three sync actions first call TimeCalibrationUtils.checkServerTime and do their work
        // only inside its callback. In each one the service receives its child task list before
        // the launcher job starts.
        switch (actionType) {
            case SYNC_ALL_TASK:
                TimeCalibrationUtils.checkServerTime(context, () -> {
                    startOfflineTask(context, actionType.getActionUrl());
                    launcher.startAllSubmitsFromUrl(actionType.getActionUrl());
                });
                break;
            case INSPECTION_PAGE:
                EquPatrolTaskActivity.show(context);
                break;
            case INSPECTION_SCAN:
                EquPatrolTaskActivity.showScan(context);
                break;
            case MAINTENANCE_PAGE:
                EquMaintenanceTaskActivity.show(context);
                break;
            case MAINTENANCE_SCAN:
                EquMaintenanceTaskActivity.showScan(context);
                break;
            case INSPECTION_SYNC:
                TimeCalibrationUtils.checkServerTime(context, () -> {
                    startOfflineTask(context, actionType.getActionUrl());
                    launcher.startEquPatrolDownload(actionType.getActionUrl());
                });
                break;
            case MAINTENANCE_SYNC:
                TimeCalibrationUtils.checkServerTime(context, () -> {
                    startOfflineTask(context, actionType.getActionUrl());
                    launcher.startEquMainDownload(actionType.getActionUrl());
                });
                break;
            // Unlike the sync cases, the combined upload starts at once without the server time
            // check, then starts the inspection submit and then the maintenance submit.
            case INSPECTION_MAINTENANCE_UPLOAD:
                startOfflineTask(context, actionType.getActionUrl());
                launcher.startInspectionProjectSubmitFromUrl(actionType.getActionUrl());
                launcher.startMaintenanceProjectSubmitFromUrl(actionType.getActionUrl());
                break;
            // These actions have empty URLs and do nothing here.
            case REPAIR_CHECK_IN:
            case DEVICES_PATROL_SCAN:
            case DEVICES_PATROL_DOWNLOAD:
            case DEVICES_PATROL_UPLOAD:
                break;
            default:
                LogUtils.w("找不到跳转的页面");
        }
    }

    public static void sendTaskStartBroadcast(Context context, String actionUrl) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setAction("action_task_start");
        intent.putExtra("from_url", actionUrl);
        bundle.putSerializable("key_child_task_list", getChildTaskList(actionUrl));
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    /**
     * Each constant carries the route string used for exact-match lookup. SYNC_ALL_TASK's route
     * has no leading slash, so callers must pass it exactly as written. Four constants share the
     * empty string, so a lookup by URL cannot tell them apart and stops at REPAIR_CHECK_IN, the
     * first in declaration order.
     */
    public enum ActionType {
        //同步所有任务
        SYNC_ALL_TASK("repairJob/syn_all_task"),
        //巡检页面
        INSPECTION_PAGE("/inspection/type"),
        //巡检扫描
        INSPECTION_SCAN("/devices/inspection_scan"),
        //巡检同步
        INSPECTION_SYNC("/devices/inspection_sync"),
        //保养页面
        MAINTENANCE_PAGE("/service/type"),
        //保养扫描
        MAINTENANCE_SCAN("/devices/maintenance_scan"),
        //保养同步
        MAINTENANCE_SYNC("/devices/maintenance_sync"),
        //巡检保养上传
        INSPECTION_MAINTENANCE_UPLOAD("/devices/inspection_maintenance_upload"),
        //维修签到
        REPAIR_CHECK_IN(""),
        //设备巡更 - 扫码巡更
        DEVICES_PATROL_SCAN(""),
        //设备巡更 - 任务下载
        DEVICES_PATROL_DOWNLOAD(""),
        //设备巡更 - 任务上传
        DEVICES_PATROL_UPLOAD("");


        private String mUrl;

        ActionType(String actionUrl) {
            mUrl = actionUrl;
        }

        public String getActionUrl() {
            return mUrl;
        }
    }
}
