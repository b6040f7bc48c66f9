/*
 * Downloads the maintenance data set for the current user and project page by page and writes it
 * into local tables, while a ProjectTypeEntity row records whether the download is running, done
 * or failed. onStart reads that entity from the intent, marks it as downloading, broadcasts an
 * update and calls startDownload. startDownload requests page 1 on an IO thread and, in parallel,
 * fetches the maximum photo count setting. Each page's success handler stores its rows and then
 * either finishes or requests the next page, so pages run strictly one after another. runningCount
 * tracks started work and the service stops itself when it falls to zero. A "cmd.stop.service"
 * broadcast with cmd 36 sets cancelled, which is checked between pages.
 */
package com.dornemex.re.housekeeper.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import app.rx.RxTransformers;
import log.LogUtils;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.data.MaintenanceDataFetcher;
import app.dao.ProjectTypeDao;
import app.dao.MaintenanceEquipmentDao;
import app.dao.MaintenanceEquipmentTypeDao;
import app.dao.MaintenanceProjectDao;
import app.dao.EquHitchTypeDao;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.equ_maintenance.bean.MainPhotoCountBean;
import com.dornemex.re.housekeeper.improve.event.ProgressEvent;
import com.dornemex.re.housekeeper.improve.todo.bean.TaskType;
import com.dornemex.re.housekeeper.improve.utils.NumberUtils;
import com.dornemex.re.housekeeper.utils.PreferenceUtils;
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentTypeListEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectEntity;
import com.dornemex.re.housekeeper.model.ProjectTypeEntity;
import com.dornemex.re.housekeeper.ui.PendingDealActivity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.StringUtils;
import com.dornemex.re.housekeeper.utils.ApiResult;
import com.dornemex.re.housekeeper.utils.UploadBroadcastUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.NotificationHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Set;

public class MaintenanceThreeInOneInsertDbService extends Service {
    /**
     * Count of started downloads not yet finished: addTask raises it once per onStart and
     * finishTask lowers it on each end path. Two starts give 2, the first finish gives 1 and the
     * service stays, the second gives 0 and stops it.
     */
    private volatile int runningCount;
    private boolean pendingFlag = false;

    public static final String CLASS_NAME = "com.dornemex.re.housekeeper.service.MaintenanceThreeInOneInsertDbService";
    private BroadcastReceiver shutdownReceiver;

    /**
     * Synchronized because finishTask runs on the main thread in onStart and on the RxJava IO
     * thread in the page callbacks.
     */
    private synchronized void addTask() {
        runningCount++;
    }

    /**
     * Pre-decrement then compare, so stopSelf fires only on the call that brings the count to
     * exactly zero.
     */
    private synchronized void finishTask() {
        if (--runningCount == 0) stopSelf();
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Created in onCreate but registered only in registerStopReceiver, which onStart calls on each
     * start.
     */
    StopCommandReceiver stopReceiver;
    /**
     * Volatile because the stop receiver writes it on the main thread and handleCancelled reads it
     * on the IO thread. Only onCreate clears it, so once set it stays true for the rest of this
     * service instance.
     */
    volatile boolean cancelled;

    @Override
    public void onCreate() {
        stopReceiver = new StopCommandReceiver();
        cancelled = false;
        super.onCreate();
        // Any "action_shutdown_task_all" broadcast stops the service at once, whatever
        // runningCount holds.
        shutdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopSelf();
            }
        };
        registerReceiver(shutdownReceiver, new IntentFilter("action_shutdown_task_all"));
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws for a receiver that is not registered, and stopReceiver is
        // registered only once onStart has run, so the calls are wrapped.
        try {
            unregisterReceiver(stopReceiver);
            unregisterReceiver(shutdownReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        LogUtils.d("维保下载onDestroy");
        // Tells listeners that the maintenance download child task ended, passing the fromUrl
        // taken from the latest start intent; it stays null if no intent carried that extra.
        UploadBroadcastUtils.sendChildTaskFinishBroadcast(this, fromUrl, TaskType.MAINTENANCE_DOWNLOAD);
    }

    /**
     * Overwritten by each onStart whose intent is not null.
     */
    private String fromUrl;

    /**
     * 通过接收消息，转向过程中的取消下载
     */
    private void registerStopReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cmd.stop.service");
        registerReceiver(stopReceiver, filter);
    }

    /**
     * On true the entity is already saved as failed, status 3 posted and the task finished, so the
     * caller must return without asking for another page.
     */
    private boolean handleCancelled(ProjectTypeEntity package_) {
        if (cancelled) {
            markDownloadFailed(package_);
            postStatus(3);
            finishTask();
            return true;
        }
        return false;
    }

    private void markDownloadFailed(ProjectTypeEntity package_) {
        saveEntityState(getApplicationContext(),
                package_, "book.zip.state.download.fail", "");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // addTask runs before the null check so that every early finishTask below balances it.
        super.onStart(intent, startId);
        if (intent != null) {
            fromUrl = intent.getStringExtra("from_url");
        }
        addTask();
        registerStopReceiver();
        if (intent == null) {
            finishTask();
            return;
        }
        // If the stored entity already shows downloading, a normal start is dropped; with
        // bOnServiceTerminate true the stale state is first reset to failed and the download
        // starts again.
        boolean bOnServiceTerminate = intent.getBooleanExtra("bOnServiceTerminate", false);
        boolean isDownloading = isDownloading();
        if (isDownloading && !bOnServiceTerminate) {
            finishTask();
            return;
        } else if (isDownloading && bOnServiceTerminate) {
            resetDownloadState();
        }
        // The entity must be in the intent; its processInfo is cleared before it is saved as
        // downloading.
        ProjectTypeEntity package_ = (ProjectTypeEntity) intent
                .getSerializableExtra("ProjectTypeEntity");
        package_.processInfo = "";
        saveEntityState(getApplicationContext(),
                package_, "book.zip.state.download.ing", "");
        // isStart true marks this broadcast as the start of a download.
        sendDownloadUpdate(package_._id, true);
        startDownload(package_, intent);
    }

    /**
     * Looks up the stored entity by ecId, userId, the literal "userName", projectId and the
     * localized maintenance title, and compares its bookZipState with the downloading state.
     */
    private boolean isDownloading() {
        ProjectTypeDao dao = new ProjectTypeDao();
        ProjectTypeEntity package_ = dao.queryProjectType(
                DeviceInfoUtils.getEcId(getApplicationContext()),
                DeviceInfoUtils.getUserId(getApplicationContext()),
                "userName", DeviceInfoUtils.getProjectId(getApplicationContext()),
                getString(R.string.maintenance_three_in_one_info_hint));
        if (package_.bookZipState
                .equals("book.zip.state.download.ing"))
            return true;
        else
            return false;
    }

    /**
     * Same lookup as isDownloading; writes the failed state and clears processInfo so a later
     * start is not blocked.
     */
    private void resetDownloadState() {
        ProjectTypeDao dao = new ProjectTypeDao();
        ProjectTypeEntity package_ = dao.queryProjectType(
                DeviceInfoUtils.getEcId(getApplicationContext()),
                DeviceInfoUtils.getUserId(getApplicationContext()),
                "userName", DeviceInfoUtils.getProjectId(getApplicationContext()),
                getString(R.string.maintenance_three_in_one_info_hint));
        package_.bookZipState = "book.zip.state.download.fail";
        package_.processInfo = "";
        dao.save(package_);
    }

    /**
     * Builds an ongoing notification that the user cannot swipe away; its content intent wraps an
     * empty Intent. FLAG_IMMUTABLE is set from API 23, the channel from API 26, and builds before
     * API 16 use getNotification.
     */
    private Notification buildProgressNotification() {
        String downloadContent = getApplicationContext().getString(R.string.maintenance_three_in_one_info_hint);
        String hintTitle = getApplicationContext().getString(R.string.deal_cache_start_hint);

        PendingIntent pi2 = PendingIntent.getActivity(this, 0, new Intent(),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                .setContentTitle(hintTitle)
                .setContentText(downloadContent)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .setContentIntent(pi2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(NotificationHelper.CHANNEL_ID);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return builder.build();
        } else {
            return builder.getNotification();
        }
    }

    /**
     * Same construction as the progress notification, but auto-cancelled when tapped and titled
     * with the maintenance title, with hintContent as the text.
     */
    private Notification buildResultNotification(String hintContent) {
        String hintTitle = getApplicationContext().getString(R.string.maintenance_three_in_one_info_hint);

        Intent intent = new Intent();
        PendingIntent pi2 = PendingIntent.getActivity(this, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                .setContentTitle(hintTitle)
                .setContentText(hintContent)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setAutoCancel(true)
                .setContentIntent(pi2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(NotificationHelper.CHANNEL_ID);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return builder.build();
        } else {
            return builder.getNotification();
        }
    }

    /**
     * 1001 + 8 gives 1009, the single id used both to post the progress notification and to cancel
     * it in StopCommandReceiver.
     */
    private static final int NOTIFY_ID_BASE = 1001;
    private final int notifyId = NOTIFY_ID_BASE + 8;
    private Set<Integer> notifyIds = new HashSet<>();

    /**
     * Posts the progress notification under id 1009, records that id in notifyIds and returns it.
     */
    private int showNotification() {
        Notification notification = buildProgressNotification();
        NotificationManager manager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notifyIds.add(NumberUtils.valueOf(NOTIFY_ID_BASE + 8));
        manager.notify(NOTIFY_ID_BASE + 8, notification);
        return NOTIFY_ID_BASE + 8;
    }

    private void startDownload(ProjectTypeEntity package_, Intent intent) {
        // Page 1 uses today's date as the bookId passed to the fetcher for every page.
        downloadPage(package_, DateUtils.getCurrentDate(), 1);
        // The photo count request runs beside the page chain and does not touch runningCount, so
        // its result may arrive before or after the download ends.
        RetrofitManager.getService().getMainPhotoCountConfig()
                .compose(RxTransformers.transformer())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        handlePhotoCount((MainPhotoCountBean) o);
                    }

                    protected void handlePhotoCount(MainPhotoCountBean bean) {
                        // 保存保养照片的最大数量
                        if (bean != null && !TextUtils.isEmpty(bean.maiPlanImgMaxCount)) {
                            PreferenceUtils.putInt("mainMaxPhotoCount",
                                    NumberUtils.parseInt(bean.maiPlanImgMaxCount));
                        }
                    }
                });
    }

    private void downloadPage(ProjectTypeEntity package_, String bookId, int page) {
        // With no observeOn, onPageLoaded and onPageError run on the IO thread that emitted, so
        // all table writes happen off the main thread.
        Observable.<ApiResult>create(emitter -> loadPageData(bookId, page, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        result -> onPageLoaded(page, package_, bookId, result),
                        throwable -> onPageError(package_, throwable)
                );
    }

    /**
     * Posts status 1 at the start of every page; an exception from fetchPage reaches onPageError
     * through Observable.create.
     */
    private void loadPageData(String bookId, int page, ObservableEmitter emitter) throws Exception {
        postStatus(1);
        MaintenanceDataFetcher fetcher = new MaintenanceDataFetcher(getApplicationContext());
        ApiResult rtnResult = fetcher.fetchPage(bookId, page);
        emitter.onNext(rtnResult);
        emitter.onComplete();

    }

    private void onPageLoaded(int page, ProjectTypeEntity package_,
                              String bookId, ApiResult result) throws Exception {
        // Only status 2 counts as success; any other status marks the download as failed.
        if (result.status == 2) {
            MaintenanceEquipmentTypeListEntity equipment = (MaintenanceEquipmentTypeListEntity) result.data;
            if (page == 1) {
                // Page 1 first deletes all four maintenance tables for this user and project, so a
                // new download replaces old data, while later pages append.
                saveSettings();
            }
            // Flags that arrive with page 1 are stored as booleans, true only when the field
            // equals "1".
            if (page == 1 && equipment != null) {
                DeviceInfoUtils.saveAllowBatchMain("1".equals(equipment.isAllowBranchMai));
                PreferenceUtils.putBoolean("isNoQrCodeMaiRole", "1".equals(equipment.isNoQrCodeMaiRole));
                PreferenceUtils.putBoolean("shouldVerifyDevice", "1".equals(equipment.isScannerEquipmentChecking));
                PreferenceUtils.putBoolean("isEqcCanScanForSignWithoutNFC", "1".equals(equipment.isEqcCanScanForSignWithoutNFC));
                PreferenceUtils.putBoolean("maiPictureRequired", "1".equals(equipment.maiIsPhoto));
                PreferenceUtils.putBoolean("maiCameraOnly", "1".equals(equipment.maiIsPhotographOnly));
            }
            // A null page, an empty total or a total of "-1" ends the download as successful
            // without storing that page.
            if (equipment == null || StringUtils.isNull(equipment.total) || equipment.total.equals("-1")) {
                finishSuccess(package_, "");
                return;
            }

            // 保存本页数据
            fillEntityIds(equipment);

            // 检查是否还有更多页
            if (!hasMorePages(equipment.total, page)) {
                finishSuccess(package_, "");
                return;
            }
            // Cancellation is checked only after a page is stored and more pages remain, so a
            // cancel during the last page still ends in success.
            if (handleCancelled(package_)) return;

            // Percent of rows fetched, assuming 20 rows per page: total 90 at page 2 gives 2 × 20
            // × 100 / 90 ≈ 44.4.
            float equipmentProgress = Float.valueOf(page) * Float.valueOf("20") * 100
                    / Float.valueOf(equipment.total);
            String equipmentProgressTemplate = String.format(getResources().getString(
                    R.string.downloading_size_hint), StringUtils.formatNumber(String
                    .valueOf(equipmentProgress)));
            saveEntityState(getApplicationContext(),
                    package_, "book.zip.state.download.ing", equipmentProgressTemplate);
            // isStart false marks a progress update, not a new start.
            sendDownloadUpdate(package_._id, false);
            // 递归下载下一页
            downloadPage(package_, bookId, page + 1);


        } else {
            finishWithState(package_, "book.zip.state.download.fail", "");
        }
    }

    /**
     * Logs the error and ends the download as failed through the same path as a bad status.
     */
    private void onPageError(ProjectTypeEntity package_, Throwable throwable) throws Exception {
        LogUtils.e("维保数据下载", throwable);
        finishWithState(package_, "book.zip.state.download.fail", "");
    }

    /**
     * Shared end path: saves the given state, posts status 3 and lowers runningCount.
     */
    private void finishWithState(ProjectTypeEntity package_, String state, String detail) {
        saveEntityState(getApplicationContext(), package_, state, detail);
        postStatus(3);
        finishTask();
    }

    /**
     * Clears hitch types, equipment types, equipments and maintenance items for the current user
     * and project.
     */
    private void saveSettings() {
        EquHitchTypeDao dao = new EquHitchTypeDao();
        dao.deleteAll(
                DeviceInfoUtils.getUserId(getApplicationContext()), DeviceInfoUtils.getProjectId(getApplicationContext()));
        MaintenanceEquipmentTypeDao dao1 = new MaintenanceEquipmentTypeDao();
        dao1.deleteAll(
                DeviceInfoUtils.getUserId(getApplicationContext()),
                DeviceInfoUtils.getProjectId(getApplicationContext()));
        MaintenanceEquipmentDao dao2 = new MaintenanceEquipmentDao();
        dao2.deleteAll(
                DeviceInfoUtils.getUserId(getApplicationContext()), DeviceInfoUtils.getProjectId(getApplicationContext()));
        MaintenanceProjectDao dao3 = new MaintenanceProjectDao();
        dao3.deleteAll(
                DeviceInfoUtils.getUserId(getApplicationContext()), DeviceInfoUtils.getProjectId(getApplicationContext()));
    }

    /**
     * Stamps user and project ids on every level of the page and inserts children before parents:
     * hitch types, then each equipment's maintenance items, then each type's equipments, then the
     * types. Each row gets today's date as planDelayDate and a composite key of the form id + "_"
     * + plan date, so equId "E1" with planDate "P" gives "E1_P".
     */
    private void fillEntityIds(MaintenanceEquipmentTypeListEntity equipment) {
        if (equipment.equHitchTypeList.size() != 0) {
            for (InspectionEquipmentTypeListEntity.EquHitchTypeEntity equipmentEntity : equipment.equHitchTypeList) {
                equipmentEntity.ecId = DeviceInfoUtils.getEcId(getApplicationContext());
                equipmentEntity.userId = DeviceInfoUtils.getUserId(getApplicationContext());
                equipmentEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
            }
            EquHitchTypeDao dao = new EquHitchTypeDao();
            dao.insertAll(
                    equipment.equHitchTypeList);
        }
        if (equipment.rows.size() != 0) {
            for (MaintenanceEquipmentTypeListEntity.MaintenanceEquipmentTypeEntity equipmentTypeEntity : equipment.rows) {
                // The page-level camera-only flag is copied onto each equipment type row.
                equipmentTypeEntity.maiIsPhotographOnly = equipment.maiIsPhotographOnly;
                equipmentTypeEntity.ecId = DeviceInfoUtils.getEcId(getApplicationContext());
                equipmentTypeEntity.userId = DeviceInfoUtils.getUserId(getApplicationContext());
                equipmentTypeEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                if (equipmentTypeEntity.equpmentList.size() != 0) {
                    for (MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity equipmentEntity : equipmentTypeEntity.equpmentList) {
                        equipmentEntity.userId = DeviceInfoUtils.getUserId(getApplicationContext());
                        equipmentEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                        // The type's equTypeID and name are reassigned inside the equipment loop,
                        // so a type with an empty equipment list keeps the values it arrived with.
                        equipmentTypeEntity.equTypeID = equipmentTypeEntity.typeID;
                        equipmentTypeEntity.name = equipmentTypeEntity.typeName;
                        equipmentEntity.equTypeID = equipmentTypeEntity.typeID;
                        equipmentEntity.equTypeName = equipmentTypeEntity.typeName;
                        equipmentEntity.planDelayDate = DateUtils.getCurrentDate();
                        equipmentEntity.equIdAddPlanDate = equipmentEntity.equId + "_" + equipmentEntity.planDate;
                        if (equipmentEntity.mainList.size() != 0) {
                            //设备零部件
                            for (MaintenanceProjectEntity cusEquipmentEntity : equipmentEntity.mainList) {
                                cusEquipmentEntity.userId = DeviceInfoUtils.getUserId(getApplicationContext());
                                cusEquipmentEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                                cusEquipmentEntity.planDelayDate = DateUtils.getCurrentDate();
                                // Each maintenance item is linked to its parent equipment through
                                // equId.
                                cusEquipmentEntity.equId = equipmentEntity.equId;
                                cusEquipmentEntity.equPartIdAddPlanDate = cusEquipmentEntity.equPartId + "_" + cusEquipmentEntity.planDateTime;
                            }
                            MaintenanceProjectDao dao1 = new MaintenanceProjectDao();
                            dao1.insertAll(
                                    equipmentEntity.mainList);
                        }
                    }
                    MaintenanceEquipmentDao dao1 = new MaintenanceEquipmentDao();
                    dao1.insertEquipments(
                            equipmentTypeEntity.equpmentList);
                }
            }
            MaintenanceEquipmentTypeDao dao1 = new MaintenanceEquipmentTypeDao();
            dao1.insertAll(
                    equipment.rows);
        }
    }

    /**
     * Status codes posted here: 1 when a page starts, 2 on success, 3 on failure or cancel.
     */
    private void postStatus(int status) {
        ProgressEvent status_ = new ProgressEvent();
        status_.status = status;
        EventBus.getDefault().post(status_);
    }

    /**
     * Saves the done state with hintContent as processInfo, posts status 2 and lowers
     * runningCount.
     */
    private void finishSuccess(ProjectTypeEntity package_, String hintContent) {
        saveEntityState(getApplicationContext(),
                package_, "book.zip.state.download.done", hintContent);
        postStatus(2);
        finishTask();
    }

    private void sendDownloadUpdate(String id, boolean isStart) {
        Intent __broadcastIntent = new Intent();
        __broadcastIntent
                .setAction("cn.dns.intent.action.bookshelf.download.update");
        // The "download_url" extra carries the entity _id, not a URL.
        __broadcastIntent.putExtra("download_url", id);
        __broadcastIntent.putExtra("switch.download.state", isStart);
        __broadcastIntent.putExtra("DownloadType", PendingDealActivity.DownloadType.MAINTENANCE);
        sendBroadcast(__broadcastIntent);
    }

    /**
     * More pages exist while total exceeds the rows fetched so far at 20 per page. Total 45 gives
     * true at pages 1 and 2 and false at page 3, so three pages are fetched; total 40 stops after
     * page 2, since 40 is not greater than 40.
     */
    private boolean hasMorePages(String total, int currentPage) {
        return (NumberUtils.parseInt(total) == -1)
                || (NumberUtils.parseInt(total) > (currentPage * NumberUtils.parseInt("20")));
    }

    /**
     * On cmd 36 it resets a running download to failed, sets cancelled for the page chain to see,
     * and removes notification 1009; other cmd values are ignored.
     */
    private class StopCommandReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int cmd = intent.getIntExtra("cmd", -1);
            if (cmd == 36) {
                if (isDownloading()) {
                    resetDownloadState();
                }
                cancelled = true;
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(NOTIFY_ID_BASE + 8);
            }
        }
    }

    /**
     * Stamps the current ecId, userId, userName and projectId on the entity, sets its state and
     * processInfo, then rebuilds _id as userId_projectId_name before saving, so userId "u1",
     * projectId "p1" and name "N" give "u1_p1_N".
     */
    public static void saveEntityState(Context context, ProjectTypeEntity entity, String state, String szContent) {
        ProjectTypeDao dao = new ProjectTypeDao();
        entity.bookZipState = state;
        entity.ecId = DeviceInfoUtils.getEcId(context);
        entity.userId = DeviceInfoUtils.getUserId(context);
        entity.userName = DeviceInfoUtils.getUserName(context);
        entity.projectId = DeviceInfoUtils.getProjectId(context);
        entity.processInfo = szContent;
        entity._id = entity.userId + "_" + entity.projectId + "_" + entity.name;
        dao.save(entity);
    }

}
