/*
 * Runs an Android service, both started and bound, that uploads the current user's stored
 * maintenance records one at a time. Each onStart loads the stored records, starts the first one
 * not yet queued and puts the rest in waitingList. A record goes through startUpload, the
 * before-image upload, the after-image upload and submitTask, then ends in onUploadSuccess or
 * handleUploadFailure; both of these call dispatchNextWaiting to start the next record. Records
 * are matched by equPartIdAddPlanDate rather than by object identity, and each step is posted as a
 * CaseRecord event. runningCount tracks starts not yet released, and the service stops itself when
 * it reaches zero.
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
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpResponse;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.todo.bean.TaskType;
import com.dornemex.re.housekeeper.improve.utils.ImageUploader;
import com.dornemex.re.housekeeper.improve.utils.LkeChatClient;
import com.dornemex.re.housekeeper.improve.utils.DeviceTaskUtils;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectSubmitEntity;
import com.dornemex.re.housekeeper.model.UploadFailedBean;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.UploadBroadcastUtils;
import com.dornemex.re.housekeeper.utils.WatermarkUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;

import app.dao.MaintenanceEquipmentDao;
import app.dao.MaintenanceProjectDao;
import app.dao.MaintenanceProjectSubmitDao;

import app.bean.CaseRecord;
import app.bean.ElseMarker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.FormBody;

import log.LogUtils;

import schedulers.IoSchedulers;

import bus.EventBusHelper;

public class MaintenanceProjectSubmitServiceV2 extends Service {

    public static final String LOG_TAG = "[维保上传]";
    public static final String LEGACY_SERVICE_NAME = "com.dornemex.re.housekeeper.service.MaintenanceProjectSubmitService";
    /**
     * When true, each step also shows a short Toast with queue sizes or counters, on top of the
     * log lines.
     */
    public boolean isDebug = false;

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(this);
    }

    /**
     * The service is held through a weak reference, so getService can return null once the
     * instance has been garbage-collected; callers must check for that.
     */
    public static class ServiceBinder extends Binder {
        public WeakReference<MaintenanceProjectSubmitServiceV2> service;

        public ServiceBinder(MaintenanceProjectSubmitServiceV2 service) {
            this.service = new WeakReference<>(service);
        }

        public MaintenanceProjectSubmitServiceV2 getService() {
            return service.get();
        }
    }

    /**
     * 待上传数据集合
     */
    public List<MaintenanceProjectSubmitEntity> pendingTasks;
    /**
     * 正在上传集合
     */
    public Set<MaintenanceProjectSubmitEntity> uploadingSet = Collections
            .synchronizedSet(new HashSet<>());
    /**
     * 待上传记录
     */
    public List<MaintenanceProjectSubmitEntity> waitingList = Collections
            .synchronizedList(new ArrayList<>());
    /**
     * 上传失败记录
     */
    public List<UploadFailedBean> failedList = new ArrayList<>();
    /**
     * Created in onCreate and unregistered in onDestroy; any broadcast it receives stops the
     * service at once, whatever runningCount holds.
     */
    public BroadcastReceiver shutdownReceiver;

    // 启动计数，归零时停止服务
    public volatile int runningCount;
    /**
     * Taken from the latest start intent that was not null; onDestroy sends it back in the
     * child-task-finished broadcast, so only the last starter's value is reported.
     */
    public String fromUrl;

    @Override
    public void onCreate() {
        super.onCreate();

        // 收到全部任务关闭广播时停止服务
        shutdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopSelf();
            }
        };
        // Only the shutdown-all action reaches the receiver.
        IntentFilter filter = new IntentFilter("action_shutdown_task_all");
        registerReceiver(shutdownReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the upload and waiting queues are emptied here; failedList keeps its entries, and
        // clearing the queues does not stop network callbacks already in flight.
        LogUtils.info(LOG_TAG + "onDestroy,上传中:" + uploadingSet.size() + ",等待中:" + waitingList.size() + ",失败:" + failedList.size());
        uploadingSet.clear();
        waitingList.clear();
        // Sent on every destroy, whether or not each record succeeded, so the page named by
        // fromUrl learns the maintenance upload has ended.
        UploadBroadcastUtils.sendChildTaskFinishBroadcast(this, fromUrl, TaskType.MAINTENANCE_UPLOAD);
        unregisterReceiver(shutdownReceiver);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Counted before any early return, so each path below must lead to one
        // releaseAndStopIfIdle for this start: either directly, or when the upload chain empties
        // the queue.
        incrementRunningCount();
        if (intent != null) {
            fromUrl = intent.getStringExtra("from_url"); // 记录来自哪个页面
        }
        String userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
        // Reloads from the store on every start and replaces the previous list; records already
        // uploading or waiting load again and are skipped by isTaskQueued below.
        pendingTasks = new MaintenanceProjectSubmitDao().findByUserId(userId);
        LogUtils.info(LOG_TAG + "onStart,暂存任务数:" + pendingTasks.size()
                + ",上传中:" + uploadingSet.size()
                + ",等待中:" + waitingList.size());

        if (isDebug) {
            Toast.makeText(getApplicationContext(), "Main\n" + "size" + pendingTasks.size(), Toast.LENGTH_SHORT).show();
        }
        // 没有待上传的任务则释放服务
        if (pendingTasks.size() == 0) {
            releaseAndStopIfIdle();
            return;
        }
        // 已有任务在上传中，不重复入队
        if (hasUploadingTasks()) {
            LogUtils.info(LOG_TAG + "onStart,已有任务在上传,本次不重复入队");
            // Records loaded by this start are not queued, so any that are new wait for a later
            // start that finds the queue idle.
            releaseAndStopIfIdle();
            return;
        }
        // Failures are reset only when a new batch actually begins, so a start that returns early
        // leaves the previous failures readable through getFailedList.
        failedList.clear();
        // Posted on the event bus once for each batch that begins.
        EventBusHelper.getInstance().post(new ElseMarker());
        // 同时只上传一条，其余进入等待
        for (MaintenanceProjectSubmitEntity task : pendingTasks) {
            if (isTaskQueued(task)) {
                continue;
            }
            // startUpload adds the record to uploadingSet before returning, which is what limits
            // this loop to one upload. Example: with A, B and C pending and nothing queued, A
            // starts, and B and C go to waitingList in load order.
            if (uploadingSet.size() < 1) {
                startUpload(task);
            } else {
                waitingList.add(task);
            }
        }
    }

    public final boolean hasUploadingTasks() {
        return uploadingSet.size() > 0;
    }

    // 上传结束或失败后调用，出队后添加待上传的任务到上传集合
    public final boolean dispatchNextWaiting(MaintenanceProjectSubmitEntity finished) {
        // Removing the finished record first frees the single slot, which the size check below
        // relies on.
        removeFromUploading(finished);
        if (isDebug) {
            Toast.makeText(getApplicationContext(), "Main\n" + "addUploadFromWaitingUrls", Toast.LENGTH_SHORT).show();
        }
        if (isDebug) {
            Toast.makeText(getApplicationContext(), "Main\n" + "mUploadingUrls.size()\n" + uploadingSet.size() + "\n" + "mWaitingUrls.size()" + waitingList.size(), Toast.LENGTH_SHORT).show();
        }
        // 当上传的桶数量小于1的时候就添加上传
        if (uploadingSet.size() < 1 && waitingList.size() > 0) {
            Iterator<MaintenanceProjectSubmitEntity> iterator = waitingList.iterator();
            if (iterator.hasNext()) {
                MaintenanceProjectSubmitEntity waiting = iterator.next();
                // The oldest waiting record is taken first, so records run in the order they were
                // queued.
                iterator.remove();
                startUpload(waiting);
            }
            // True means another record now runs and will carry this start's release; false tells
            // the caller that it must release. Example: when A finishes with B and C waiting, B
            // starts and true is returned; when C finishes with nothing waiting, false leads to
            // releaseAndStopIfIdle, which takes runningCount from 1 to 0 and stops the service.
            return true;
        }
        return false;
    }

    /**
     * Compares keys, so entity objects loaded by different starts count as the same record.
     */
    public final boolean isUploading(MaintenanceProjectSubmitEntity task) {
        for (MaintenanceProjectSubmitEntity item : uploadingSet) {
            if (item.equPartIdAddPlanDate.equals(task.equPartIdAddPlanDate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same key match as isUploading, applied to the waiting list.
     */
    public final boolean isWaiting(MaintenanceProjectSubmitEntity task) {
        for (MaintenanceProjectSubmitEntity item : waitingList) {
            if (item.equPartIdAddPlanDate.equals(task.equPartIdAddPlanDate)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isTaskQueued(MaintenanceProjectSubmitEntity task) {
        return isUploading(task) || isWaiting(task);
    }

    /**
     * The stored records loaded by the last start, all of them queued for upload.
     */
    public List<MaintenanceProjectSubmitEntity> getSubmitEntities() {
        return pendingTasks;
    }

    /**
     * Filled by handleUploadFailure and emptied only when onStart begins a new batch.
     */
    public List<UploadFailedBean> getFailedList() {
        return failedList;
    }

    /**
     * Returns the live set, not a copy, so a caller sees later changes and can alter the queue.
     */
    public Set<MaintenanceProjectSubmitEntity> getUploadingSet() {
        return uploadingSet;
    }

    /**
     * Returns the live list, as getUploadingSet does.
     */
    public List<MaintenanceProjectSubmitEntity> getWaitingList() {
        return waitingList;
    }

    /**
     * Removes every entry with the finished record's key, including duplicates that share it.
     */
    public final void removeFromUploading(MaintenanceProjectSubmitEntity task) {
        Iterator<MaintenanceProjectSubmitEntity> it = uploadingSet.iterator();
        while(it.hasNext()){
            MaintenanceProjectSubmitEntity next = it.next();
            if (next.equPartIdAddPlanDate.equals(task.equPartIdAddPlanDate)) {
                it.remove();
            }
        }
    }

    /**
     * Called after the server has accepted the record and submitTask has deleted it from the
     * submit store. The record is copied into the project store through toProjectEntity, its local
     * photos are removed, status 3 is posted, and the next waiting record is started.
     */
    public final void onUploadSuccess(MaintenanceProjectSubmitDao dao, MaintenanceProjectSubmitEntity task) {
        LogUtils.info(LOG_TAG + "上传成功,id:" + task.equPartIdAddPlanDate + ",maiNo:" + task.maiNo + ",剩余等待:" + waitingList.size());
        ArrayList<MaintenanceProjectEntity> arrayList = new ArrayList<>();
        arrayList.add(dao.toProjectEntity(task));
        new MaintenanceProjectDao().saveAll(arrayList);
        // 删除已上传成功的照片
        DeviceTaskUtils.deleteScreenshots(task.beforeImgPathList);
        DeviceTaskUtils.deleteScreenshots(task.afterImgPathList);
        DeviceTaskUtils.cleanupScreenshot(task.scanSucImgPath);
        // Level 3 marks success; startUpload posts 1 and handleUploadFailure posts 2.
        updateUploadStatus(task, 3, null);
        // 继续下一个放行的任务, 否则释放服务
        if (!dispatchNextWaiting(task)) {
            releaseAndStopIfIdle();
        }
    }

    /**
     * The stored record is not deleted, so a later onStart loads it and tries again. The failure
     * is posted as status 2, added to failedList, and the queue then moves on just as it does
     * after a success.
     */
    public final void handleUploadFailure(String msg, MaintenanceProjectSubmitEntity task) {
        LogUtils.warn(LOG_TAG + "上传失败,id:" + task.equPartIdAddPlanDate + ",暂存记录保留待重传,剩余等待:" + waitingList.size() + "," + msg);
        updateUploadStatus(task, 2, msg);
        failedList.add(new UploadFailedBean(task.equPartIdAddPlanDate, msg));
        if (!dispatchNextWaiting(task)) {
            releaseAndStopIfIdle();
        }
    }

    /**
     * Called only after a successful submit. Looks up the equipment row, passing the literal
     * "userName" as the second argument, and deletes that row when its status is "5".
     */
    public final void refreshEquipmentStatus(MaintenanceProjectSubmitEntity task) {
        // 状态为5的设备记录删除
        MaintenanceEquipmentDao dao = new MaintenanceEquipmentDao();
        MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity equipment = dao.findByEquId(task.userId, "userName", task.projectId, task.equId, task.planDate);
        if (equipment.status.equals("5")) {
            dao.deleteByEquipment(equipment.equId, equipment.userId, equipment.projectId, equipment.planDate);
        }
    }

    @NonNull
    public final FormBody buildRequestParams(MaintenanceProjectSubmitEntity task) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("emId", task.emId)
                .add("maiPlanId", task.maiPlanId)
                .add("equPartId", task.equPartId)
                .add("equId", task.equId)
                .add("equName", task.equName)
                .add("description", task.description)
                .add("manHaur", task.manHaur)
                .add("money", task.money)
                .add("createTime", task.performDate)
                .add("performDate", task.performDate)
                .add("isMai", task.isMai)
                .add("maiClass", task.maiClass)
                .add("equipHitchTypeID", task.equipHitchTypeID)
                .add("userId", DeviceInfoUtils.getCustomerId(this))
                .add("projectId", DeviceInfoUtils.getProjectId(this))
                .add("ecId", DeviceInfoUtils.getEcId(this));

        if (!TextUtils.isEmpty(task.pointSvg)) {
            builder.add("pointSvg", task.pointSvg);
        }
        // maiType is sent whenever it is not "0", and that includes empty text.
        if (!"0".equals(task.maiType)) {
            builder.add("maiType", task.maiType);
        }
        // The server's planDate field takes the record's planDateTime.
        if (!TextUtils.isEmpty(task.planDateTime)) {
            builder.add("planDate", task.planDateTime);
        }
        if (!TextUtils.isEmpty(task.delayMaiDay)) {
            builder.add("delayMaiDay", task.delayMaiDay);
        }
        if (!TextUtils.isEmpty(task.handlerID)) {
            builder.add("handlerID", task.handlerID);
        }

        // beforeImgDataList and afterImgDataList hold the joined server ids set by the image
        // upload callbacks; when a stage had no files they keep their stored values, and they are
        // left out when empty.
        if (!TextUtils.isEmpty(task.beforeImgDataList)) {
            builder.add("beforeImgUrl", task.beforeImgDataList);
        }

        if (!TextUtils.isEmpty(task.afterImgDataList)) {
            builder.add("afterImgUrl", task.afterImgDataList);
        }

        // Left out when it is empty and also when it holds the text "null".
        if (!TextUtils.isEmpty(task.signType) && !"null".equals(task.signType)) {
            builder.add("signMethod", task.signType);
        }

        return builder.build();
    }

    /**
     * Synchronized together with releaseAndStopIfIdle, so increments from onStart and decrements
     * from upload callbacks do not lose updates.
     */
    public final synchronized void incrementRunningCount() {
        runningCount++;
    }

    /**
     * Claims the single upload slot first, then chooses the photo lists and enters the chain:
     * before images, then after images, then submitTask. A stage with no files is skipped.
     */
    public void startUpload(MaintenanceProjectSubmitEntity task) {
        uploadingSet.add(task);
        if (isDebug) {
            Toast.makeText(getApplicationContext(), "Main\n" + "startUpload", Toast.LENGTH_SHORT).show();
        }
        updateUploadStatus(task, 1, null);

        String beforePath = task.beforeImgPathList;
        String afterPath = task.afterImgPathList;
        List<String> beforeFiles = ImageUtils.splitToStrings(beforePath);
        List<String> afterFiles = ImageUtils.splitToStrings(afterPath);

        // When findTempImages returns a non-empty list, that list replaces all the stored paths
        // for the side; an empty result keeps the stored paths.
        List<String> tempBeforeFiles = WatermarkUtils.findTempImages(beforeFiles);
        List<String> tempAfterFiles = WatermarkUtils.findTempImages(afterFiles);

        if (!ListUtils.isEmpty(tempBeforeFiles)) {
            beforeFiles = tempBeforeFiles;
        }
        if (!ListUtils.isEmpty(tempAfterFiles)) {
            afterFiles = tempAfterFiles;
        }

        // Runs after the temp-image swap, so the screenshot is placed in front of whichever list
        // was chosen. It can also make an empty before list non-empty, so a record whose only
        // image is a screenshot still takes the before-image path.
        boolean hasScanScreenshot = addScanScreenshot(task, beforeFiles);
        LogUtils.info(LOG_TAG + "开始上传,id:" + task.equPartIdAddPlanDate
                + ",前图数:" + beforeFiles.size()
                + ",后图数:" + afterFiles.size()
                + ",扫码截图挂载:" + hasScanScreenshot
                + ",截图路径:" + task.scanSucImgPath);
        if (!ListUtils.isEmpty(beforeFiles)) {
            uploadBeforeImages(task, beforeFiles, afterFiles, hasScanScreenshot);
        } else if (!ListUtils.isEmpty(afterFiles)) {
            uploadAfterImages(task, afterFiles);
        } else {
            submitTask(task);
        }
    }

    /**
     * Prepends the screenshot only when its path is set and the file exists with a non-zero
     * length, and returns whether it did. The list is changed in place, so it must be modifiable.
     */
    public final boolean addScanScreenshot(MaintenanceProjectSubmitEntity task, List<String> beforeFiles) {
        String scanSucImgPath = task.scanSucImgPath;
        if (TextUtils.isEmpty(scanSucImgPath)) {
            LogUtils.info(LOG_TAG + "无扫码截图记录,id:" + task.equPartIdAddPlanDate);
            return false;
        }
        File scanFile = new File(scanSucImgPath);
        if (!scanFile.exists() || scanFile.length() == 0) {
            LogUtils.warn(LOG_TAG + "扫码截图文件已丢失,本次上传将没有扫码截图,id:" + task.equPartIdAddPlanDate
                    + ",path:" + scanSucImgPath + ",exists:" + scanFile.exists());
            return false;
        }
        beforeFiles.add(0, scanSucImgPath);
        return true;
    }

    public final void uploadBeforeImages(MaintenanceProjectSubmitEntity task, List<String> beforeFiles,
                                    List<String> afterFiles, boolean hasScanScreenshot) {
        // The count is taken before the upload and includes the screenshot. Example: a screenshot
        // plus two photos gives 3, and recognition runs only if both returned lists also have 3
        // entries.
        int beforeCount = beforeFiles.size();
        File[] images = new File[beforeCount];
        for (int i = 0; i < beforeFiles.size(); i++) {
            images[i] = new File(beforeFiles.get(i));
        }
        if (isDebug) {
            Toast.makeText(getApplicationContext(), "Main\n" + "entity.getBeforeImgPathList()\n" + task.beforeImgPathList, Toast.LENGTH_SHORT).show();
        }
        // 批量上传前图文件
        ImageUploader.uploadImages((urlList, idList) -> {
            if (hasScanScreenshot) {
                if (idList.size() != beforeCount || urlList.size() != beforeCount) {
                    LogUtils.warn(LOG_TAG + "跳过扫码截图识别,返回数量与发送数量不一致,id:" + task.equPartIdAddPlanDate
                            + ",发送:" + beforeCount + ",返回ids:" + idList.size() + ",返回urls:" + urlList.size());
                } else {
                    // Recognition uses entry 0, where addScanScreenshot placed the screenshot;
                    // errors are logged and swallowed, so the record is still submitted.
                    try {
                        // 发布识别请求
                        LkeChatClient.getInstance().recognizeImageAsync("equMai", task.emId, idList.get(0), urlList.get(0));
                    } catch (Exception e) {
                        LogUtils.error(LOG_TAG + "扫码截图识别异常,id:" + task.equPartIdAddPlanDate, e);
                    }
                }
            }
            // When a screenshot was attached, its id is the first entry here, so it is also
            // sent in beforeImgUrl.
            task.beforeImgDataList = ImageUtils.joinStrings(idList);
            LogUtils.info(LOG_TAG + "前图上传完成,id:" + task.equPartIdAddPlanDate
                    + ",发送:" + beforeCount + ",返回:" + idList.size());
            // 后图批量上传或提交任务
            if (!ListUtils.isEmpty(afterFiles)) {
                uploadAfterImages(task, afterFiles);
            } else {
                submitTask(task);
            }
        }, msg -> {
            // A failed before-image upload ends the record here: after images are not uploaded and
            // nothing is submitted.
            LogUtils.warn(LOG_TAG + "前图上传失败,任务不提交,id:" + task.equPartIdAddPlanDate + "," + msg);
            handleUploadFailure(msg, task);
        }, images);
    }

    /**
     * Uploads every after image in one batch. On success the joined ids go to afterImgDataList and
     * the record is submitted; on failure the record goes to handleUploadFailure.
     */
    public final void uploadAfterImages(MaintenanceProjectSubmitEntity task, List<String> afterFiles) {
        File[] images = new File[afterFiles.size()];
        for (int i = 0; i < afterFiles.size(); i++) {
            images[i] = new File(afterFiles.get(i));
        }
        ImageUploader.uploadImages((urlList, idList) -> {
            task.afterImgDataList = ImageUtils.joinStrings(idList);
            LogUtils.info(LOG_TAG + "后图上传完成,id:" + task.equPartIdAddPlanDate
                    + ",发送:" + images.length + ",返回:" + idList.size());
            submitTask(task);
        }, msg -> {
            LogUtils.warn(LOG_TAG + "后图上传失败,任务不提交,id:" + task.equPartIdAddPlanDate + "," + msg);
            handleUploadFailure(msg, task);
        }, images);
    }

    /**
     * Releases one start. Each onStart adds one, and that start is released either by its early
     * return or when the chain finds nothing left to run; stopSelf is requested once every start
     * has been released.
     */
    public final synchronized void releaseAndStopIfIdle() {
        if (isDebug) {
            Toast.makeText(getApplicationContext(), "myServiceCounter == " + runningCount, Toast.LENGTH_SHORT).show();
        }
        runningCount--;
        if (runningCount == 0) {
            if (isDebug) {
                Toast.makeText(getApplicationContext(), "stop == 0", Toast.LENGTH_SHORT).show();
            }
            stopSelf();
        }
    }

    /**
     * 提交任务
     */
    public void submitTask(MaintenanceProjectSubmitEntity entity) {
        FormBody request = buildRequestParams(entity);
        LogUtils.info(LOG_TAG + "提交任务,id:" + entity.equPartIdAddPlanDate
                + ",beforeImgUrl:" + entity.beforeImgDataList
                + ",afterImgUrl:" + entity.afterImgDataList);

        // The response decides the record's outcome, and both outcome paths go on to dispatch the
        // next waiting record.
        RetrofitManager.getService()
                .addMaintenanceRecord(request)
                .subscribeOn(IoSchedulers.io())
                .observeOn(IoSchedulers.io())
                .subscribe(new SimpleObserver<HttpResponse>() {
                    @Override
                    public void onNext(HttpResponse resp) {
                        // Code 1 is the only success, and the result is read as the record number
                        // maiNo. The submit record is deleted before onUploadSuccess, so a later
                        // onStart does not load it again; any other code passes the server message
                        // on as a failure and keeps the record.
                        if (resp.getCode() == 1) {
                            entity.maiNo = (String) resp.getResult();
                            LogUtils.info(entity.maiNo);
                            refreshEquipmentStatus(entity);
                            MaintenanceProjectSubmitDao dao = new MaintenanceProjectSubmitDao();
                            dao.delete(entity);
                            onUploadSuccess(dao, entity);
                        } else {
                            handleUploadFailure(resp.getMsg(), entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing error is turned into a message and handled like a
                        // rejected submit.
                        String errorInfo = HttpCallback.getErrorInfo(e);
                        handleUploadFailure(errorInfo, entity);
                    }
                });
    }

    /**
     * Writes the level and message onto the entity itself as well as into the posted CaseRecord,
     * so both listeners and holders of the entity see the latest status; msg is null for levels 1
     * and 3.
     */
    public void updateUploadStatus(MaintenanceProjectSubmitEntity entity, int level, String msg) {
        CaseRecord event = new CaseRecord();
        event.title = entity.equPartIdAddPlanDate;
        event.level = level;
        entity.uploadStatus = level;
        entity.failMsg = msg;
        event.remark = msg;
        EventBusHelper.getInstance().post(event);
    }
}
