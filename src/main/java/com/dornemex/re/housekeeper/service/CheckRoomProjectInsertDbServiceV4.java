/*
 * Runs building inspection downloads as a started service and stores the results in the local
 * database. Each start request carries one CheckBuildingEntity. At most maxConcurrent downloads
 * run at once, and later requests wait in a queue. A download fetches data on a worker thread and
 * hands the result to a main-thread Handler. The Handler deletes the old rows, saves the new
 * unit/floor/room or supplier-relation tree, and then finishes the task. Finishing a task updates
 * its notification, persists and broadcasts the entity state, and either starts the next waiting
 * entity or lowers runningCount. The service stops itself when runningCount reaches zero. A
 * "cmd.stop.service" broadcast can set the clear flags, which abort a task right after its data is
 * saved.
 */
package com.dornemex.re.housekeeper.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpResponse;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.DateUtils;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.model.CheckBuildingEntity;
import com.dornemex.re.housekeeper.model.CheckFloorEntity;
import com.dornemex.re.housekeeper.model.CheckImgUrlEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.model.CheckRoomImgByBuildingEntity;
import com.dornemex.re.housekeeper.model.CheckRoomResp;
import com.dornemex.re.housekeeper.model.CheckUnitEntity;
import com.dornemex.re.housekeeper.model.CheckUnitListEntity;
import com.dornemex.re.housekeeper.model.SupplierBuildUnitRelationEntity;
import com.dornemex.re.housekeeper.model.SupplierRelationListEntity;
import com.dornemex.re.housekeeper.model.SupplierRoomRelationEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.NotificationHelper;
import com.dornemex.re.housekeeper.utils.HousekeeperPrefs;

import app.remote.HousekeeperApi;

import app.dao.CheckBuildingDao;
import app.dao.CheckFloorDao;
import app.dao.CheckRoomImgDao;
import app.dao.CheckUnitDao;
import app.dao.SupplierBuildUnitRelationDao;
import app.dao.CheckRoomDao;
import app.dao.SupplierRoomRelationDao;
import app.db.HousekeeperDbHelper;
import log.LogUtils;
import app.rx.RxTransformers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import aidl.IDownloadTaskService;

@SuppressLint("HandlerLeak")
public class CheckRoomProjectInsertDbServiceV4 extends Service {
    public static final String SERVICE_NAME = "com.dornemex.re.housekeeper.service.CheckRoomProjectInsertDbService";

    public boolean ready = false;
    /**
     * Counts start requests that still hold the service alive. It goes up once per onStart and
     * down when a request is queued or when a finished task finds nothing waiting to run. Trace
     * with maxConcurrent 2: start A and start B give a count of 2; start C is queued and the count
     * drops back to 2. A finishes and starts C in its place, so the count stays 2. B finishes with
     * nothing waiting, so the count is 1. C finishes, the count reaches 0, and stopSelf runs.
     */
    public volatile int runningCount;

    /**
     * Listens for "cmd.stop.service". It is registered on every onStart and unregistered in
     * onDestroy.
     */
    public ClearNotificationReceiver stopReceiver;
    public BroadcastReceiver shutdownReceiver;
    /**
     * Ids of the ongoing start notifications. The stop receiver cancels every id still in this
     * set. updateNotification removes an id once its notification has been replaced by a final,
     * auto-cancel one.
     */
    public Set<Integer> notificationIds = new HashSet<>();
    /**
     * Set by the stop receiver from the "clear_db_service" extra. When clearAll is also set,
     * handleClearRequest wipes and reinitialises the database tables instead of marking the task
     * done.
     */
    public volatile boolean clearDbService;
    /**
     * Once true, every task that reaches handleClearRequest after saving its data is reported as
     * failed and does not run its remaining steps. Nothing in the shown code resets it except
     * onCreate.
     */
    public volatile boolean clearAll;
    /**
     * Entities currently downloading. addActiveEntity stores a fresh entity that carries only _id,
     * so removeActiveEntity matches entries by _id alone. The size of this set drives both the
     * concurrency limit and the binder's getTaskCount and isDownloading.
     */
    public Set<CheckBuildingEntity> activeEntities = Collections.synchronizedSet(new HashSet<CheckBuildingEntity>());
    /**
     * FIFO queue of entities that arrived while the limit was reached. startNextWaiting always
     * takes the first element.
     */
    public List<CheckBuildingEntity> waitingEntities = Collections.synchronizedList(new ArrayList<CheckBuildingEntity>());
    /**
     * Returns true when the parsed buffer is -1, or when it exceeds targetCount times the parsed
     * "20". Example: if targetBuffer parses to 100 and targetCount is 4, the check is 100 > 4 × 20
     * = 80, so the result is true. With targetCount 5 the check is 100 > 100, so the result is
     * false.
     */
    public final boolean hasEnoughSpace(String targetBuffer, int targetCount) {
        boolean result = false;
        if(TextSpanUtils.parseIntOrZero(targetBuffer) == -1) {

            return true;
        }
        if(TextSpanUtils.parseIntOrZero(targetBuffer) > targetCount * TextSpanUtils.parseIntOrZero("20")) {

            return true;
        }
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Exposes read-only progress to bound clients through the IDownloadTaskService binder.
        // Both methods read activeEntities, so a waiting entity counts as neither a task nor a
        // download.
        return new IDownloadTaskService.Stub() {

            @Override
            public int getTaskCount() throws RemoteException {
                return activeEntities.size();
            }

            @Override
            public boolean isDownloading() throws RemoteException {
                int size = activeEntities.size();
                if (size > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        };
    }


    @Override
    public void onCreate() {
        stopReceiver = new ClearNotificationReceiver();
        clearDbService = false;
        clearAll = false;
        super.onCreate();
        // Any "action_shutdown_task_all" broadcast stops the service outright. This ignores
        // runningCount and the waiting queue.
        shutdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopSelf();
            }
        };
        // ContextCompat.registerReceiver with flags needs androidx.core 1.9; this is what it does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(shutdownReceiver, new IntentFilter("action_shutdown_task_all"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(shutdownReceiver, new IntentFilter("action_shutdown_task_all"));
        }
    }

    @Override
    public void onDestroy() {

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. stopReceiver is only registered in onStart, so the try keeps onDestroy from
        // failing when onStart never ran.
        try {
            unregisterReceiver(stopReceiver);
            unregisterReceiver(shutdownReceiver);
        }catch (Exception e){

        }
        super.onDestroy();

        // Clears both collections after stopping. The binder then reports no tasks, and the queued
        // entities are dropped without a state change.
        activeEntities.clear();
        waitingEntities.clear();
    }

    /**
     * Limit on simultaneous downloads. It is compared against activeEntities.size() both when a
     * request arrives and when a slot frees up.
     */
    public int maxConcurrent = 2;

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // The count is raised before the null check, so the early return must lower it again
        // through decrementRunningAndStop. Otherwise the service would never reach zero and would
        // never stop.
        incrementRunning();

        registerStopReceiver();

        if (intent == null) {
            decrementRunningAndStop();
            return;
        }

        CheckBuildingEntity checkBuildingEntity = (CheckBuildingEntity) intent
                .getSerializableExtra("CheckBuildingEntity");


        // Below the limit, the entity is marked as in progress and broadcast, then started at
        // once. Otherwise it is queued as waiting. This request then gives up its count right
        // away, because a finishing task reuses its own count to start the queued entity.
        if (activeEntities.size() < maxConcurrent) {
            setEntityState(checkBuildingEntity, "book.zip.state.download.ing");
            sendDownloadBroadcast(checkBuildingEntity._id, checkBuildingEntity.type, true);
            startDownload(checkBuildingEntity);
        } else {
            waitingEntities.add(checkBuildingEntity);
            setEntityState(checkBuildingEntity, "book.zip.state.download.waiting");
            sendDownloadBroadcast(checkBuildingEntity._id, checkBuildingEntity.type, true);
            decrementRunningAndStop();
        }
    }

    /**
     * Adds an _id-only placeholder rather than the full entity. Code that iterates activeEntities
     * therefore sees only _id.
     */
    public final void addActiveEntity(String _id) {
        CheckBuildingEntity checkBuildingEntity = new CheckBuildingEntity();
        checkBuildingEntity._id = _id;
        activeEntities.add(checkBuildingEntity);
    }

    /**
     * Starts at most one queued entity, and only when a slot is free. Returns true when it did, so
     * the caller knows to keep its runningCount unit for the started task instead of decrementing
     * it. With a free slot but an empty queue it returns false.
     */
    public final boolean startNextWaiting() {
        if (activeEntities.size() < maxConcurrent && waitingEntities.size() > 0) {
            Iterator<CheckBuildingEntity> iterator = waitingEntities.iterator();
            if (iterator.hasNext()) {
                CheckBuildingEntity waiting = iterator.next();
                iterator.remove();
                startDownload(waiting);
            }
            return true;
        }
        return false;
    }

    /**
     * The entity becomes active before any network work begins. An empty or "0" downloadType takes
     * the supplier path, which on success goes on to the unit path under the same notification id.
     * Any other value goes straight to the unit path.
     */
    public final void startDownload(CheckBuildingEntity checkBuildingEntity) {
        addActiveEntity(checkBuildingEntity._id);
        int notificationId = showStartNotification(checkBuildingEntity.checkBatchName, checkBuildingEntity.buildingName, checkBuildingEntity.type);

        if (MaxLengthWatcher.isEmptyValue(checkBuildingEntity.downloadType) || "0".equals(checkBuildingEntity.downloadType)) {
            startSupplierDownload(notificationId, checkBuildingEntity);

        } else {
            startUnitDownload(notificationId, checkBuildingEntity);
        }

    }

    /**
     * Records the new id in notificationIds before posting, so that a stop command arriving at any
     * later point can cancel this ongoing notification.
     */
    public final int showStartNotification(String batchName, String buildName, String type) {
        int notificationId = NotificationHelper.getInstance().nextId();
        Notification notification = buildStartNotification(batchName, buildName, type);
        NotificationManager notificationService = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationIds.add(TextSpanUtils.unboxOrZero(notificationId));
        notificationService.notify(notificationId, notification);
        return notificationId;
    }

    /**
     * Marks each active entry failed, broadcasts it and removes it. The loop ends at the first
     * null entry.
     */
    @Deprecated
    public final void markAllFailed() {
        for (CheckBuildingEntity entity : activeEntities) {
            if (entity == null) {
                break;
            }
            setEntityState(entity, "book.zip.state.download.fail");
            sendDownloadBroadcast(entity._id, entity.type, true);
            removeActiveEntity(entity._id);
        }
    }

    /**
     * Uses an explicit iterator so that entries can be removed while looping. Every entry whose
     * _id equals the given one is removed. It throws if the set contains an entry with a null _id.
     */
    public final void removeActiveEntity(String _id) {
        Iterator<CheckBuildingEntity> iterator = activeEntities.iterator();
        while (iterator.hasNext()) {
            if (iterator.next()._id.equals(_id)) {
                iterator.remove();
            }
        }
    }

    /**
     * Saves one image row per non-empty URL, stamped with the batch, building, type, ecId, user
     * and project. A single CheckRoomImgByBuildingEntity instance is refilled for each URL and
     * passed to save. A null list saves nothing.
     */
    public final void saveRoomImages(ArrayList<CheckImgUrlEntity> urlEntities, String checkBatchID, String buildingId, String type,
                                String ecId, String userId, String projectId) {
        CheckRoomImgDao checkRoomImgDao = new CheckRoomImgDao();
        CheckRoomImgByBuildingEntity checkRoomImgByBuildingEntity = new CheckRoomImgByBuildingEntity();

        if (urlEntities != null) {
            for (CheckImgUrlEntity entity : urlEntities) {
                if (MaxLengthWatcher.isEmptyValue(entity.url)) {
                    continue;
                }

                checkRoomImgByBuildingEntity.checkBatchID = checkBatchID;
                checkRoomImgByBuildingEntity.buildingId = buildingId;
                checkRoomImgByBuildingEntity.type = type;
                checkRoomImgByBuildingEntity.ecId = ecId;
                checkRoomImgByBuildingEntity.userId = userId;
                checkRoomImgByBuildingEntity.projectId = projectId;
                checkRoomImgByBuildingEntity.url = entity.url;
                checkRoomImgDao.save(checkRoomImgByBuildingEntity);
            }

        }
    }

    /**
     * Success completion. The notification changes to the finish hint, the entity is stored as
     * done with processInfo, and a broadcast with isDone true goes out. The slot is then freed and
     * handed to a waiting entity if there is one; otherwise runningCount is lowered.
     */
    public final void onTaskDone(int notificationId, CheckBuildingEntity checkBuildingEntity, String processInfo) {
        updateNotification(notificationId, checkBuildingEntity.checkBatchName,
                checkBuildingEntity.buildingName, checkBuildingEntity.type, getApplicationContext().getString(R.string.deal_cache_finish_hint));
        persistEntityState(checkBuildingEntity, "book.zip.state.download.done", processInfo);
        sendDownloadBroadcast(checkBuildingEntity._id, checkBuildingEntity.type, true);
        removeActiveEntity(checkBuildingEntity._id);
        if (!startNextWaiting()) {
            decrementRunningAndStop();
        }
    }

    /**
     * Shared completion for failures and empty results. It follows the same slot and count rules
     * as onTaskDone, but uses the given hint and state, and stores an empty processInfo.
     */
    public final void finishTask(int notificationId, CheckBuildingEntity entity, String hint, String state) {
        updateNotification(notificationId, entity.checkBatchName, entity.buildingName, entity.type, hint);
        setEntityState(entity, state);
        sendDownloadBroadcast(entity._id, entity.type, true);
        removeActiveEntity(entity._id);
        if (!startNextWaiting()) {
            decrementRunningAndStop();
        }
    }

    public final void setEntityState(CheckBuildingEntity checkBuildingEntity, String bookZipState) {
        persistEntityState(checkBuildingEntity, bookZipState, "");
    }

    /**
     * Stamps the entity with the current device ecId, customer id and project id before saving.
     * The stored row is therefore keyed to whoever is signed in at the moment the state changes.
     */
    public final void persistEntityState(CheckBuildingEntity entity, String bookZipState, String processInfo) {
        CheckBuildingDao checkBuildingDao = new CheckBuildingDao();
        entity.bookZipState = bookZipState;
        entity.ecId = DeviceInfoUtils.getEcId(getApplicationContext());
        entity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
        entity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
        entity.processInfo = processInfo;
        checkBuildingDao.save(entity);
    }

    /**
     * The "download_url" extra carries the entity _id, not a URL. "switch.download.state" is false
     * only for the in-progress broadcasts sent in the middle of processing.
     */
    public final void sendDownloadBroadcast(String _id, String _type, boolean isDone) {
        Intent intent = new Intent();
        intent.setAction("cn.dns.intent.action.bookshelf.download.update");
        intent.putExtra("download_url", _id);
        intent.putExtra("download_type", _type);
        intent.putExtra("switch.download.state", isDone);
        sendBroadcast(intent);
    }

    public final Notification buildStartNotification(String batchName, String buildingName, String type) {
        String title = getApplicationContext().getString(R.string.deal_cache_start_hint);
        String suffix = "";
        // Type "1" and type "2" each append their own footer hint. Any other type gets no suffix.
        // A null type throws here.
        if (type.equals("1")) {
            suffix = getApplicationContext().getString(R.string.check_download_type_1_footer_hint);
        } else if (type.equals("2")) {
            suffix = getApplicationContext().getString(R.string.check_download_type_2_footer_hint);
        }

        // The PendingIntent wraps an empty Intent. From Android M on it is created immutable,
        // because newer platforms reject PendingIntents that declare neither FLAG_IMMUTABLE nor
        // FLAG_MUTABLE.
        PendingIntent intent = PendingIntent.getActivity(this, 0, new Intent(),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

        return new NotificationCompat.Builder(getApplicationContext(), NotificationHelper.CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(batchName + ":" + buildingName + suffix)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .setContentIntent(intent)
                .build();
    }

    /**
     * Builds the final notification for a task. Batch, building and the type suffix form the
     * title, and the result message forms the text. Unlike the start notification it is
     * auto-cancel rather than ongoing.
     */
    public final Notification buildProgressNotification(String batchName, String buildingName, String type, String content) {
        String suffix = "";
        if (type.equals("1")) {
            suffix = getApplicationContext().getString(R.string.check_download_type_1_footer_hint);
        } else if (type.equals("2")) {
            suffix = getApplicationContext().getString(R.string.check_download_type_2_footer_hint);
        }

        PendingIntent intent = PendingIntent.getActivity(this, 0, new Intent(),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

        return new NotificationCompat.Builder(getApplicationContext(), NotificationHelper.CHANNEL_ID)
                .setContentTitle(batchName + ":" + buildingName + suffix)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setAutoCancel(true)
                .setContentIntent(intent)
                .build();
    }

    /**
     * Replaces the ongoing notification under the same id. The id leaves notificationIds first, so
     * a later stop command no longer cancels this final notification.
     */
    public final void updateNotification(int notificationId, String batchName, String buildingName, String type, String content) {
        NotificationManager notificationService = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationService.cancel(notificationId);
        notificationIds.remove(TextSpanUtils.unboxOrZero(notificationId));
        notificationService.notify(notificationId, buildProgressNotification(batchName, buildingName, type, content));
    }

    public void startUnitDownload(final int notificationId, final CheckBuildingEntity checkBuildingEntity) {
        // Handler() with no Looper binds to the calling thread's Looper. This method is reached
        // from onStart or from other Handler callbacks, so handleMessage and every database write
        // in it run on the main thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                StateHolder holder = new StateHolder();
                switch (msg.what) {
                    // A message with what 0 means a failed load. It comes either from a result
                    // whose index is not 2, or from an exception that leaves the new Message at
                    // its default what of 0.
                    case 0:

                        callFinishTask(CheckRoomProjectInsertDbServiceV4.this, notificationId, checkBuildingEntity,
                                getApplicationContext().getString(R.string.net_error_hint), "book.zip.state.download.fail");
                        break;
                    case 2:
                        holder = (StateHolder) msg.obj;
                        CheckUnitListEntity checkUnitListEntity = (CheckUnitListEntity) holder.payload;
                        {
                            // Existing unit, floor and room rows for this batch, building, user,
                            // project and type are deleted before the empty-result check. A reload
                            // that returns no rows therefore leaves the building empty.
                            deleteExistingRecords(checkBuildingEntity);


                            // An empty list finishes the task as done and shows the server
                            // message. No tree is saved and the reload-time preference is not
                            // updated.
                            if (checkUnitListEntity.rows.size() == 0) {

                                callFinishTask(CheckRoomProjectInsertDbServiceV4.this, notificationId, checkBuildingEntity,
                                        checkUnitListEntity.resultEntity.msg, "book.zip.state.download.done");

                            } else {
                                saveUnitTree(checkBuildingEntity, checkUnitListEntity.rows);
                                // The clear check runs after the tree is saved. On a pending stop
                                // command, handleClearRequest reports failure and lowers
                                // runningCount. Otherwise the entity is re-marked in progress, the
                                // reload time is set to the device clock, and the task completes.
                                if (!callHandleClear(CheckRoomProjectInsertDbServiceV4.this, notificationId, checkBuildingEntity)) {
                                    callSetEntityState(CheckRoomProjectInsertDbServiceV4.this, checkBuildingEntity, "book.zip.state.download.ing");
                                    callSendBroadcast(CheckRoomProjectInsertDbServiceV4.this, checkBuildingEntity._id, checkBuildingEntity.type, false);

                                    HousekeeperPrefs.setProblemByBuildingTime(getApplicationContext(),
                                            checkBuildingEntity.checkBatchId + "_" + checkBuildingEntity.buildingId,
                                            DateUtils.getCurrentDateTime());
                                    callOnTaskDone(CheckRoomProjectInsertDbServiceV4.this, notificationId, checkBuildingEntity, "");
                                }

                                //网络数据保存到数据库
                            }


                        }
                        break;
                }
            }

            public final void deleteExistingRecords(CheckBuildingEntity building) {
                CheckUnitDao checkUnitDao = new CheckUnitDao();
                checkUnitDao.deleteByType(building.checkBatchId, building.buildingId,
                        DeviceInfoUtils.getCustomerId(getApplicationContext()),
                        DeviceInfoUtils.getProjectId(getApplicationContext()), building.type);
                CheckFloorDao checkFloorDao = new CheckFloorDao();
                checkFloorDao.deleteBatch(building.checkBatchId, building.buildingId,
                        DeviceInfoUtils.getCustomerId(getApplicationContext()),
                        DeviceInfoUtils.getProjectId(getApplicationContext()), building.type);
                CheckRoomDao checkRoomDao = new CheckRoomDao();
                checkRoomDao.deleteByBuilding(building.checkBatchId, building.buildingId,
                        DeviceInfoUtils.getCustomerId(getApplicationContext()),
                        DeviceInfoUtils.getProjectId(getApplicationContext()), building.type);
            }

            // Walks the unit → floor → room tree and stamps each node with the device identity and
            // the parent keys. The composite _id is built from status, batch, building, unit,
            // floor, room id and type. Example: status "1", batch "B7", building "K3", unit "U2",
            // floor "5", room "9", type "1" gives unit "1_B7_K3_U2_1", floor "1_B7_K3_U2_5_1" and
            // room "1_B7_K3_U2_5_9_1". Rooms are saved per floor and floors per unit, with units
            // saved last in one batch.
            public final void saveUnitTree(CheckBuildingEntity entity,
                                      ArrayList<CheckUnitEntity> checkUnitEntities) {
                ArrayList<CheckUnitEntity> checkUnitEntityList = new ArrayList<>();
                ArrayList<CheckFloorEntity> checkFloorEntities;
                ArrayList<CheckRoomEntity> checkRoomEntities;
                CheckFloorEntity checkFloorEntity;
                CheckRoomEntity checkRoomEntity;
                for (CheckUnitEntity unitEntity : checkUnitEntities) {
                    unitEntity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                    unitEntity.ecId = DeviceInfoUtils.getEcId(getApplicationContext());
                    unitEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                    unitEntity.checkBatchID = entity.checkBatchId;
                    unitEntity.checkBuildingId = entity.id;
                    unitEntity.buildingId = entity.buildingId;
                    unitEntity.type = entity.type;
                    unitEntity._id = unitEntity.status + "_" + entity.checkBatchId + "_" + entity.buildingId
                            + "_" + unitEntity.buildUnitID + "_" + entity.type;
                    checkUnitEntityList.add(unitEntity);
                    if (unitEntity.checkFloorList.size() > 0) {
                        checkFloorEntities = new ArrayList<>();
                        for (int i = 0; i < unitEntity.checkFloorList.size(); i++) {
                            checkFloorEntity = unitEntity.checkFloorList.get(i);
                            checkFloorEntity.ecId = DeviceInfoUtils.getEcId(getApplicationContext());
                            checkFloorEntity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                            checkFloorEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                            checkFloorEntity.checkBatchId = entity.checkBatchId;
                            checkFloorEntity.checkBuildingId = entity.id;
                            checkFloorEntity.buildingId = entity.buildingId;
                            checkFloorEntity.buildUnitId = unitEntity.buildUnitID;
                            checkFloorEntity.status = unitEntity.status;
                            checkFloorEntity.type = entity.type;
                            checkFloorEntity._id = unitEntity.status + "_" + entity.checkBatchId + "_" + entity.buildingId
                                    + "_" + unitEntity.buildUnitID + "_" + checkFloorEntity.floor + "_" + entity.type;
                            checkFloorEntities.add(checkFloorEntity);
                            if (checkFloorEntity.checkRoomList.size() > 0) {
                                checkRoomEntities = new ArrayList<>();
                                for (CheckRoomEntity checkRoomEntity1 : checkFloorEntity.checkRoomList) {
                                    checkRoomEntity = checkRoomEntity1;
                                    checkRoomEntity.ecId = DeviceInfoUtils.getEcId(getApplicationContext());
                                    checkRoomEntity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                                    checkRoomEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                                    checkRoomEntity.checkBatchID = entity.checkBatchId;
                                    checkRoomEntity.checkBuildingId = entity.id;
                                    checkRoomEntity.buildingId = entity.buildingId;
                                    checkRoomEntity.buildUnitID = unitEntity.buildUnitID;
                                    checkRoomEntity.buildUnit = unitEntity.buildUnit;
                                    checkRoomEntity.floor = checkFloorEntity.floor;
                                    // Rooms and floors take status from their unit, so every node
                                    // under a unit shares the unit's status prefix in its _id.
                                    checkRoomEntity.status = unitEntity.status;
                                    checkRoomEntity.type = entity.type;
                                    checkRoomEntity._id = unitEntity.status + "_" + entity.checkBatchId + "_" + entity.buildingId
                                            + "_" + unitEntity.buildUnitID + "_" + checkFloorEntity.floor + "_" + checkRoomEntity.id + "_" + entity.type;
                                    checkRoomEntities.add(checkRoomEntity);
                                }
                                (new CheckRoomDao()).saveAll(checkRoomEntities);

                            }
                        }
                        (new CheckFloorDao()).saveAll(checkFloorEntities);

                    }
                }
                (new CheckUnitDao()).saveAll(checkUnitEntityList);
            }
        };
        // The blocking API call runs on a plain background thread, and only the resulting Message
        // crosses to the main-thread Handler. Index 2 carries the StateHolder as msg.obj; any
        // other index sends what 0.
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    StateHolder holder = new HousekeeperApi(getApplicationContext())
                            .loadCheckRoomsByBuilding(checkBuildingEntity.checkBatchId,
                                    checkBuildingEntity.id);

                    if (holder.index == 2) {
                        msg.what = holder.index;
                        msg.obj = holder;
                    } else {
                        msg.what = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Requests every problem room of the building in one call, using page "1" and rowCount "-1".
     * On success with a non-empty list, it stores the server-supplied time under the
     * "batchId_buildingId" key and completes the task. A failed response, an empty list and a
     * transport error all end the task as failed with the network error hint.
     */
    public void fetchRooms(int notificationId, CheckBuildingEntity checkBuildingEntity) {
        Map<String, String> params = new HashMap<>();
        params.put("type", checkBuildingEntity.type);
        params.put("checkBuildingId", checkBuildingEntity.id);
        params.put("checkBatchId", checkBuildingEntity.checkBatchId);
        params.put("current", "1");
        params.put("rowCount", "-1");
        RetrofitManager.getService()
                .getCheckProblemRoomIdList(params)
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new SimpleObserver<HttpResponse<CheckRoomResp>>() {

                    @Override
                    public void onNext(@NonNull HttpResponse<CheckRoomResp> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            CheckRoomResp checkRoomResp = httpResponse.getResult();
                            if (checkRoomResp != null && !ListUtils.isEmpty(checkRoomResp.checkRoomList)) {
                                //保存数据，更新checkBatchID_buildingId
                                HousekeeperPrefs.setProblemByBuildingTime(getApplicationContext(),
                                        checkBuildingEntity.checkBatchId + "_" + checkBuildingEntity.buildingId,
                                        checkRoomResp.time);
                                callOnTaskDone(CheckRoomProjectInsertDbServiceV4.this, notificationId, checkBuildingEntity, "");
                                return;
                            }
                        }
                        callFinishTask(CheckRoomProjectInsertDbServiceV4.this, notificationId, checkBuildingEntity,
                                getApplicationContext().getString(R.string.net_error_hint), "book.zip.state.download.fail");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.e("验房房间下载", e);
                        callFinishTask(CheckRoomProjectInsertDbServiceV4.this, notificationId, checkBuildingEntity,
                                getApplicationContext().getString(R.string.net_error_hint), "book.zip.state.download.fail");
                    }
                });
    }

    public void startSupplierDownload(final int notificationId, final CheckBuildingEntity checkBuildingEntity) {
        // Bound to the calling thread's Looper like the unit handler. Relation clearing, saving
        // and the hand-off to startUnitDownload all run on that thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                StateHolder holder = new StateHolder();
                switch (msg.what) {
                    case 0:
                        callFinishTask(CheckRoomProjectInsertDbServiceV4.this, notificationId, checkBuildingEntity,
                                getApplicationContext().getString(R.string.net_error_hint), "book.zip.state.download.fail");
                        break;
                    case 2:
                        holder = (StateHolder) msg.obj;
                        SupplierRelationListEntity supplierRelationListEntity = (SupplierRelationListEntity) holder.payload;
                        {
                            // Supplier relations are removed by checkBatchId and the
                            // check-building id (building.id). The unit path deletes by buildingId
                            // instead.
                            clearExistingRelations(checkBuildingEntity);


                            // An empty time from the server is the empty-result case. The task
                            // finishes as done with the server message, and the unit download is
                            // skipped.
                            if (MaxLengthWatcher.isEmptyValue(supplierRelationListEntity.time)) {
                                callFinishTask(CheckRoomProjectInsertDbServiceV4.this, notificationId, checkBuildingEntity,
                                        supplierRelationListEntity.resultEntity.msg, "book.zip.state.download.done");

                            } else {
                                saveBuildUnitRelations(checkBuildingEntity, supplierRelationListEntity.buildUnit);
                                saveRoomRelations(checkBuildingEntity, supplierRelationListEntity.room);
                                // The reload time comes from the server response, not the device
                                // clock. It is stored under the same "batchId_buildingId" key
                                // format as the unit path uses for its own preference.
                                HousekeeperPrefs.setSupplierRelationTime(getApplicationContext(),
                                        checkBuildingEntity.checkBatchId + "_" + checkBuildingEntity.buildingId,
                                        supplierRelationListEntity.time);
                                // When no stop command is pending, the entity is broadcast as
                                // still in progress, and the unit download starts under the same
                                // notification. That unit download completes the task and releases
                                // the slot, so this branch does not call onTaskDone itself.
                                if (!callHandleClear(CheckRoomProjectInsertDbServiceV4.this, notificationId, checkBuildingEntity)) {
                                    callSetEntityState(CheckRoomProjectInsertDbServiceV4.this, checkBuildingEntity, "book.zip.state.download.ing");
                                    callSendBroadcast(CheckRoomProjectInsertDbServiceV4.this, checkBuildingEntity._id, checkBuildingEntity.type, false);

                                    startUnitDownload(notificationId, checkBuildingEntity);
                                }

                                //网络数据保存到数据库
                            }


                        }
                        break;
                }
            }

            public final void clearExistingRelations(CheckBuildingEntity building) {
                new SupplierBuildUnitRelationDao().deleteRelations(building.checkBatchId,
                        building.id,
                        DeviceInfoUtils.getCustomerId(getApplicationContext()),
                        DeviceInfoUtils.getProjectId(getApplicationContext()), building.type);
                new SupplierRoomRelationDao().deleteRoomRelations(building.checkBatchId,
                        building.id,
                        DeviceInfoUtils.getCustomerId(getApplicationContext()),
                        DeviceInfoUtils.getProjectId(getApplicationContext()), building.type);
            }

            // Each build-unit relation gets the device identity and batch, check-building and type
            // keys. Its _id joins batch, building, check-building, part, build unit, supplier and
            // type. Example: "B7_K3_C1_P2_U2_S4_1".
            public final void saveBuildUnitRelations(CheckBuildingEntity entity,
                                                ArrayList<SupplierBuildUnitRelationEntity> buildUnitEntities) {
                ArrayList<SupplierBuildUnitRelationEntity> relationEntityList = new ArrayList<>();
                for (SupplierBuildUnitRelationEntity relationEntity : buildUnitEntities) {
                    relationEntity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                    relationEntity.ecId = DeviceInfoUtils.getEcId(getApplicationContext());
                    relationEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                    relationEntity.checkBatchID = entity.checkBatchId;
                    relationEntity.checkBuildingID = entity.id;
                    relationEntity.type = entity.type;
                    relationEntity._id = entity.checkBatchId + "_" + entity.buildingId + "_"
                            + relationEntity.checkBuildingID + "_" + relationEntity.partID + "_"
                            + relationEntity.buildUnitID + "_" + relationEntity.supplierID + "_" + entity.type;
                    relationEntityList.add(relationEntity);
                }
                new SupplierBuildUnitRelationDao().saveAll(relationEntityList);

            }

            // Same stamping as the build-unit relations, with roomID added between buildUnitID and
            // supplierID in the _id. Example: "B7_K3_C1_P2_U2_R9_S4_1".
            public final void saveRoomRelations(CheckBuildingEntity entity,
                                           ArrayList<SupplierRoomRelationEntity> roomRelationEntities) {
                ArrayList<SupplierRoomRelationEntity> relationEntityList = new ArrayList<>();
                for (SupplierRoomRelationEntity relationEntity : roomRelationEntities) {
                    relationEntity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                    relationEntity.ecId = DeviceInfoUtils.getEcId(getApplicationContext());
                    relationEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                    relationEntity.checkBatchID = entity.checkBatchId;
                    relationEntity.checkBuildingID = entity.id;
                    relationEntity.type = entity.type;
                    relationEntity._id = entity.checkBatchId + "_" + entity.buildingId + "_"
                            + relationEntity.checkBuildingID + "_" + relationEntity.partID + "_"
                            + relationEntity.buildUnitID + "_" + relationEntity.roomID + "_"
                            + relationEntity.supplierID + "_" + entity.type;
                    relationEntityList.add(relationEntity);
                }
                new SupplierRoomRelationDao().saveAll(relationEntityList);
            }
        };
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    StateHolder holder = new HousekeeperApi(getApplicationContext())
                            .loadSupplierRelationsV1(checkBuildingEntity.checkBatchId,
                                    checkBuildingEntity.id, checkBuildingEntity.type);

                    if (holder.index == 2) {
                        msg.what = holder.index;
                        msg.obj = holder;
                    } else {
                        msg.what = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Returns true when a stop command has arrived, and the caller must then stop processing this
     * task. When clearDbService is set, all tables are cleared and shared services reinitialised
     * before the failure is shown. In both true cases runningCount is lowered, without starting a
     * waiting entity.
     */
    public final boolean handleClearRequest(int notificationId, CheckBuildingEntity checkBuildingEntity) {
        if (clearAll && clearDbService) {
            HousekeeperDbHelper.getInstance().clearAllTables(getApplicationContext());
            HousekeeperDbHelper.getInstance().initSharedServices(getApplicationContext());
            showFailure(notificationId, checkBuildingEntity);
            decrementRunningAndStop();
            return true;
        } else if (clearAll && !clearDbService) {
            showFailure(notificationId, checkBuildingEntity);
            decrementRunningAndStop();
            return true;
        }
        return false;
    }

    /**
     * Replaces the notification with the clear-table hint and persists the entity as failed. No
     * broadcast is sent.
     */
    public final void showFailure(int notificationId, CheckBuildingEntity entity) {
        updateNotification(notificationId, entity.checkBatchName, entity.buildingName, entity.type,
                getApplicationContext().getString(R.string.user_safe_center_clear_table_hint));
        persistEntityState(entity, "book.zip.state.download.fail", "");
    }

    public final void registerStopReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cmd.stop.service");
        // From Android 13 (TIRAMISU) on, a runtime receiver must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stopReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stopReceiver, intentFilter);
        }
    }


    public class ClearNotificationReceiver extends BroadcastReceiver {

        public ClearNotificationReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a "cmd" extra equal to 36 acts. Any other value, or a missing extra (read as
            // -1), is ignored.
            int action = intent.getIntExtra("cmd", -1);
            if (action == 36) {
                clearDbService = intent.getBooleanExtra("clear_db_service", false);
                // Sets the flags that handleClearRequest checks later. Tasks already past that
                // check, and tasks still waiting in the queue, are not affected here.
                clearAll = true;
                // Cancels only the ongoing start notifications still tracked. Notifications
                // already replaced by updateNotification stay visible.
                for (int notificationId : notificationIds) {
                    NotificationManager notificationService = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationService.cancel(notificationId);
                }
            }
        }
    }

    /**
     * Synchronized together with decrementRunningAndStop so that the read-modify-write on
     * runningCount cannot interleave.
     */
    public final synchronized void incrementRunning() {
        runningCount++;
    }

    public final synchronized void decrementRunningAndStop() {
        // Only the exact transition to zero calls stopSelf. An extra decrement would take the
        // count below zero, and after that stopSelf would never be reached.
        if (--runningCount == 0) {
            stopSelf();
        }
    }

    // Static accessors used by the inner classes
    public static void callFinishTask(CheckRoomProjectInsertDbServiceV4 service, int notificationId, CheckBuildingEntity checkBuildingEntity, String msg, String state) {
        service.finishTask(notificationId, checkBuildingEntity, msg, state);
    }

    public static boolean callHandleClear(CheckRoomProjectInsertDbServiceV4 service, int notificationId, CheckBuildingEntity checkBuildingEntity) {
        return service.handleClearRequest(notificationId, checkBuildingEntity);
    }

    /**
     * Returns the live synchronized set itself, not a copy, as a raw Set.
     */
    public static Set getActiveEntities(CheckRoomProjectInsertDbServiceV4 service) {
        return service.activeEntities;
    }

    public static void callSetEntityState(CheckRoomProjectInsertDbServiceV4 service, CheckBuildingEntity entity, String state) {
        service.setEntityState(entity, state);
    }

    /**
     * Returns the live notificationIds set itself, as a raw Set.
     */
    public static Set getNotificationIds(CheckRoomProjectInsertDbServiceV4 service) {
        return service.notificationIds;
    }

    public static void callSendBroadcast(CheckRoomProjectInsertDbServiceV4 service, String id, String type, boolean isDone) {
        service.sendDownloadBroadcast(id, type, isDone);
    }

    public static void callOnTaskDone(CheckRoomProjectInsertDbServiceV4 service, int notificationId, CheckBuildingEntity entity, String info) {
        service.onTaskDone(notificationId, entity, info);
    }
}
