/*
 * Uploads locally stored project inspection records for the current customer as a started Android
 * service, one record at a time. Each start reads pending records from the DAO and skips those
 * already uploading or waiting, matched by idAddPlanDate. If nothing is uploading it starts one
 * record and queues the rest. An upload first sends any image paths, swaps imgDataList for the
 * returned ids, then submits the record; each call runs on a new thread and its result returns
 * through a Handler on the thread that created it. Success deletes the record, and every outcome
 * broadcasts a state and calls onEntityDone, which frees the slot and starts the next waiting
 * record.
 */
package com.dornemex.re.housekeeper.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import app.dao.InspectProjectSubmitDao;
import app.remote.HousekeeperApi;

import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.InspectProjectSubmitEntity;
import com.dornemex.re.housekeeper.model.SubmitImageResultEntity;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.utils.UploadBroadcastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 提交工程巡检
 */
public class InspectProjectSubmitService extends Service {

    /**
     * When true, each step shows a short Toast for tracing; it changes no upload behavior.
     */
    public boolean debugEnabled=false;

    /**
     * Created and registered in onCreate and unregistered in onDestroy; a matching broadcast stops
     * the service.
     */
    public BroadcastReceiver shutdownReceiver;

    public static final String className = "com.dornemex.re.housekeeper.service.InspectProjectSubmitService";

    /*
     上传中的和等待中的记录
     */
    public Set<InspectProjectSubmitEntity> uploadingEntities = Collections.synchronizedSet(new HashSet<InspectProjectSubmitEntity>());

    /**
     * Records found while another one is uploading, kept in arrival order; onEntityDone starts
     * them from the front.
     */
    public List<InspectProjectSubmitEntity> waitingEntities = Collections.synchronizedList(new ArrayList<InspectProjectSubmitEntity>());


    /**
     * 判断某条记录是否已经在上传中
     */
    public final boolean isUploading(InspectProjectSubmitEntity entity) {
        // Matches by idAddPlanDate rather than the set's own contains, so a separate object with
        // the same idAddPlanDate, such as one read again from the DAO, still counts as uploading.
        for (InspectProjectSubmitEntity item : uploadingEntities) {
            if (item.idAddPlanDate.equals(entity.idAddPlanDate)) {
                return true;
            }
        }
        return false;
    }
    public final boolean isQueued(InspectProjectSubmitEntity entity)
    {
        // onStart uses this to skip records it already holds, so repeated starts do not upload the
        // same record twice.
        return isUploading(entity)||isWaiting(entity);
    }
    public final boolean isWaiting(InspectProjectSubmitEntity entity)
    {
        // Uses the same idAddPlanDate match as isUploading.
        for (InspectProjectSubmitEntity item : waitingEntities) {
            if (item.idAddPlanDate.equals(entity.idAddPlanDate)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 上传数据
     */
    public void startUpload(final InspectProjectSubmitEntity entity)
    {
        // The record enters the uploading set before any work starts, so onStart sees the slot as
        // taken and queues later records.
        uploadingEntities.add(entity);
        if(debugEnabled) {
            Toast.makeText(getApplicationContext(),"Proj\nstartUpload", Toast.LENGTH_SHORT).show();
        }
        UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(), entity.idAddPlanDate, "book.zip.state.download.ing");
        // A null or empty path string skips the image step and submits the record directly.
        if (entity.imgPathList!=null&&!entity.imgPathList.equals(""))
        {
            uploadImages(entity,entity.imgPathList);
        }
        else {
            submitData(entity);
        }
    }

    public void submitData(final InspectProjectSubmitEntity pending)
    {
        // The no-argument Handler binds to the calling thread's Looper; the callers here are
        // onStart and the image handler, so results are handled on the main thread.
        final Handler handler=new Handler()
        {
            @Override
            public void handleMessage(Message message) {

                StateHolder apiResponse = new StateHolder();
                switch (message.what) {


                    // Any index other than 2 from the API, or an exception in the worker, arrives
                    // here as what 0.
                    case 0:
                        UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(), pending.idAddPlanDate, "book.zip.state.download.fail");
                        onEntityDone(pending);
                        break;
                    case 2:
                        apiResponse = (StateHolder) message.obj;
                        BaseEntity.ResultEntity resultEntity = (BaseEntity.ResultEntity) apiResponse.payload;
                        // Only result code "1" counts as success; any other code is reported as a
                        // failure, and the record stays in the DAO for a later start.
                        if ("1".equals(resultEntity.code)) {
                            if(debugEnabled) {
                                Toast.makeText(getApplicationContext(),"Room\nsubmitData\nsuccess", Toast.LENGTH_SHORT).show();
                            }
                            //提交成功直接删除
                            InspectProjectSubmitDao submitDao = new InspectProjectSubmitDao();
                            // Deleting before the done broadcast means a later onStart will not
                            // find and upload this record again.
                            submitDao.delete(pending);
                            UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(), pending.idAddPlanDate, "book.zip.state.download.done");
                            onEntityDone(pending);
                        }
                        else {
                            UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(), pending.idAddPlanDate,"book.zip.state.download.fail");
                            onEntityDone(pending);
                        }
                        break;

                }
            }
        };
        new Thread()
        {
            @Override
            public void run() {
                StateHolder apiResponse;
                // A new Message has what 0, so if the call throws, the unset what selects the
                // failure case.
                Message message = new Message();
                try {
                    HousekeeperApi api = new HousekeeperApi(getApplicationContext());
                    // When images were sent, imgDataList holds the ids returned by
                    // uploadImageList.
                    apiResponse = api.saveEquInspection(pending.id, pending.equipmentId, pending.status, pending.isMai, pending.description,pending.imgDataList,pending.inspectDate,pending.equipHitchTypeID,pending.handlerID);
                    if (apiResponse.index == 2) {
                        message.what = apiResponse.index;
                        message.obj = apiResponse;
                    } else {
                        message.what = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
            }
        }.start();
    }
    public final void uploadImages(InspectProjectSubmitEntity entity,String imgPaths)
    {
        // Splits the stored path string into individual paths for the upload call.
        ArrayList<String> imgPathArray=ImageUtils.splitToStrings(imgPaths);
        uploadImageList(entity,imgPathArray);
    }
    public final void uploadImageList(final InspectProjectSubmitEntity pending, final ArrayList<String> imgPathList)
    {
        final Handler handler=new Handler()
        {
            @Override
            public void handleMessage(Message message) {
                StateHolder apiResponse = new StateHolder();
                switch (message.what) {
                    // Every index other than 2 is treated as a failure and frees the upload slot.
                    default:
                        UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(), pending.idAddPlanDate, "book.zip.state.download.fail");
                        onEntityDone(pending);
                        break;
                    case 2:
                        apiResponse = (StateHolder) message.obj;
                        SubmitImageResultEntity submitImageResultEntity = (SubmitImageResultEntity) apiResponse.payload;
                        // On success the record is not finished yet; submitData sends the final
                        // broadcast and calls onEntityDone later.
                        if (submitImageResultEntity.resultEntity.code.equals("1")) {
                            if(debugEnabled) {
                                Toast.makeText(getApplicationContext(),"Proj\nimageUpload\nsuccess", Toast.LENGTH_SHORT).show();
                            }
                            // The ids returned by the image upload replace imgDataList before the
                            // record is submitted.
                            pending.imgDataList = submitImageResultEntity.idList;
                            // This runs on the main thread, so submitData's Handler binds to the
                            // main Looper too.
                            submitData(pending);
                        }
                        else
                        {
                            UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(), pending.idAddPlanDate,"book.zip.state.download.fail");
                            onEntityDone(pending);
                        }
                        break;
                }
            }
        };
        new Thread()
        {
            @Override
            public void run() {
                StateHolder apiResponse = new StateHolder();
                Message message = new Message();
                HousekeeperApi api = new HousekeeperApi(getApplicationContext());
                try {
                    apiResponse = api.uploadImages(imgPathList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike submitData, the message is built from the holder even after an exception,
                // so the holder's index alone decides the branch.
                message.what = apiResponse.index;
                message.obj = apiResponse;
                handler.sendMessage(message);
            }
        }.start();
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is driven only by start requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        shutdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //收到关闭广播后停止服务
                stopSelf();
            }
        };
        // Registered once per service instance; onDestroy must unregister it or the receiver
        // leaks.
        registerReceiver(shutdownReceiver, new IntentFilter("action_shutdown_task_all"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both collections forgets queued records, but they remain in the DAO and are
        // found again on the next start.
        uploadingEntities.clear();
        waitingEntities.clear();
        // Sends one done broadcast for the whole service on teardown, separate from the per-record
        // broadcasts.
        UploadBroadcastUtils.sendDownloadStateBroadcast(getApplicationContext(), "", "book.zip.state.download.done", true);
        unregisterReceiver(shutdownReceiver);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        //将等待上传的数据放到上传队列中
        InspectProjectSubmitDao inspectProjectSubmitDao = new InspectProjectSubmitDao();
        // Each start rescans every stored record for the customer id kept for this device;
        // isQueued filters out the ones already held.
        List<InspectProjectSubmitEntity> entities = inspectProjectSubmitDao.queryByUserId(DeviceInfoUtils.getCustomerId(getApplicationContext()));
        if(debugEnabled) {
            Toast.makeText(getApplicationContext(),"Proj\nsize"+entities.size(),Toast.LENGTH_SHORT).show();
        }

        Iterator iterator = entities.iterator();
        while (iterator.hasNext())
        {
            InspectProjectSubmitEntity entity= (InspectProjectSubmitEntity) iterator.next();
            if(debugEnabled) {
                Toast.makeText(getApplicationContext(), "mUploadingUrls.size()\n" + uploadingEntities.size(), Toast.LENGTH_SHORT).show();
                Toast.makeText(getApplicationContext(), "mWaitingUrls.size()\n" + waitingEntities.size(), Toast.LENGTH_SHORT).show();
            }
            if(isQueued(entity)){
                continue;
            }
            // Allows one upload at a time: with records A, B and C and nothing uploading, A starts
            // (0 < 1), while B and C are queued in that order with a waiting broadcast.
            int startURLSize=1;
            if (uploadingEntities.size() < startURLSize)
            {
                startUpload(entity);
            }
            else {
                waitingEntities.add(entity);
                UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(), entity.idAddPlanDate, "book.zip.state.download.waiting");
            }
        }
    }
    public final void removeUploading(InspectProjectSubmitEntity entity) {
        // Removes every entry with the same idAddPlanDate, not only the given object.
        Iterator iterator = uploadingEntities.iterator();
        while (iterator.hasNext()) {
            InspectProjectSubmitEntity uploadingEntity = (InspectProjectSubmitEntity) iterator.next();
            if (uploadingEntity.idAddPlanDate.equals(entity.idAddPlanDate)) {
                iterator.remove();
            }
        }
    }
    public final boolean onEntityDone(InspectProjectSubmitEntity entity)
    {
        removeUploading(entity);
        if(debugEnabled) {
            Toast.makeText(getApplicationContext(),"Proj\naddUploadFromWaitingUrls", Toast.LENGTH_SHORT).show();
        }
        // Starts the next record only when no upload is running; continuing the example, after A
        // finishes, B leaves the front of the waiting list and starts. Returns true when a waiting
        // record was started, false otherwise.
        if (uploadingEntities.size() < 1 && waitingEntities.size() > 0) {
            Iterator iterator = waitingEntities.iterator();
            if (iterator.hasNext()) {
                InspectProjectSubmitEntity next = (InspectProjectSubmitEntity) iterator.next();
                iterator.remove();
                startUpload(next);
            }
            return true;
        }
        return false;
    }
}
