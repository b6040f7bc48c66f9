/*
 * Uploads the current user's locally stored inspection tasks from an Android service, one at a
 * time. Each onStart reads the stored records, starts the first one and queues the rest. A task
 * goes through an optional image upload, then the editProject submission and, when it carries a
 * level, a repair-order request; it ends in finishUpload or markUploadFailed, and both of those
 * pull the next waiting task. uploadingSet, waitingList and failedList are shared between onStart,
 * network callbacks and binder clients, and every status change is posted on the event bus.
 * runningCount pairs each onStart with the end of its queue, and the service stops itself when the
 * count returns to zero.
 */
package com.dornemex.re.housekeeper.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dornemex.re.housekeeper.improve.common.bean.CheckValueBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpResponse;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.todo.bean.TaskType;
import com.dornemex.re.housekeeper.improve.utils.ImageUploader;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.LkeChatClient;
import com.dornemex.re.housekeeper.improve.utils.GsonUtils;
import com.dornemex.re.housekeeper.improve.utils.DeviceTaskUtils;
import com.dornemex.re.housekeeper.model.InsCheckValuesEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectSubmitEntity;
import com.dornemex.re.housekeeper.model.UploadFailedBean;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.UploadBroadcastUtils;
import com.dornemex.re.housekeeper.utils.WatermarkUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;

import app.dao.InspectionProjectDao;
import app.dao.InsCheckValueDao;
import app.dao.InspectionProjectSubmitDao;

import app.bean.KeyValueRecord;
import event.UploadResetEvent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import bus.EventBusHelper;

import okhttp3.FormBody;

import log.LogUtils;

import app.rx.RxTransformers;

import schedulers.IoSchedulers;

/**
 * 巡检上传服务 V2：逐条上传暂存的巡检任务及其图片，同一时间只上传一条，其余排队等待。
 */
public class InspectionProjectSubmitServiceV2 extends Service {
    public static final String SERVICE_NAME = "com.dornemex.re.housekeeper.service.InspectionProjectSubmitService";
    public static final String LOG_TAG     = "[巡检上传]";
    /** 提交时返回此错误码按成功处理 */
    public static final int    DUPLICATE_CODE = 606008;

    /**
     * Records returned by the latest onStart query; null until the first start and emptied in
     * onDestroy.
     */
    public List<InspectionProjectSubmitEntity> pendingList;
    /**
     * Holds the single task being uploaded in the flows shown; entries are matched by
     * idAddPlanDate, not by object equality.
     */
    public Set<InspectionProjectSubmitEntity> uploadingSet;
    /**
     * Tasks waiting their turn; startNextWaiting takes them from the front in insertion order.
     */
    public List<InspectionProjectSubmitEntity> waitingList;
    /**
     * Failures collected since the last onStart that enqueued work, which clears this list;
     * readers get it through getFailedList.
     */
    public List<UploadFailedBean> failedList;

    public boolean safeInspection;
    public String fromUrl;

    public BroadcastReceiver shutdownReceiver;
    /**
     * Number of active runs; each onStart adds one and the end of its run removes it.
     */
    public volatile int runningCount;

    public InspectionProjectSubmitServiceV2() {
        this.uploadingSet = Collections.synchronizedSet(new HashSet<>());
        this.waitingList = Collections.synchronizedList(new ArrayList<>());
        this.failedList = new ArrayList<>();
    }

    public final synchronized void incrementRunning() { runningCount++; }
    /**
     * Both counters are synchronized so that callback threads and onStart cannot lose an update.
     * Reaching zero calls stopSelf; for example, one onStart with three tasks keeps the count at 1
     * until the third task ends.
     */
    public final synchronized void decrementRunning() { if (--runningCount == 0) { stopSelf(); } }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder keeps only a weak reference, so a client's getService call can return null.
        return new LocalBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Any broadcast with the shutdown action stops the service, which then clears its queues
        // in onDestroy.
        shutdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopSelf();
            }
        };
        IntentFilter filter = new IntentFilter("action_shutdown_task_all");
        // Registered here and unregistered in onDestroy, so the registration lasts for the whole
        // service lifetime.
        registerReceiver(shutdownReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.info(LOG_TAG + "onDestroy,上传中:" + uploadingSet.size()
                + ",等待中:" + waitingList.size() + ",失败:" + failedList.size());
        // Only the in-memory queues are cleared; stored records of unfinished tasks stay in the
        // database for the next start.
        uploadingSet.clear();
        waitingList.clear();
        if (pendingList != null) {
            pendingList.clear();
        }
        // Tells the caller identified by fromUrl that the inspection-upload child task has ended,
        // whatever the outcome.
        UploadBroadcastUtils.sendChildTaskFinishBroadcast(this, fromUrl, TaskType.INSPECTION_UPLOAD);
        unregisterReceiver(shutdownReceiver);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        LogUtils.info(LOG_TAG + "onStart");
        // With a null intent, the fromUrl and safeInspection values from the previous start are
        // kept.
        if (intent != null) {
            fromUrl = intent.getStringExtra("from_url");
            safeInspection = intent.getBooleanExtra("KEY_SAFE_INSPECTION", false);
        }
        // The increment comes first so that every branch below can balance it with
        // decrementRunning, which stops the service when nothing else is running.
        incrementRunning();
        InspectionProjectSubmitDao submitDao = new InspectionProjectSubmitDao();
        // Selects the stored records for the current customer, filtered by the safety-inspection
        // flag of this start.
        pendingList = submitDao.queryByUserId(DeviceInfoUtils.getCustomerId(getApplicationContext()), safeInspection);
        LogUtils.info(LOG_TAG + "onStart,暂存任务数:" + pendingList.size()
                + ",安全巡检:" + safeInspection
                + ",上传中:" + uploadingSet.size()
                + ",等待中:" + waitingList.size());
        if (pendingList.size() == 0) {
            decrementRunning();
        } else if (hasUploading()) {
            LogUtils.info(LOG_TAG + "onStart,已有任务在上传,本次不重复入队");
            decrementRunning();
        } else {
            // A fresh run resets the failure list and posts UploadResetEvent before any new status
            // event.
            failedList.clear();
            EventBusHelper.getInstance().post(new UploadResetEvent());
            for (InspectionProjectSubmitEntity entity : pendingList) {
                // Duplicates are detected by idAddPlanDate against both the uploading set and the
                // waiting list.
                if (isDuplicate(entity)) continue;
                // startUpload adds the entity to uploadingSet synchronously, so only the first
                // non-duplicate record starts here. For example, records A, B and C start A and
                // queue B, then C.
                if (uploadingSet.size() < 1) {
                    startUpload(entity);
                } else {
                    waitingList.add(entity);
                }
            }
        }
    }

    public final boolean isDuplicate(InspectionProjectSubmitEntity entity) {
        return isUploading(entity) || isWaiting(entity);
    }

    public final boolean hasUploading() {
        return uploadingSet.size() > 0;
    }

    public final boolean isUploading(InspectionProjectSubmitEntity entity) {
        for (InspectionProjectSubmitEntity work : uploadingSet) {
            if (work.idAddPlanDate.equals(entity.idAddPlanDate)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isWaiting(InspectionProjectSubmitEntity entity) {
        for (InspectionProjectSubmitEntity work : waitingList) {
            if (work.idAddPlanDate.equals(entity.idAddPlanDate)) {
                return true;
            }
        }
        return false;
    }

    /** 从上传中集合移除指定实体 */
    public final void removeFromUploading(InspectionProjectSubmitEntity entity) {
        // Removes every entry with the same idAddPlanDate, not only the first match.
        for (Iterator<InspectionProjectSubmitEntity> it = uploadingSet.iterator(); it.hasNext(); ) {
            if (it.next().idAddPlanDate.equals(entity.idAddPlanDate)) {
                it.remove();
            }
        }
    }

    /**
     * 统一的上传状态变更入口：更新实体字段并发事件通知。
     * uploadStatus: 1 上传中 / 2 失败 / 3 成功
     */
    public void updateUploadStatus(InspectionProjectSubmitEntity entity, int status, String failMsg) {
        // The entity is changed in place, so the same object held in pendingList and in the queues
        // shows the new status.
        entity.uploadStatus = status;
        entity.failMsg = failMsg;
        // Listeners receive idAddPlanDate as key, the failure message as value (null for statuses
        // 1 and 3) and the status as index.
        KeyValueRecord event = new KeyValueRecord();
        event.key = entity.idAddPlanDate;
        event.value = failMsg;
        event.index = status;
        EventBusHelper.getInstance().post(event);
    }

    /** 获取等待队列 */
    public List<InspectionProjectSubmitEntity> getWaitingList() {
        // Returns the live synchronized list, not a copy, so changes made by a caller alter the
        // queue.
        return waitingList;
    }

    /** 获取上传中集合 */
    public Set<InspectionProjectSubmitEntity> getUploadingSet() {
        // Returns the live set, not a copy.
        return uploadingSet;
    }

    /** 获取上传失败列表 */
    /**
     * The stored records loaded by the last start, all of them queued for upload.
     */
    public List<InspectionProjectSubmitEntity> getSubmitEntities() {
        // Returns the list from the most recent onStart query, or null before the first start.
        return pendingList;
    }

    public List<UploadFailedBean> getFailedList() {
        return failedList;
    }

    /** 上传成功完成处理 */
    public final void finishUpload(InspectionProjectSubmitEntity entity) {
        LogUtils.info(LOG_TAG + "上传成功,id:" + entity.idAddPlanDate + ",剩余等待:" + waitingList.size());
        // Cleanup runs in this order: stored record, task photos, scan screenshot, saved check
        // values, and then the project is marked submitted before status 3 is posted.
        new InspectionProjectSubmitDao().delete(entity);
        DeviceTaskUtils.deleteScreenshots(entity.imgPathList);
        // 清理扫码截图文件
        DeviceTaskUtils.cleanupScreenshot(entity.scanSucImgPath);
        new InsCheckValueDao().deleteByTaskId(entity.id);
        new InspectionProjectDao().markSubmitted(entity);
        updateUploadStatus(entity, 3, null);
        // The run ends and releases its count only when no waiting task was started.
        if (!startNextWaiting(entity)) {
            decrementRunning();
        }
    }

    /** 上传失败异常处理 */
    public final void markUploadFailed(String msg, InspectionProjectSubmitEntity entity) {
        // The stored record is kept, so the next onStart retries this task.
        LogUtils.warn(LOG_TAG + "上传失败,id:" + entity.idAddPlanDate + ",暂存记录保留待重传,剩余等待:" + waitingList.size() + "," + msg);
        updateUploadStatus(entity, 2, msg);
        // The failure is also recorded for readers of getFailedList.
        failedList.add(new UploadFailedBean(entity.idAddPlanDate, msg));
        if (!startNextWaiting(entity)) {
            decrementRunning();
        }
    }

    /**
     * 上传完成后尝试启动下一个等待任务。
     *
     * @return true if a waiting task was started (skip decrementRunning); false otherwise
     */
    public final boolean startNextWaiting(InspectionProjectSubmitEntity entity) {
        // The finished entity must leave uploadingSet first, or the size check below would block
        // the next task.
        removeFromUploading(entity);
        if (uploadingSet.size() < 1 && waitingList.size() > 0) {
            InspectionProjectSubmitEntity next = null;
            // Takes and removes only the head element; the loop breaks after one step.
            for (Iterator<InspectionProjectSubmitEntity> it = waitingList.iterator(); it.hasNext(); ) {
                next = it.next();
                it.remove();
                break;
            }
            if (next != null) {
                startUpload(next);
            }
            // Returning true leaves runningCount unchanged, because the started task will call
            // back here in its turn.
            return true;
        }
        return false;
    }

    public void startUpload(InspectionProjectSubmitEntity entity) {
        uploadingSet.add(entity);
        updateUploadStatus(entity, 1, null);
        // Check values saved for the task are turned into CheckValueBean objects and sent as JSON
        // in equCheckResult; when none are saved, the field keeps its earlier value.
        List<InsCheckValuesEntity> checkParamEntities = new InsCheckValueDao().queryByTaskId(entity.id);
        if (!ListUtils.isEmpty(checkParamEntities)) {
            List<CheckValueBean> checkParams = new ArrayList<>();
            for (InsCheckValuesEntity value : checkParamEntities) {
                CheckValueBean checkValueBean = new CheckValueBean();
                checkValueBean.id = value.paramID;
                checkValueBean.name = value.name;
                checkValueBean.inspectionStandard = value.inspectionStandard;
                checkValueBean.score = value.score;
                checkValueBean.status = value.status;
                checkParams.add(checkValueBean);
            }
            entity.equCheckResult = GsonUtils.toJson(checkParams);
            LogUtils.info("提交巡检参数:" + entity.equCheckResult);
        }
        // 有处理后的图片列表时优先使用
        List<String> uploadPathList = ImageUtils.splitToStrings(entity.imgPathList);
        // When temp images are found for the stored paths, they replace the original path list
        // entirely.
        List<String> watermarkedPaths = WatermarkUtils.findTempImages(uploadPathList);
        if (!ListUtils.isEmpty(watermarkedPaths)) {
            uploadPathList = watermarkedPaths;
        }
        // 扫码截图存在时放在列表首位，已丢失则跳过
        boolean hasScanSuc = attachScanScreenshot(entity, uploadPathList);
        LogUtils.info(LOG_TAG + "开始上传,id:" + entity.idAddPlanDate + ",图片数:" + uploadPathList.size() + ",扫码截图挂载:" + hasScanSuc + ",截图路径:" + entity.scanSucImgPath);
        // A task with no images is submitted straight away, skipping the image upload.
        if (!ListUtils.isEmpty(uploadPathList)) {
            uploadImages(entity, uploadPathList, hasScanSuc);
        } else {
            submitTask(entity);
        }
    }

    /** 挂载扫码截图到上传列表（文件为空或已被删除则跳过）。 */
    public final boolean attachScanScreenshot(InspectionProjectSubmitEntity entity, List<String> uploadPathList) {
        String path = entity.scanSucImgPath;
        if (TextUtils.isEmpty(path)) {
            LogUtils.info(LOG_TAG + "无扫码截图记录,id:" + entity.idAddPlanDate);
            return false;
        }
        File scanSuc = new File(path);
        // A zero-length file is treated as lost, the same as a missing one.
        if (scanSuc.exists() && scanSuc.length() != 0) {
            uploadPathList.add(0, path);
            return true;
        }
        LogUtils.warn(LOG_TAG + "扫码截图文件已丢失,本次上传将没有扫码截图,id:" + entity.idAddPlanDate + ",path:" + path + ",exists:" + scanSuc.exists());
        return false;
    }

    /**
     * 将图片集合上传到服务器，成功后提交任务。
     * 挂载了扫码截图且返回数量与发送数量一致时，对首张图片发起扫码截图识别。
     */
    public final void uploadImages(final InspectionProjectSubmitEntity entity, List<String> paths, boolean hasScanSuc) {
        // sentCount is captured before the call so the callback can compare the returned counts
        // with what was sent.
        int sentCount = paths.size();
        File[] files = new File[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            files[i] = new File(paths.get(i));
        }
        ImageUploader.uploadImages(
                (urlList, idList) -> {
                    if (hasScanSuc) {
                        // Recognition runs only when both returned lists match the sent count. For
                        // example, 3 photos plus the screenshot send 4 files and need 4 ids and 4
                        // urls back; otherwise index 0 cannot be tied to the screenshot.
                        if (idList.size() == sentCount && urlList.size() == sentCount) {
                            try {
                                // Exceptions from the recognition call are caught and logged, so
                                // the task is still submitted.
                                LkeChatClient.getInstance().recognizeImageAsync("equIns", entity.id, idList.get(0), urlList.get(0));
                            } catch (Exception e) {
                                LogUtils.error(LOG_TAG + "扫码截图识别异常,id:" + entity.idAddPlanDate, e);
                            }
                        } else {
                            LogUtils.warn(LOG_TAG + "跳过扫码截图识别,返回数量与发送数量不一致,id:" + entity.idAddPlanDate
                                    + ",发送:" + sentCount + ",返回ids:" + idList.size() + ",返回urls:" + urlList.size());
                        }
                    }
                    // Returned ids and urls are joined into single strings; imgDataList becomes
                    // the urlList form field in buildUploadParams.
                    entity.imgDataList = ImageUtils.joinStrings(idList);
                    entity.urlList = ImageUtils.joinStrings(urlList);
                    LogUtils.info(LOG_TAG + "图片上传完成,id:" + entity.idAddPlanDate + ",发送:" + sentCount + ",返回:" + idList.size());
                    submitTask(entity);
                },
                msg -> {
                    LogUtils.warn(LOG_TAG + "图片上传失败,任务不提交,id:" + entity.idAddPlanDate + "," + msg);
                    // After an image failure the task is not submitted; it is recorded as failed
                    // and the queue moves on.
                    markUploadFailed(msg, entity);
                },
                files
        );
    }

    public final void requestMaiNumber(final InspectionProjectSubmitEntity entity) {
        FormBody bodyJson = buildCheckParams(entity);
        // Called after editProject succeeds for a task with a level; the returned result is stored
        // as maiNumber before the task finishes.
        RetrofitManager.getService().insertRepairOrder(bodyJson)
                .compose(RxTransformers.ioOtherObservableTransformer())
                .subscribe(new SimpleObserver<HttpResponse>() {
                    @Override
                    public void onNext(HttpResponse respInfo) {
                        // Any code other than 1, or a transport error, sends the task to
                        // markUploadFailed, which keeps its stored record.
                        if (respInfo.getCode() == 1) {
                            entity.maiNumber = (String) respInfo.getResult();
                            handleSuccess(InspectionProjectSubmitServiceV2.this, entity);
                        } else {
                            handleFailure(InspectionProjectSubmitServiceV2.this, respInfo.getMsg(), entity);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        String errorMessage = HttpCallback.getErrorInfo(ex);
                        handleFailure(InspectionProjectSubmitServiceV2.this, errorMessage, entity);
                    }
                });
    }

    public void submitTask(final InspectionProjectSubmitEntity entity) {
        FormBody bodyJson = buildUploadParams(entity);
        LogUtils.info(LOG_TAG + "提交任务,id:" + entity.idAddPlanDate
                + ",urlList:" + entity.imgDataList);
        // Subscription and callbacks both run on the IO scheduler, so finishUpload and
        // markUploadFailed run on that scheduler's threads.
        RetrofitManager.getService().editProject(bodyJson)
                .subscribeOn(IoSchedulers.scheduler())
                .observeOn(IoSchedulers.scheduler())
                .subscribe(new SimpleObserver<HttpResponse>() {
                    @Override
                    public void onNext(HttpResponse respInfo) {
                        // Code 1 finishes the task directly unless it has a level, in which case a
                        // repair order is requested first.
                        if (respInfo.getCode() == 1) {
                            if (!TextUtils.isEmpty(entity.level)) {
                                requestMaiNumber(entity);
                            } else {
                                handleSuccess(InspectionProjectSubmitServiceV2.this, entity);
                            }
                        } else if (respInfo.getCode() == DUPLICATE_CODE) {
                            handleSuccess(InspectionProjectSubmitServiceV2.this, entity);
                        } else {
                            handleFailure(InspectionProjectSubmitServiceV2.this, respInfo.getMsg(), entity);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        String errorMessage = HttpCallback.getErrorInfo(ex);
                        handleFailure(InspectionProjectSubmitServiceV2.this, errorMessage, entity);
                    }
                });
    }

    /** 构建巡检任务提交参数 */
    @NonNull
    public final FormBody buildUploadParams(InspectionProjectSubmitEntity entity) {
        // These fields are always added; the user, project and ec identifiers come from device
        // info, not from the entity.
        FormBody.Builder builder = new FormBody.Builder()
                .add("id", entity.id)
                .add("status", entity.status)
                .add("isMai", entity.isMai)
                .add("description", entity.description)
                .add("currTime", entity.performDate)
                .add("userId", DeviceInfoUtils.getCustomerId(this))
                .add("projectId", DeviceInfoUtils.getProjectId(this))
                .add("ecId", DeviceInfoUtils.getEcId(this));
        // Optional fields are added only when they are non-empty.
        if (!TextUtils.isEmpty(entity.pointSvg)) {
            builder.add("pointSvg", entity.pointSvg);
        }
        if (!TextUtils.isEmpty(entity.equCheckResult)) {
            builder.add("equCheckResult", entity.equCheckResult);
        }
        if (!TextUtils.isEmpty(entity.imgDataList)) {
            builder.add("urlList", entity.imgDataList);
        }
        // signType is also skipped when it holds the literal text "null".
        if (!TextUtils.isEmpty(entity.signType) && !"null".equals(entity.signType)) {
            builder.add("signMethod", entity.signType);
        }
        return builder.build();
    }

    /** 构建获取维修单号的请求参数 */
    public final FormBody buildCheckParams(InspectionProjectSubmitEntity entity) {
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(entity.equId)) {
            builder.add("equId", entity.equId);
        }
        if (!TextUtils.isEmpty(entity.level)) {
            builder.add("level", entity.level);
        }
        // currTime is the date at request time, unlike the upload form, which sends the task's
        // performDate.
        builder.add("currTime", DateUtils.getCurrentDate());
        if (!TextUtils.isEmpty(entity.equipHitchTypeID)) {
            builder.add("equipHitchTypeID", entity.equipHitchTypeID);
        }
        if (!TextUtils.isEmpty(entity.handlerID)) {
            builder.add("handlerID", entity.handlerID);
        }
        // isSafeEqu is sent only when the entity's value is "1", and it is always sent as "1".
        if ("1".equals(entity.isSafeEqu)) {
            builder.add("isSafeEqu", "1");
        }
        return builder.build();
    }

    /**
     * These static helpers only delegate to the instance methods, giving the anonymous observers a
     * path back to the service.
     */
    public static void handleSuccess(InspectionProjectSubmitServiceV2 service,
                                     InspectionProjectSubmitEntity entity) {
        service.finishUpload(entity);
    }

    public static void handleFailure(InspectionProjectSubmitServiceV2 service,
                                     String failMsg, InspectionProjectSubmitEntity entity) {
        service.markUploadFailed(failMsg, entity);
    }

    public static void fetchMaiNumber(InspectionProjectSubmitServiceV2 service,
                                      InspectionProjectSubmitEntity entity) {
        service.requestMaiNumber(entity);
    }

    /**
     * 通过 WeakReference 持有 Service 的 Binder。
     */
    public static class LocalBinder extends Binder {
        /**
         * A held binder does not keep the service object from being collected; once it is
         * collected, getService returns null.
         */
        public WeakReference<InspectionProjectSubmitServiceV2> serviceRef;

        public LocalBinder(InspectionProjectSubmitServiceV2 service) {
            this.serviceRef = new WeakReference<>(service);
        }

        public InspectionProjectSubmitServiceV2 getService() {
            return serviceRef.get();
        }
    }
}
