/*
 * Downloads the quality-check task set from the server once per start, stores it in local tables
 * and preferences, and then stops itself. onStartCommand starts the request only when no
 * subscription is held. The subscription is kept in the disposable field. Completion, an error or
 * a shutdown broadcast each lead to stopSelf and disposal. Progress goes out over the event bus as
 * a PriorityRecord whose priority is 1 when the request starts, 2 after the response has been
 * handled and 3 on error. saveQualityData runs on the io scheduler thread that delivers the
 * response.
 */
package com.dornemex.re.housekeeper.improve.quality.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dornemex.re.housekeeper.improve.common.retrofit.HttpResponse;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityDownloadBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityRecordBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityTaskBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityTypeBean;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.MapUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.dao.QualityRecordDao;
import app.dao.QualityTaskDao;

import app.bean.PriorityRecord;

import java.lang.ref.WeakReference;
import java.util.List;

import bus.EventBusHelper;

import log.LogUtils;

public class QualityDownloadService extends Service {
    /**
     * Holds the running request's subscription. While it is non-null, onStartCommand does not
     * start a second download; doFinally clears it again.
     */
    public Disposable disposable;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it is active from creation until
     * the service is destroyed.
     */
    public BroadcastReceiver receiver;

    public QualityDownloadService() {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder that holds the service only weakly.
        return new ServiceBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 收到停止广播时结束服务
        IntentFilter filter = new IntentFilter("action_shutdown_task_all");
        // Any broadcast matching the filter stops the service, and onDestroy then disposes a
        // request still in flight.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopSelf();
            }
        };
        registerReceiver(receiver, filter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // Disposing here cancels the request when the service is stopped before the download
        // finishes, for example by the shutdown broadcast.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        LogUtils.logInfo("品质检查下载完成");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A download is already running, so this start command only keeps the sticky return value.
        if (null != disposable) {
            return START_STICKY;
        }
        startDownload();
        return START_STICKY;
    }

    public final void startDownload() {
        RetrofitManager.getService().downloadQualityCheckTask()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    this.disposable = disposable;
                    postStatus(1);
                })
                .doFinally(() -> {
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                        disposable = null;
                    }
                    stopSelf();
                })
                .subscribe(new SimpleObserver<HttpResponse<QualityDownloadBean>>() {
                    @Override
                    public void onNext(HttpResponse<QualityDownloadBean> response) {
                        // A null response skips saving but still posts status 2.
                        if (response != null) {
                            final QualityDownloadBean bean = response.getResult();
                            saveQualityData(bean);
                        }
                        // Posted only after saveQualityData returns, so a listener that receives 2
                        // can already read the stored data.
                        postStatus(2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        postStatus(3);
                    }
                });
    }

    public final void postStatus(int status) {
        PriorityRecord priorityRecord = new PriorityRecord();
        priorityRecord.priority = status;
        EventBusHelper.getDefault().post(priorityRecord);
    }

    public static class ServiceBinder extends Binder {
        /**
         * Weak, so a held binder does not keep a destroyed service alive; getService can then
         * return null.
         */
        public WeakReference<QualityDownloadService> serviceRef;

        public ServiceBinder(QualityDownloadService service) {
            serviceRef = new WeakReference<>(service);
        }

        public QualityDownloadService getService() {
            return serviceRef.get();
        }
    }

    /**
     * A null bean writes nothing at all.
     */
    public final void saveQualityData(QualityDownloadBean bean) {
        if (bean != null) {
            final String phoneNum = DeviceInfoUtils.getPhone(this);
            final String projectId = DeviceInfoUtils.getProjectId(this);
            QualityTaskDao taskDao = new QualityTaskDao();
            QualityRecordDao recordDao = new QualityRecordDao();
            // These three flags are stored for every non-null bean, even when the task tables
            // below are left untouched; each flag is true only when its field equals "1".
            ConfigPrefs.putBoolean("QUALITY_isUploadPhoto", "1".equals(bean.isUploadPhoto));
            ConfigPrefs.putBoolean("QUALITY_NEED_CHECK_LOCATION", "1".equals(bean.writeCheckPlace));
            ConfigPrefs.putBoolean("QUALITY_isPhotographOnly", "1".equals(bean.isPhotographOnly));
            boolean hasListContent = !ListUtils.isEmpty(bean.qualityItemList);
            boolean hasMapContent = !MapUtils.isMapEmpty(bean.qualityItemMap);
            // Both the type list and the task map must be non-empty; otherwise the existing task
            // and record rows are kept as they are. When both are present, the two tables are
            // emptied and rebuilt in full.
            if (hasListContent && hasMapContent) {
                taskDao.deleteAllFrom("QualityTaskBean");
                recordDao.deleteAllFrom("QualityRecordBean");

                // Types are walked in list order and their tasks are looked up by type id. A type
                // whose id maps to three tasks gets count 3 and adds three task rows. A type with
                // no tasks keeps its count and adds nothing. The type beans themselves are not
                // written here.
                for (QualityTypeBean typeBean : bean.qualityItemList) {
                    final List<QualityTaskBean> taskList = bean.qualityItemMap.get(typeBean.id);
                    if (!ListUtils.isEmpty(taskList)) {
                        typeBean.count = taskList.size();
                        for (QualityTaskBean taskBean : taskList) {
                            taskBean.projectID = projectId;
                            taskBean.phoneNum = phoneNum;
                            // The list of standard image URLs is flattened into one string with
                            // ListUtils.joinWithPipe before the task row is saved.
                            taskBean.standardImageUrl = ListUtils.joinWithPipe(taskBean.checkStandardImgUrls);
                            taskDao.saveTask(taskBean);
                            if (!ListUtils.isEmpty(taskBean.qualityCheckTaskRecordList)) {
                                for (QualityRecordBean recordBean : taskBean.qualityCheckTaskRecordList) {
                                    recordBean.projectID = projectId;
                                    recordBean.phoneNum = phoneNum;
                                    // Each record row points back to its task through the task's
                                    // id and carries the same phone and project as that task.
                                    recordBean.qualityTaskID = taskBean.id;
                                    recordDao.saveRecord(recordBean);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
