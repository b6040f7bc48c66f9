/*
 * Background job that refreshes the locally stored maintenance data. onHandleWork first requests
 * the maximum photo count setting and then, separately, the untreated maintenance records for the
 * current date. On a non-null result it deletes the current user's and project's old rows, stores
 * the feature flags in ConfigPrefs, stamps user, project and date fields on every hitch type,
 * equipment type, equipment and maintenance item, and saves them. Progress goes out on the event
 * bus as RankRecord events (1 started, 2 done, 3 failed). A static isWorking flag, cleared in
 * doFinally together with a finish broadcast, makes enqueueWork drop requests while a download is
 * running.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.equ_maintenance.bean.MainPhotoCountBean;
import com.dornemex.re.housekeeper.improve.todo.bean.TaskType;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentTypeListEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.UploadBroadcastUtils;

import app.dao.EquHitchTypeDao;
import app.dao.MaintenanceEquipmentDao;
import app.dao.MaintenanceEquipmentTypeDao;
import app.dao.MaintenanceProjectDao;

import app.bean.RankRecord;

import java.util.ArrayList;

import bus.EventBusHelper;

import log.LogUtils;

import app.rx.RxTransformers;

public class EquMainDownloadService extends JobIntentService {

    /**
     * Shared between the thread that calls the static enqueueWork and the worker thread, hence
     * volatile. It is set when handling starts and cleared in doFinally of the records request.
     */
    private static volatile boolean isWorking = false;

    /**
     * Caller's "from_url" extra, sent back in the finish broadcast together with
     * TaskType.MAINTENANCE_DOWNLOAD.
     */
    private String mFromUrl;

    public static void enqueueWork(Context context, Intent work) {
        // The flag is only set once onHandleWork runs, so this blocks requests made during a
        // download, not ones already queued before it starts.
        if (isWorking) {
            return;
        }
        // JobIntentService expects the same job id on every enqueue for a given service class, so
        // this id must stay constant.
        enqueueWork(context, EquMainDownloadService.class, 1000008, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        mFromUrl = intent.getStringExtra("from_url");
        isWorking = true;
        LogUtils.log("EquMainDownloadService onHandleWork");
        // Runs independently of the records request, and its result does not touch isWorking or
        // the progress events. A null config or empty count leaves the previously stored value
        // unchanged.
        RetrofitManager.getService().getMainPhotoCountConfig()
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<MainPhotoCountBean>() {
                    @Override
                    public void onSuccess(MainPhotoCountBean config) {
                        if (config!=null&&!TextUtils.isEmpty(config.maiPlanImgMaxCount)) {
                            ConfigPrefs.putInt("mainMaxPhotoCount", TextSpanUtils.parseIntOrZero(config.maiPlanImgMaxCount));
                        }
                    }
                });
        // doOnSubscribe posts rank 1 before the request goes out. doFinally runs after either
        // success or failure, so the flag is always released and the broadcast always sent once
        // the stream ends.
        RetrofitManager.getService().getMaintenanceUntreatedRecord(DateUtils.getCurrentDate(), 1)
                .doOnSubscribe(disposable -> notifyDownloadEvent(1, ""))
                .doFinally(() -> {
                    isWorking = false;
                    UploadBroadcastUtils.sendChildTaskFinishBroadcast(this, mFromUrl, TaskType.MAINTENANCE_DOWNLOAD);
                })
                .subscribe(new BaseObserver<MaintenanceEquipmentTypeListEntity>() {
                    @Override
                    public void onSuccess(MaintenanceEquipmentTypeListEntity result) {
                        // A null result skips both deletion and insertion but still reports rank 2
                        // with the completion caption.
                        if (result != null) {
                            // 先删除旧数据
                            dealDelete();
                            // Each server flag counts as true only when it is exactly "1". Any
                            // other value, including "0" or null, stores false.
                            DeviceInfoUtils.saveAllowBatchMain("1".equals(result.isAllowBranchMai));
                            ConfigPrefs.putBoolean("isNoQrCodeMaiRole", "1".equals(result.isNoQrCodeMaiRole));
                            ConfigPrefs.putBoolean("shouldVerifyDevice", "1".equals(result.isScannerEquipmentChecking));
                            ConfigPrefs.putBoolean("isEqcCanScanForSignWithoutNFC", "1".equals(result.isEqcCanScanForSignWithoutNFC));
                            ConfigPrefs.putBoolean("maiPictureRequired", "1".equals(result.maiIsPhoto));
                            ConfigPrefs.putBoolean("maiCameraOnly", "1".equals(result.maiIsPhotographOnly));
                            insertToDb(result);
                        }
                        notifyDownloadEvent(2, "下载完成");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // Failure posts rank 3 with the server message. Local data is left as it
                        // was, because deletion happens only on the success path.
                        notifyDownloadEvent(3, msg);
                    }
                });
    }

    /**
     * Clears the four tables, each scoped by the current customer id and project id, ready for a
     * fresh insert.
     */
    private void dealDelete() {
        // 删除旧数据
        // 故障类型
        new EquHitchTypeDao().deleteByUser(DeviceInfoUtils.getCustomerId(getApplicationContext()), DeviceInfoUtils.getProjectId(getApplicationContext()));
        new MaintenanceEquipmentTypeDao().deleteByUserAndProject(DeviceInfoUtils.getCustomerId(getApplicationContext()), DeviceInfoUtils.getProjectId(getApplicationContext()));
        new MaintenanceEquipmentDao().deleteByUserAndProject(DeviceInfoUtils.getCustomerId(getApplicationContext()), DeviceInfoUtils.getProjectId(getApplicationContext()));
        new MaintenanceProjectDao().deleteByProject(DeviceInfoUtils.getCustomerId(getApplicationContext()), DeviceInfoUtils.getProjectId(getApplicationContext()));
    }

    /**
     * Every list touched here has size() called directly, so each must be non-null. An empty list
     * simply skips its save. Children are saved before their parents: maintenance items per
     * equipment, then the equipment per type, then all types.
     */
    private void insertToDb(MaintenanceEquipmentTypeListEntity data) {
        // 处理故障类型
        if (data.equHitchTypeList.size() != 0) {
            for (InspectionEquipmentTypeListEntity.EquHitchTypeEntity bean : data.equHitchTypeList) {
                bean.ecId = DeviceInfoUtils.getEcId(getApplicationContext());
                bean.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                bean.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
            }
            EquHitchTypeDao equHitchTypeDao = new EquHitchTypeDao();
            equHitchTypeDao.saveAll(data.equHitchTypeList);
        }
        if (data.rows.size() != 0) {
            for (MaintenanceEquipmentTypeListEntity.MaintenanceEquipmentTypeEntity bean : data.rows) {
                // Copies the response-level camera-only setting onto each type so that it is
                // stored with the type row.
                bean.maiIsPhotographOnly = data.maiIsPhotographOnly;
                bean.ecId = DeviceInfoUtils.getEcId(getApplicationContext());
                bean.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                bean.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                if (bean.equpmentList.size() != 0) {
                    for (MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity equipment : bean.equpmentList) {
                        equipment.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                        equipment.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                        // These type fields are assigned inside the equipment loop, so a type with
                        // an empty equpmentList is saved without equTypeID and name being set.
                        bean.equTypeID = bean.typeID;
                        bean.name = bean.typeName;
                        equipment.equTypeID = bean.equTypeID;
                        equipment.equTypeName = bean.name;
                        equipment.planDelayDate = DateUtils.getCurrentDate();
                        equipment.equId = equipment.equipmentID;
                        // Composite key of equipment id and plan date: equipmentID 7 with planDate
                        // D gives "7_D", and a null planDate yields "7_null" through string
                        // concatenation.
                        equipment.equIdAddPlanDate = equipment.equId + "_" + equipment.planDate;
                        if (equipment.mainList.size() != 0) {
                            for (MaintenanceProjectEntity project : equipment.mainList) {
                                project.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                                project.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                                project.planDelayDate = DateUtils.getCurrentDate();
                                project.equId = equipment.equipmentID;
                                // Same key scheme for each maintenance item, built from its part
                                // id and planDateTime.
                                project.equPartIdAddPlanDate = project.equPartId + "_" + project.planDateTime;
                            }
                            MaintenanceProjectDao maintenanceProjectDao = new MaintenanceProjectDao();
                            maintenanceProjectDao.saveAll(equipment.mainList);
                        }
                    }
                    MaintenanceEquipmentDao maintenanceEquipmentDao = new MaintenanceEquipmentDao();
                    maintenanceEquipmentDao.saveAll(bean.equpmentList);
                }
            }
            MaintenanceEquipmentTypeDao maintenanceEquipmentTypeDao = new MaintenanceEquipmentTypeDao();
            maintenanceEquipmentTypeDao.saveAll(data.rows);
        }
    }

    /**
     * The event carries only the stage number and a caption. The start event uses an empty
     * caption.
     */
    private void notifyDownloadEvent(int rank, String caption) {
        RankRecord rankRecord = new RankRecord();
        rankRecord.rank = rank;
        rankRecord.caption = caption;
        EventBusHelper.getDefault().post(rankRecord);
    }
}
