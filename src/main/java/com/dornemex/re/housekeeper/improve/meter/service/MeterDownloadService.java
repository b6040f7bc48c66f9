/*
 * Downloads the project's meter base data and stores it locally as building, unit and room
 * records. enqueueWork queues a job on JobIntentService, which runs each job on a background
 * thread; onHandleWork starts the request on the io scheduler, then blocks on a latch until
 * doFinally releases it. On success the room-meter list and then the public-area list pass through
 * updateLocalData. Progress goes out as PagedKeywordRecord events on EventBus unless the intent
 * asks for silence, and mDownloadDisposable keeps a second job from starting while one runs.
 */
package com.dornemex.re.housekeeper.improve.meter.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.meter.bean.MeterDownloadBean;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.BuildingEntity;
import com.dornemex.re.housekeeper.model.RoomEntity;
import com.dornemex.re.housekeeper.model.UnitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import io.reactivex.disposables.Disposable;

import app.dao.BuildingDao;
import app.dao.RoomDao;
import app.dao.UnitDao;

import app.bean.PagedKeywordRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.meter.MeterTypeMapper;

import log.LogUtils;

import bus.EventBusHelper;

import schedulers.IoSchedulers;

/**
 * 仪表基础数据下载后台Service
 */
public class MeterDownloadService extends JobIntentService {

    /**
     * JobIntentService needs the same job id on every enqueue for one service class, so this stays
     * constant.
     */
    private static final int JOB_ID = 1000003;

    public static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, MeterDownloadService.class, JOB_ID, work); //串行执行
    }

    /**
     * Set while a download runs; onHandleWork returns at once if it is non-null, and both
     * doFinally and the end of onHandleWork clear it.
     */
    private Disposable mDownloadDisposable;
    private BuildingDao mBuildingDao;
    private UnitDao mUnitDao;
    private RoomDao mRoomDao;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance, before any onHandleWork, and shared by every
        // updateLocalData call.
        mBuildingDao = new BuildingDao();
        mUnitDao = new UnitDao();
        mRoomDao = new RoomDao();
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // Defaults to false, so progress events are posted unless the caller sets isSilent to
        // true.
        boolean isSilent = intent.getBooleanExtra("isSilent", false);
        if (null != mDownloadDisposable) {
            return;
        }
        // Status 1 goes out before the request starts, so a listener sees downloading even if the
        // call fails at once.
        updateNotiStatus(isSilent, 1, null);
        // Network and database work run on the io scheduler; onHandleWork waits until they end.
        final CountDownLatch doneLatch = new CountDownLatch(1);
        mDownloadDisposable = RetrofitManager.getService().getProjectMeterTypeData()
                .subscribeOn(IoSchedulers.io())
                .doFinally(() -> {
                    LogUtils.info("抄表下载结束");
                    // The field may still be null here when the stream ends before subscribe
                    // returns and assigns it, hence the null check.
                    if (null != mDownloadDisposable && !mDownloadDisposable.isDisposed()) {
                        mDownloadDisposable.dispose();
                    }
                    mDownloadDisposable = null;
                    // Runs after success, error or disposal alike, so the waiting worker thread is
                    // always released.
                    doneLatch.countDown();
                })
                .subscribe(result -> {
                    // A null or unsuccessful result posts status -1 with a fixed message and
                    // stores nothing.
                    if (null != result && result.isSuccess()) {
                        MeterDownloadBean data = result.getResult();
                        // Room meters are written before public-area meters; a null or empty list
                        // is skipped, and status 2 is still posted when both are empty.
                        if (!ListUtils.isEmpty(data.roomMeterDataVoList)) {
                            updateLocalData(data.roomMeterDataVoList);
                        }
                        if (!ListUtils.isEmpty(data.publicAreaMeterDataVoList)) {
                            updateLocalData(data.publicAreaMeterDataVoList);
                        }
                        updateNotiStatus(isSilent, 2, null);
                    } else {
                        updateNotiStatus(isSilent, -1, "下载失败,请重试");
                    }
                }, throwable -> {
                    LogUtils.error("MeterDownloadService: ", throwable);
                    updateNotiStatus(isSilent, -1, "下载失败," + throwable.getMessage());
                });
        try {
            // Blocking keeps the job open until the data is saved; on interrupt the flag is
            // restored and the method returns while the stream may still be running.
            doneLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // doFinally can run before subscribe returns, after which the assignment puts a finished
        // handle back in the field; clearing it here keeps the guard from skipping the next job.
        mDownloadDisposable = null;
    }

    /**
     * For each building, writes one BuildingEntity per unread count, one UnitEntity per distinct
     * unit and meter type, and the room rows; buildings from all entries are saved together at the
     * end.
     */
    private void updateLocalData(List<MeterDownloadBean.BuildingBean> respData) {
        Context context = KingdeeApp.getContext();
        // With no context nothing is stored, yet the caller still posts status 2.
        if(null == context) return;
        // The customer id becomes userId on every building, unit and room record; units also get a
        // separate ecId from getEcId.
        String ecId = DeviceInfoUtils.getCustomerId(context);
        String projectId = DeviceInfoUtils.getProjectId(context); //选中的项目ID

        List<BuildingEntity> buildingEntities = new ArrayList<>();

        for (MeterDownloadBean.BuildingBean buildingBean : respData) {
            if (!ListUtils.isEmpty(buildingBean.unFinishedCount)) {
                for (MeterDownloadBean.CountBean unFinishedCountBean : buildingBean.unFinishedCount) {
                    BuildingEntity buildingEntity = new BuildingEntity();
                    // The type is mapped to its code before the key is built, so keys and stored
                    // types use the code form.
                    buildingEntity.meterType = MeterTypeMapper.toMeterTypeCode(unFinishedCountBean.meterType);
                    buildingEntity.noMeterReadNum = unFinishedCountBean.noMeterReadNum;
                    buildingEntity.meterLocType = buildingBean.setType;
                    buildingEntity.buildingId = buildingBean.buildingId;
                    buildingEntity.buildingName = buildingBean.buildingName;
                    buildingEntity.userId = ecId;
                    buildingEntity.projectId = projectId;
                    // For buildingId B1, mapped type T and setType P the key is "B1_T_P", one
                    // record per building, type and location type.
                    buildingEntity.buildingIdAddMeterType = buildingEntity.buildingId + "_" + buildingEntity.meterType+"_"+ buildingEntity.meterLocType;
                    buildingEntities.add(buildingEntity);
                }
            }

            if (!ListUtils.isEmpty(buildingBean.units)) {
                //按单元ID+仪表类型去重收集单元
                Map<String, UnitEntity> unitEntityMap = new HashMap<>();
                for (RoomEntity roomEntity : buildingBean.units) {
                    //房间数据塞入业务id
                    roomEntity.projectId = projectId;
                    roomEntity.userId = ecId;

                    // The room object from the response is changed in place, so the rooms saved
                    // later carry the mapped code.
                    roomEntity.meterType = MeterTypeMapper.toMeterTypeCode(roomEntity.meterType);
                    // Location type comes from the room's own setType, not from the building's.
                    roomEntity.meterLocType = roomEntity.setType;
                    // For roomId R1, headId H1 and type T the key is "R1_H1_T", so two meters of
                    // one type in a room stay apart by headId.
                    roomEntity.roomIdAddMeterType = roomEntity.roomId + "_" + roomEntity.headId+"_"+roomEntity.meterType;

                    // For unitId U1 and type T the key is "U1_T"; rooms with a null or empty
                    // unitId form no unit but are still saved as rooms.
                    String unitIdKey = roomEntity.unitId + '_' + roomEntity.meterType;
                    // The first room seen for a key supplies the unit's name and building id;
                    // later rooms with that key are skipped.
                    if (!TextUtils.isEmpty(roomEntity.unitId) && !unitEntityMap.containsKey(unitIdKey)) {
                        UnitEntity unitEntity = new UnitEntity();
                        unitEntity.buildingId = roomEntity.buildingId;
                        unitEntity.buildingName = buildingBean.buildingName;
                        unitEntity.unitId = roomEntity.unitId;
                        unitEntity.unitName = roomEntity.unitName;
                        unitEntity.userId = ecId;
                        unitEntity.projectId = projectId;
                        unitEntity.ecId = DeviceInfoUtils.getEcId(context);
                        unitEntity.meterType = roomEntity.meterType;
                        unitEntity.unitIdAddMeterType = unitIdKey;
                        unitEntityMap.put(unitIdKey, unitEntity);
                    }
                }

                //保存单元数据
                Collection<UnitEntity> unitEntityCollection = unitEntityMap.values();
                // Skipped when no room had a unitId, so saveBatch never gets an empty list.
                if (!unitEntityCollection.isEmpty()) {
                    mUnitDao.saveBatch(new ArrayList<>(unitEntityCollection));
                }
                //保存房间数据
                mRoomDao.saveCache(buildingBean.units);
            }

        }

        //把楼宇扔进库
        if (respData.size() > 0) {
            // Runs once after the loop; the list is empty when no entry carries unFinishedCount.
            mBuildingDao.saveAll(buildingEntities);
        }
    }


    //status: 1 下载中, 2 下载完成, -1 下载失败
    private void updateNotiStatus(boolean isSilent, int status, String msg) {
        // Silent jobs post nothing, including failures.
        if (isSilent) {
            return;
        }
        // PagedKeywordRecord is reused as a carrier: pageNo holds the status code 1, 2 or -1 and
        // keyword the error text, or null on progress and success.
        PagedKeywordRecord pr = new PagedKeywordRecord();
        pr.pageNo = status;
        pr.keyword = msg;
        EventBusHelper.getDefault().post(pr);
    }
}
