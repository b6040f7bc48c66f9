/*
 * Uploads the meter-reading records stored by RoomSubmitDao for the current customer, one at a
 * time. onStart loads the records. It starts one if nothing is uploading and queues the rest in
 * waitingList, skipping any whose roomIdAddMeterType is already uploading or waiting. An upload
 * posts the reading, then, if there is an image, uploads the file and asks the server to identify
 * it. Unit submissions with an image skip the reading post. Success deletes the record. Success
 * and failure both broadcast a state keyed by roomIdAddMeterType and then start the next waiting
 * record.
 */
package com.dornemex.re.housekeeper.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpResponse;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.utils.ImageUploader;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.MapUtils;
import com.dornemex.re.housekeeper.model.RoomSubmitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.UploadBroadcastUtils;

import app.dao.RoomSubmitDao;

import app.rx.RxTransformers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import log.LogUtils;

public class RoomSubmitServiceV2 extends Service {
    /**
     * Holds the record being uploaded. Inside this class, startUpload is reached only when the set
     * is empty, so it holds at most one. Membership is tested by roomIdAddMeterType, not by
     * equals.
     */
    public Set<RoomSubmitEntity> uploadingSet = Collections.synchronizedSet(new HashSet<RoomSubmitEntity>());
    /**
     * FIFO queue: startNextWaiting always takes the head.
     */
    public List<RoomSubmitEntity> waitingList = Collections.synchronizedList(new ArrayList<RoomSubmitEntity>());
    public static final String SHOULD_NOT_USE = "com.dornemex.re.housekeeper.service.RoomSubmitService";
    public BroadcastReceiver shutdownReceiver;

    public static Intent createActionIntent() {
        // The intent carries only the action string, with no component or extras.
        return new Intent(SHOULD_NOT_USE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported. The service is driven only by start requests and broadcasts.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        shutdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopSelf();
            }
        };
        IntentFilter filter = new IntentFilter("action_shutdown_task_all");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(shutdownReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(shutdownReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(shutdownReceiver);
        // Cleared records stay in the DAO because only a successful upload deletes them, so a
        // later start loads them again.
        uploadingSet.clear();
        waitingList.clear();
        UploadBroadcastUtils.sendDownloadStateBroadcast(getApplicationContext(),
                "",
                "book.zip.state.download.done", true);
    }

    public boolean debugEnabled = false;

    /**
     * onStart is still invoked by the default onStartCommand. Every start re-reads the DAO, and
     * isQueued keeps records already in flight from being added twice. Example: records R1, R2 and
     * R3 with nothing uploading. R1 starts, while R2 and R3 are queued and each gets a waiting
     * broadcast. A second start while R1 uploads skips all three.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        List<RoomSubmitEntity> roomEntities = new RoomSubmitDao().listByUser(DeviceInfoUtils.getCustomerId(getApplicationContext()));
        if (!ListUtils.isEmpty(roomEntities)) {
            if (debugEnabled) {
                Toast.makeText(getApplicationContext(), "Room\n" + "size" + roomEntities.size(), Toast.LENGTH_SHORT).show();
            }
            for (RoomSubmitEntity entity : roomEntities) {
                if (isQueued(entity)) {
                    continue;
                }
                // The size is checked on every pass, so after the first record starts, the rest of
                // this batch go to waitingList.
                if (uploadingSet.size() < 1) {
                    startUpload(entity);
                } else {
                    waitingList.add(entity);
                    UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(),
                            entity.roomIdAddMeterType,
                            "book.zip.state.download.waiting");
                }
            }
        }
    }

    public final boolean isQueued(RoomSubmitEntity entity) {
        return isUploading(entity) || isWaiting(entity);
    }

    /**
     * Compares roomIdAddMeterType, so a freshly loaded DAO object for the same room and meter
     * counts as uploading even though it is a different instance.
     */
    public final boolean isUploading(RoomSubmitEntity entity) {
        Iterator<RoomSubmitEntity> iterator = uploadingSet.iterator();
        while (iterator.hasNext()) {
            RoomSubmitEntity next = iterator.next();
            if (next.roomIdAddMeterType.equals(entity.roomIdAddMeterType)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isWaiting(RoomSubmitEntity entity) {
        Iterator<RoomSubmitEntity> iterator = waitingList.iterator();
        while (iterator.hasNext()) {
            RoomSubmitEntity next = iterator.next();
            if (next.roomIdAddMeterType.equals(entity.roomIdAddMeterType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isUploading, this does not stop at the first match; it removes every entry with the
     * same key.
     */
    public final void removeFromUploading(RoomSubmitEntity entity) {
        Iterator<RoomSubmitEntity> iterator = uploadingSet.iterator();
        while (iterator.hasNext()) {
            RoomSubmitEntity next = iterator.next();
            if (next.roomIdAddMeterType.equals(entity.roomIdAddMeterType)) {
                iterator.remove();
            }
        }
    }

    public void startUpload(RoomSubmitEntity entity) {
        LogUtils.log("开始上传抄表");
        // The record is added before the request goes out, so isQueued already sees it while the
        // asynchronous submit runs.
        uploadingSet.add(entity);
        UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(),
                entity.roomIdAddMeterType,
                "book.zip.state.download.ing");
        if (debugEnabled) {
            Toast.makeText(getApplicationContext(), "Room\nstartUpload", Toast.LENGTH_SHORT).show();
        }
        submitRoom(entity);
    }

    public final void finishUpload(final RoomSubmitEntity entity) {
        // Deletion happens only here, on success. Failed records stay stored and are retried on a
        // later start.
        new RoomSubmitDao().delete(entity);
        reportDone(entity);
    }

    public final Observable<HttpResponse> buildUploadRequest(final RoomSubmitEntity entity) {
        // One key differs from its field: meterLocType is sent as "setType". userId, projectId and
        // ecId come from device info, not from the entity.
        HashMap<String, String> body = new HashMap<>(32);
        MapUtils.putIfNotEmpty(body, "buildingId", entity.buildingId);
        MapUtils.putIfNotEmpty(body, "buildingName", entity.buildingName);
        MapUtils.putIfNotEmpty(body, "unitId", entity.unitId);
        MapUtils.putIfNotEmpty(body, "unitName", entity.unitName);
        MapUtils.putIfNotEmpty(body, "roomId", entity.roomId);
        MapUtils.putIfNotEmpty(body, "roomName", entity.roomName);
        MapUtils.putIfNotEmpty(body, "thisReading", entity.thisReading);
        MapUtils.putIfNotEmpty(body, "lastReading", entity.lastReading);
        MapUtils.putIfNotEmpty(body, "isBack", entity.isBack);
        MapUtils.putIfNotEmpty(body, "range", entity.range);
        MapUtils.putIfNotEmpty(body, "ratio", entity.ratio);
        MapUtils.putIfNotEmpty(body, "meterType", entity.meterType);
        MapUtils.putIfNotEmpty(body, "setType", entity.meterLocType);
        MapUtils.putIfNotEmpty(body, "meterName", entity.meterName);
        MapUtils.putIfNotEmpty(body, "meterId", entity.meterId);
        MapUtils.putIfNotEmpty(body, "meterDetailId", entity.meterDetailId);
        MapUtils.putIfNotEmpty(body, "headId", entity.headId);
        MapUtils.putIfNotEmpty(body, "userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()));
        MapUtils.putIfNotEmpty(body, "projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()));
        MapUtils.putIfNotEmpty(body, "ecId", DeviceInfoUtils.getEcId(KingdeeApp.getContext()));
        // Only the subscribe thread is set here. submitRoom adds observation on the main thread.
        return RetrofitManager.getService()
                .updateMeterReading(body)
                .subscribeOn(Schedulers.io());
    }

    // Unit submissions with an image go straight to the image upload; otherwise the reading is sent first.
    public void submitRoom(final RoomSubmitEntity entity) {
        // Only the exact string "1" marks a unit submission. With "1" and an image, only the image
        // path runs. Otherwise the reading is posted first, and then either the image is uploaded
        // or the upload succeeds.
        final boolean needSubmitUnit = "1".equals(entity.isSubmitUnit);
        final boolean needSubmitImage = !TextUtils.isEmpty(entity.imagePath);
        if (needSubmitUnit && needSubmitImage) {
            uploadImages(entity);
            return;
        }
        buildUploadRequest(entity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object response) {
                        if (!TextUtils.isEmpty(entity.imagePath)) {
                            uploadImages(entity);
                        } else {
                            notifyUploadSuccess(RoomSubmitServiceV2.this, entity);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        super.onFailure(errCode, errMsg);
                        // The server message is used as the failure reason as received.
                        notifyUploadFailed(RoomSubmitServiceV2.this, entity, errMsg);
                    }
                });
    }

    public void uploadImages(final RoomSubmitEntity entity) {
        // ImageUploader gets the single file at imagePath. The first callback receives the
        // uploaded urls and ids, and the second receives a failure message.
        ImageUploader.uploadImages((urls, ids) -> {
            // Only the first uploaded file id is sent, tied to the entity's headId.
            final String fileId = ids.get(0);
            RetrofitManager.getService()
                    .identifyMeterReading(fileId, entity.headId)
                    .compose(RxTransformers.ioMainObservableTransformer())
                    .subscribe(new ImageUploadObserver(RoomSubmitServiceV2.this, entity));
        }, msg -> {
            LogUtils.log(msg);
            // A failed file upload is reported directly and never reaches ImageUploadObserver.
            reportFailure(entity, msg);
        }, new File(entity.imagePath));

    }

    /**
     * Static bridges used by ImageUploadObserver and the anonymous observer in submitRoom.
     */
    public static void notifyUploadSuccess(RoomSubmitServiceV2 service, RoomSubmitEntity entity) {
        service.finishUpload(entity);
    }

    public static void notifyUploadFailed(RoomSubmitServiceV2 service, RoomSubmitEntity entity, String reason) {
        service.reportFailure(entity, reason);
    }

    // Drops the entity from the uploading set and starts the next waiting one when nothing is uploading.
    public final boolean startNextWaiting(RoomSubmitEntity entity) {
        removeFromUploading(entity);
        if (debugEnabled) {
            Toast.makeText(getApplicationContext(), "Room\naddUploadFromWaitingUrls", Toast.LENGTH_SHORT).show();
        }
        // Returns true when a waiting record was started. It returns false when an upload is still
        // running or nothing is waiting.
        if (uploadingSet.size() < 1 && waitingList.size() > 0) {
            Iterator<RoomSubmitEntity> iterator = waitingList.iterator();
            if (iterator.hasNext()) {
                RoomSubmitEntity waiting = iterator.next();
                iterator.remove();
                startUpload(waiting);
            }
            return true;
        }
        return false;
    }

    public final void reportDone(RoomSubmitEntity entity) {
        // The done state is broadcast before the queue advances, so listeners see this record
        // finish before the next one's uploading state.
        UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(),
                entity.roomIdAddMeterType,
                "book.zip.state.download.done");
        startNextWaiting(entity);
    }

    public final void reportFailure(RoomSubmitEntity entity,String reason) {
        UploadBroadcastUtils.sendUploadErrorBroadcast(getApplicationContext(),
                entity.roomIdAddMeterType,
                "book.zip.state.download.fail",
                reason
        );
        // A failure also advances the queue, so one failing record does not hold up the others.
        startNextWaiting(entity);
    }

}
