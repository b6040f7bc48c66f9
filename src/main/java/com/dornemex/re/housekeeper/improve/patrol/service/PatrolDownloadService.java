/*
 * Downloads the day's patrol task lines in the background and stores them in the local database.
 * enqueueWork skips new work while the static isWorking flag is set. onHandleWork sets the flag
 * and starts two requests: a photo-config request that only saves a preference, and the line
 * download, whose doFinally clears the flag. Each downloaded line has its task map flattened into
 * dataList, is stamped by insertToDb with ids and derived dates, and is saved together with its
 * tasks. Progress is posted on the event bus.
 */
package com.dornemex.re.housekeeper.improve.patrol.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.patrol.bean.PhotoConfigBean;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.PatrolTaskEntity;
import com.dornemex.re.housekeeper.model.PatrolTaskLineEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.dao.PatrolTaskDao;
import app.dao.PatrolTaskLineDao;

import app.bean.SizedTextRecord;

import java.util.ArrayList;
import java.util.List;

import bus.EventBusHelper;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import log.LogUtils;

import schedulers.IoSchedulers;

public class PatrolDownloadService extends JobIntentService {

    /**
     * Static and volatile because enqueueWork reads it from the caller's thread. It is true from
     * the start of onHandleWork until the download stream ends.
     */
    private static volatile boolean isWorking;

    /**
     * Drops the request with no notice while a download runs. The flag is only set once
     * onHandleWork starts, so requests enqueued before then are all still accepted.
     */
    public static void enqueueWork(Context context, Intent work) {
        if (isWorking) {
            return;
        }
        // JobIntentService requires the same job id every time this class is enqueued.
        JobIntentService.enqueueWork(context, PatrolDownloadService.class, 1000006, work);
    }

    /**
     * Both DAOs are built in onCreate, which runs before any onHandleWork call, so insertToDb can
     * rely on them.
     */
    private PatrolTaskLineDao mPatrolTaskLineDao;
    private PatrolTaskDao mPatrolTaskDao;

    @Override
    public void onCreate() {
        super.onCreate();
        mPatrolTaskLineDao = new PatrolTaskLineDao();
        mPatrolTaskDao = new PatrolTaskDao();
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // Set before either request starts, so repeated enqueueWork calls are turned away for the
        // whole download.
        isWorking = true;
        LogUtils.logInfo("PatrolDownloadService onHandleWork");
        getPatrolPhotoConfig();//是否需要拍照,这里需要获取一下
        getPatrolLineData();
    }

    /**
     * Saves the server's needTakePhoto value under the isNeedPatrolPhoto key. A null response or a
     * failure only logs, so any value stored earlier stays in place. The request runs on the IO
     * scheduler and nothing waits for it, so it has no ordering with the line download.
     */
    private static void getPatrolPhotoConfig() {
        RetrofitManager
                .getService()
                .getPhotoConfig()
                .subscribeOn(IoSchedulers.io())
                .subscribe(new BaseObserver<PhotoConfigBean>() {
                    @Override
                    public void onSuccess(PhotoConfigBean response) {
                        if (response != null) {
                            ConfigPrefs.putString("isNeedPatrolPhoto", response.needTakePhoto);
                        } else {
                            LogUtils.logError("巡更,是否需要拍照,请求接口出错");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        LogUtils.logError("巡更,是否需要拍照,请求接口出错" + msg);
                    }
                });
    }

    private void getPatrolLineData() {
        String currentDate = DateUtils.getCurrentDate();
        RetrofitManager.getService().downloadPatrolTask(currentDate)
                .doOnSubscribe(disposable -> {
                    notifyDownloadStatus(1, "");
                }).doFinally(() -> {
            isWorking = false;
        }).subscribe(new BaseObserver<List<PatrolTaskLineEntity>>() {
            @Override
            public void onSuccess(List<PatrolTaskLineEntity> response) {
                // A null or empty response writes nothing but still reports status 2.
                if (!ListUtils.isEmpty(response)) {
                    for (PatrolTaskLineEntity entity : response) {
                        // dataList is rebuilt for each line from the values of the task map, in
                        // the map's iteration order.
                        entity.dataList = new ArrayList<>();
                        if (entity.task != null) {
                            for (String key : entity.task.keySet()) {
                                PatrolTaskEntity patrolTaskEntity = entity.task.get(key);
                                entity.dataList.add(patrolTaskEntity);
                            }
                        }
                        // The taskLineDetail map is used only when the first pass added nothing,
                        // so tasks from the two maps are never merged.
                        if (ListUtils.isEmpty(entity.dataList)) {
                            if (entity.taskLineDetail != null) {
                                if (entity.taskLineDetail.task != null) {
                                    for (String key : entity.taskLineDetail.task.keySet()) {
                                        PatrolTaskEntity patrolTaskEntity = entity.taskLineDetail.task.get(key);
                                        entity.dataList.add(patrolTaskEntity);
                                    }
                                }
                            }
                        }
                        insertToDb(entity, currentDate);
                    }
                }
                // Posted only after every line has been saved.
                notifyDownloadStatus(2, "下载成功");
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                LogUtils.logError("巡更数据下载失败," + message);
                // This path writes nothing to the database.
                notifyDownloadStatus(3, "巡更数据下载失败,请重试");
            }
        });
    }

    /**
     * 更新到本地数据库
     */
    private void insertToDb(PatrolTaskLineEntity patrolTaskLineEntity, String date) {
        // The device's current customer and project ids are stamped on the line here and copied to
        // each of its tasks below.
        patrolTaskLineEntity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
        patrolTaskLineEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
        // date must match ISO_DATE, or parse throws DateTimeParseException. planDate is the same
        // day re-formatted with DATE_FORMATTER.
        LocalDate localDate = LocalDate.parse(patrolTaskLineEntity.date, DateTimeFormatter.ISO_DATE);
        patrolTaskLineEntity.planDate = localDate.format(com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_FORMATTER);
        // startDate and endDate keep only the day part of times parsed with DATE_TIME_FORMATTER.
        // An empty time leaves the field as the server sent it.
        if (!TextUtils.isEmpty(patrolTaskLineEntity.startTime)) {
            LocalDateTime localDateTime = LocalDateTime.parse(patrolTaskLineEntity.startTime, com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER);
            patrolTaskLineEntity.startDate = localDateTime.format(com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_FORMATTER);
        }
        if (!TextUtils.isEmpty(patrolTaskLineEntity.endTime)) {
            LocalDateTime localDateTime = LocalDateTime.parse(patrolTaskLineEntity.endTime, com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER);
            patrolTaskLineEntity.endDate = localDateTime.format(com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_FORMATTER);
        } else {
            // With no end time and a daySpan of "1", endDate becomes the plan day plus one. Any
            // other daySpan leaves endDate unchanged.
            if ("1".equals(patrolTaskLineEntity.daySpan)) {
                patrolTaskLineEntity.endDate = localDate.plusDays(1).format(com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_FORMATTER);
            }
        }
        // Joins the id and planDate into one key, so the same line on different days gets
        // different keys: id 7 with planDate P becomes "7_P".
        patrolTaskLineEntity.idAddPlanDate = patrolTaskLineEntity.id + "_" + patrolTaskLineEntity.planDate;
        // Defaults to 1 and becomes 0 only when noFeedback is true.
        patrolTaskLineEntity.isUploadedFeedback = 1;
        if (patrolTaskLineEntity.noFeedback) {
            patrolTaskLineEntity.isUploadedFeedback = 0;
        }
        if (!ListUtils.isEmpty(patrolTaskLineEntity.dataList)) {
            // Each task takes the line's fields before idAddPlanDate is built, because that key
            // reads the planDate that was just copied.
            for (PatrolTaskEntity entity : patrolTaskLineEntity.dataList) {
                entity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                entity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                entity.time = patrolTaskLineEntity.time;
                entity.planDate = patrolTaskLineEntity.planDate;
                entity.startDate = patrolTaskLineEntity.startDate;
                entity.endDate = patrolTaskLineEntity.endDate;
                entity.daySpan = patrolTaskLineEntity.daySpan;
                entity.idAddPlanDate = entity.id + "_" + entity.planDate;
                // 0 when the server already sent a sign-in time for the task, otherwise 1.
                entity.isUploaded = 1;
                if (!TextUtils.isEmpty(entity.signInTime)) {
                    entity.isUploaded = 0;
                }
            }
            // Tasks are saved before their line. A line with no tasks is still saved by saveLine.
            mPatrolTaskDao.saveOrUpdateAll(patrolTaskLineEntity.dataList);
        }
        mPatrolTaskLineDao.saveLine(patrolTaskLineEntity);
    }

    /**
     * 通知下载进度
     * status 1:onSubscribe  2:下载成功 3:下载失败
     */
    private void notifyDownloadStatus(int status, String msg) {
        // The status code travels in the record's size field and the message in its text field.
        SizedTextRecord sizedTextRecord = new SizedTextRecord();
        sizedTextRecord.size = status;
        sizedTextRecord.text = msg;
        EventBusHelper.getInstance().post(sizedTextRecord);
    }

    /**
     * 删除本地的巡更任务数据
     *
     * @param currentDate 日期
     */
    private void dealDelete(String currentDate) {
        // Uses new DAO instances rather than the fields, and deletes the lines and then the tasks
        // that match the customer id, the project id and the given date.
        new PatrolTaskLineDao().deleteByUserPlanDateProject(DeviceInfoUtils.getCustomerId(getApplicationContext()),
                DeviceInfoUtils.getProjectId(getApplicationContext()), currentDate);
        new PatrolTaskDao().deleteByUserAndPlanDate(DeviceInfoUtils.getCustomerId(getApplicationContext()),
                DeviceInfoUtils.getProjectId(getApplicationContext()), currentDate);
    }
}
