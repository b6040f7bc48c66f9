/*
 * Runs inspection data downloads in the background, one equipment type per task, fetching each
 * type's equipment page by page and storing equipment, inspection projects, inspection plans and
 * maintenance plans through DAOs. Tasks arrive as InspectDownloadBean lists in the start Intent
 * and run one after another. A finished or failed task is removed from downloadBeans, the head of
 * the remaining queue starts, and the service stops itself when none is left. Each status change
 * is posted on the EventBus as an InspectDownloadHolder. The action_shutdown_task_all broadcast
 * stops the service, and onDestroy disposes pending requests.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dornemex.re.housekeeper.improve.common.bean.PageListBean;
import com.dornemex.re.housekeeper.improve.common.bean.SaveFileBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.epu_inspect.bean.InspectDownloadBean;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.CheckImgUrlEntity;
import com.dornemex.re.housekeeper.model.InspectEquipmentEntity;
import com.dornemex.re.housekeeper.model.InspectProjectEntity;
import com.dornemex.re.housekeeper.model.InspectionRecordEntity;
import com.dornemex.re.housekeeper.model.MaintenanceRecordEntity;
import com.dornemex.re.housekeeper.model.PhotoEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.dao.InspectionRecordDao;
import app.dao.InspectEquipmentDao;
import app.dao.MaintenanceRecordDao;
import app.dao.InspectProjectDao;

import app.bean.InspectDownloadHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import log.LogUtils;

import bus.EventBusHelper;

import schedulers.IoSchedulers;

public class InspectDataDownloadService extends Service {

    /**
     * Queue of pending and running tasks, changed under this service's monitor; a task leaves it
     * when it finishes or fails.
     */
    public List<InspectDownloadBean> downloadBeans = new ArrayList<>();
    public BroadcastReceiver shutdownReceiver;
    public LocalBinder binder = new LocalBinder();

    /**
     * Lets clients in the same process get the service instance directly.
     */
    public class LocalBinder extends Binder {
        public InspectDataDownloadService getService() {
            return InspectDataDownloadService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Any broadcast with this action stops the service, and onDestroy then cancels all tasks.
        shutdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopSelf();
            }
        };
        registerReceiver(shutdownReceiver, new IntentFilter("action_shutdown_task_all"));
    }

    /**
     * Disposes each task's current request and empties the queue under the lock, then unregisters
     * the receiver that onCreate registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (this) {
            for (InspectDownloadBean b : downloadBeans) {
                if (b.disposiable != null) {
                    b.disposiable.dispose();
                }
            }
            downloadBeans.clear();
        }
        unregisterReceiver(shutdownReceiver);
        LogUtils.logInfo("巡查下载完成");
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        // A null Intent comes from the system restarting the sticky service, so nothing is queued
        // then.
        if (intent == null) {
            return START_STICKY;
        } else {
            List<InspectDownloadBean> temps = intent.getParcelableArrayListExtra("DownloadBeans");
            if (!ListUtils.isEmpty(temps)) {
                // An empty queue means nothing is running, so every bean is marked queued and
                // announced, and the first one is started.
                if (downloadBeans.isEmpty()) {
                    for (InspectDownloadBean bean : temps) {
                        bean.status = 1;
                        downloadBeans.add(bean);
                        EventBusHelper.getInstance().post(new InspectDownloadHolder(bean));
                    }
                    //开启任务
                    downloadPage(downloadBeans.get(0));
                } else {
                    // Otherwise a download is in progress. A bean whose ID is already queued takes
                    // that entry's place, other beans are appended, and all of them wait for
                    // startNext without being announced here.
                    for (InspectDownloadBean bean : temps) {
                        bean.status = 1;
                        int index = findAndRemoveTask(downloadBeans, bean);
                        if (index == -1) {
                            downloadBeans.add(bean);
                        } else {
                            downloadBeans.set(index, bean);
                        }
                    }
                }
            }

            return START_STICKY;
        }
    }

    /**
     * Returns the position of the first queued task with the same ID, or -1 when none matches.
     */
    public final synchronized int findAndRemoveTask(List<InspectDownloadBean> beans, InspectDownloadBean bean) {
        for (int i = 0; i < beans.size(); i++) {
            InspectDownloadBean temp = beans.get(i);
            if (temp.ID.equals(bean.ID)) {
                beans.remove(bean);
                return i;
            }
        }

        return -1;
    }

    /**
     * Requests one page of 20 equipment rows for the task's type, page index and month, on the IO
     * scheduler. When subscribed, the task keeps the Disposable for onDestroy and is marked 5. A
     * null page body or a failure ends the task through onTaskFailed.
     */
    public final void downloadPage(InspectDownloadBean bean) {
        HashMap<String, String> param = new HashMap<>();
        param.put("current", "" + bean.index);
        param.put("rowCount", "20");
        param.put("currTime", DateUtils.getCurrentDate());
        param.put("equTypeID", bean.ID);
        param.put("month", "" + bean.month);
        RetrofitManager.getService()
                .getEquipmentByMonth(param)
                .subscribeOn(IoSchedulers.io())
                .doOnSubscribe(disposable -> {
                    bean.disposiable = disposable;
                    bean.status = 5;
                    EventBusHelper.getInstance().post(new InspectDownloadHolder(bean));
                })
                .subscribe(new BaseObserver<PageListBean<InspectEquipmentEntity>>() {
                    @Override
                    public void onSuccess(PageListBean<InspectEquipmentEntity> root) {
                        if (root != null) {
                            processPage(root, bean);
                        } else {
                            onTaskFailed(bean);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        super.onFailure(code, errMsg);
                        onTaskFailed(bean);
                    }
                });
    }

    /**
     * 单个任务失败
     */
    public final synchronized void onTaskFailed(InspectDownloadBean bean) {
        // Removed before startNext so that startNext picks the head of what remains. The task is
        // marked 2 and announced, and the other tasks continue.
        downloadBeans.remove(bean);
        bean.status = 2;
        EventBusHelper.getInstance().post(new InspectDownloadHolder(bean));
        startNext(bean);
    }

    public final void processPage(PageListBean<InspectEquipmentEntity> root, InspectDownloadBean bean) {
        // Rows are stored before the paging decision, so each page's data is saved even if a later
        // page fails.
        saveEquipments(root.rows, bean);
        // More pages remain while current × rowCount is below total. With 20 rows and a total of
        // 55, page 2 gives 40 < 55, so index becomes 3, progress becomes 40 and the next page is
        // requested. Page 3 gives 60 ≥ 55, so the task is marked 4, removed and the next task
        // started. A total of 0 finishes after the first page.
        if (root.current * root.rowCount < root.total) {
            bean.index++;
            bean.progressCount = root.current * root.rowCount;
            bean.total = root.total;
            bean.status = 3;
            downloadPage(bean);
        } else {
            bean.status = 4;
            synchronized (this) {
                downloadBeans.remove(bean);
                startNext(bean);
            }
        }
        // One announcement per page, sent after the next request or the next task has already been
        // started.
        EventBusHelper.getInstance().post(new InspectDownloadHolder(bean));
    }

    /**
     * Callers remove the finished bean first, so indexOf returns -1 and the task at position 0
     * starts next. With three tasks left, -1 < 2 picks element 0; with none left, -1 < -1 is false
     * and the service stops.
     */
    public final void startNext(InspectDownloadBean bean) {
        int index = downloadBeans.indexOf(bean);
        if (index < downloadBeans.size() - 1) {
            downloadPage(downloadBeans.get(++index));
        } else {
            stopSelf();
        }
    }

    /**
     * Stamps each equipment with the current user, the current project and the task's type ID, and
     * flattens its photo and image lists into comma-separated strings. It saves inspection
     * projects and plans one equipment at a time, then saves all equipment of the page together at
     * the end.
     */
    public final void saveEquipments(List<InspectEquipmentEntity> equList, InspectDownloadBean bean) {
        ArrayList<InspectEquipmentEntity> entities = new ArrayList<>();
        String userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
        String projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
        for (InspectEquipmentEntity parent : equList) {
            parent.userId = userId;
            parent.projectID = projectId;
            parent.equTypeID = bean.ID;
            ArrayList<PhotoEntity> list = parent.equPhotoList;
            if (!ListUtils.isEmpty(list)) {
                // Photo URLs are joined without a trailing comma; for example, [a, b] becomes
                // "a,b".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    PhotoEntity entity = list.get(i);
                    String url = entity.url;
                    if (i != list.size() - 1) {
                        builder.append(url).append(",");
                    } else {
                        builder.append(url);
                    }
                }
                parent.devicePicUrls = builder.toString();
            }
            entities.add(parent);

            // A null inspect list is replaced with an empty one before it is stored with the
            // equipment.
            if (parent.equInspectList == null) {
                parent.equInspectList = new ArrayList<>();
            }
            if (parent.equInspectList.size() > 0) {
                ArrayList<InspectProjectEntity> tmps = new ArrayList<>();
                for (int i = 0; i < parent.equInspectList.size(); i++) {
                    InspectProjectEntity entity = parent.equInspectList.get(i);
                    entity.equName = parent.equName;
                    entity.equipmentId = parent.equID;
                    entity.userId = userId;
                    entity.projectID = projectId;
                    // Key joining the item's id and its inspection date with an underscore.
                    entity.idAddPlanDate = entity.id + "_" + entity.inspectDate;
                    if (!ListUtils.isEmpty(entity.imgUrl)) {
                        // thumbUrls takes each image's thumbnail, else its url, and skips images
                        // that have neither. urlList keeps every url, even an empty one, so it
                        // stays aligned with imgUrl. Images (t1,u1), (none,u2) and (none,empty)
                        // give thumbUrls "t1,u2" and urlList "u1,u2,".
                        StringBuilder builder = new StringBuilder();
                        StringBuilder uBuilder = new StringBuilder();
                        for (CheckImgUrlEntity imgUrl : entity.imgUrl) {
                            if (!TextUtils.isEmpty(imgUrl.thumbUrl)) {
                                builder.append(imgUrl.thumbUrl).append(",");
                            } else if (!TextUtils.isEmpty(imgUrl.url)) {
                                builder.append(imgUrl.url).append(",");
                            }
                            uBuilder.append(imgUrl.url).append(",");
                        }
                        if (builder.length() > 0) {
                            builder.deleteCharAt(builder.length() - 1);
                        }
                        // Needs no length check, because the list is non-empty, so at least one
                        // comma was appended.
                        uBuilder.deleteCharAt(uBuilder.length() - 1);
                        entity.thumbUrls = builder.toString();

                        entity.urlList = uBuilder.toString();
                    }

                    tmps.add(entity);
                }
                if (tmps.size() > 0) {
                    new InspectProjectDao().saveAll(tmps);
                }
            }
            //存计划
            saveEquipmentPlans(parent);
        }
        new InspectEquipmentDao().saveAll(entities);
    }

    /**
     * Stores the equipment's inspection plans and maintenance plans, copying its name and ID and
     * the current user and project onto each entry.
     */
    public final void saveEquipmentPlans(InspectEquipmentEntity parent) {
        if (!ListUtils.isEmpty(parent.equInsPlanEntryVoList)) {
            ArrayList<InspectionRecordEntity> entities = new ArrayList<>();
            for (int i = 0; i < parent.equInsPlanEntryVoList.size(); i++) {
                InspectionRecordEntity entity = parent.equInsPlanEntryVoList.get(i);
                entity.equName = parent.equName;
                // The plan's project name comes from its check name.
                entity.equProName = entity.checkName;
                entity.equID = parent.equID;
                entity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                entity.projectID = DeviceInfoUtils.getProjectId(getApplicationContext());
                // Same thumbnail and full-URL flattening as for inspection projects, written into
                // thumbUrls and bigUrls.
                if (!ListUtils.isEmpty(entity.insPhotoList)) {
                    StringBuilder builder = new StringBuilder();
                    StringBuilder uBuilder = new StringBuilder();
                    for (SaveFileBean imgUrl : entity.insPhotoList) {
                        if (!TextUtils.isEmpty(imgUrl.thumbUrl)) {
                            builder.append(imgUrl.thumbUrl).append(",");
                        } else if (!TextUtils.isEmpty(imgUrl.url)) {
                            builder.append(imgUrl.url).append(",");
                        }
                        uBuilder.append(imgUrl.url).append(",");
                    }
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    uBuilder.deleteCharAt(uBuilder.length() - 1);
                    entity.thumbUrls = builder.toString();
                    entity.bigUrls = uBuilder.toString();
                }
                // An empty equProID falls back to insProID before it becomes part of the key
                // equID_equProID_planDate.
                if (TextUtils.isEmpty(entity.equProID)) {
                    entity.equProID = entity.insProID;
                }
                entity.idAddPlanDate = parent.equID + "_" + entity.equProID + "_" + entity.planDate;
                entities.add(entity);
            }
            if (entities.size() > 0) {
                new InspectionRecordDao().saveOrUpdateAll(entities);
            }
        }

        if (!ListUtils.isEmpty(parent.equMaiPlanEntryVoList)) {
            MaintenanceRecordDao dao = new MaintenanceRecordDao();
            // Stored maintenance records of this equipment are deleted first, so the server list
            // replaces them. When the list is empty, this block is skipped and the old records
            // stay.
            dao.deleteByEquId(parent.equID);
            ArrayList<MaintenanceRecordEntity> maiEntities = new ArrayList<>();
            for (int i = 0; i < parent.equMaiPlanEntryVoList.size(); i++) {
                MaintenanceRecordEntity entity = parent.equMaiPlanEntryVoList.get(i);
                entity.equName = parent.equName;
                if (TextUtils.isEmpty(entity.equPartID)) {
                    entity.equPartID = entity.equPartsId;
                }
                entity.equID = parent.equID;
                entity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                entity.projectID = DeviceInfoUtils.getProjectId(getApplicationContext());
                // Key joining the plan date and the record id.
                entity.idAddPlanDate = entity.planDate + "_" + entity.id;

                entity.status = TextUtils.isEmpty(entity.maiID) ? "0" : "3";
                // Same flattening for the after-maintenance photos, written into afterThumbUrls
                // and afterBigUrls.
                if (!ListUtils.isEmpty(entity.afterPhotoImages)) {
                    StringBuilder builder = new StringBuilder();
                    StringBuilder uBuilder = new StringBuilder();
                    for (SaveFileBean imgUrl : entity.afterPhotoImages) {
                        if (!TextUtils.isEmpty(imgUrl.thumbUrl)) {
                            builder.append(imgUrl.thumbUrl).append(",");
                        } else if (!TextUtils.isEmpty(imgUrl.url)) {
                            builder.append(imgUrl.url).append(",");
                        }
                        uBuilder.append(imgUrl.url).append(",");
                    }
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    uBuilder.deleteCharAt(uBuilder.length() - 1);
                    entity.afterThumbUrls = builder.toString();
                    entity.afterBigUrls = uBuilder.toString();
                }
                maiEntities.add(entity);
            }
            if (maiEntities.size() > 0) {
                dao.saveAll(maiEntities);
            }
        }
    }
}
