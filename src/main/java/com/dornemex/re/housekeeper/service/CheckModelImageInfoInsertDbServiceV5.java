/*
 * Runs as a started Android service that fills the local database with check data from the server,
 * then pre-fetches images into Glide's cache, reporting progress through a notification, a
 * per-user state row and a broadcast. Each onStart counts one task, records the state as in
 * progress and picks a chain from the intent's downloadType: suppliers, then check parts, room
 * base info and model images; or the room pages alone; or the images alone. Every network step
 * pairs a worker thread with a Handler on the service's main looper. The time steps compare a
 * server timestamp with one stored in preferences to decide whether to reload or skip. A command
 * broadcast can mark the run as cleared, after which later checkpoints stop the chain, and the
 * service stops itself once its task count returns to zero.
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
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.CheckItemEntity;
import com.dornemex.re.housekeeper.model.CheckItemQuestionEntity;
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.model.CheckRoomBaseInfoEntity;
import com.dornemex.re.housekeeper.model.CheckRoomBaseInfoListEntity;
import com.dornemex.re.housekeeper.model.CheckRoomModelImgListEntity;
import com.dornemex.re.housekeeper.model.SupplierEntity;
import com.dornemex.re.housekeeper.model.SupplierListEntity;
import com.dornemex.re.housekeeper.utils.NotificationHelper;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.HousekeeperPrefs;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

import app.remote.HousekeeperApi;

import app.dao.CheckItemQuestionDao;
import app.dao.CheckPartDao;
import app.dao.CheckItemDao;
import app.dao.CheckRoomBaseInfoDao;
import app.dao.SupplierDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import app.db.HousekeeperDbHelper;

public class CheckModelImageInfoInsertDbServiceV5 extends Service {
    public static final String SERVICE_NAME = "com.dornemex.re.housekeeper.service.CheckModelImageInfoInsertDbService";
    /**
     * Fixed id shared by every task's start and finish notifications, so concurrent tasks replace
     * each other's notification rather than stacking.
     */
    public final int notificationId = 1007;
    /**
     * Ids of notifications shown as in progress: added when the start notification is posted and
     * removed when a finish notification replaces it; being a set, repeated adds of the same id
     * keep one entry.
     */
    public Set<Integer> notificationIds = new HashSet<>();
    /**
     * Only when this is true does each step show a Toast with debug text.
     */
    public boolean debug = false;
    public CmdReceiver cmdReceiver;

    /**
     * Count of onStart calls whose chain has not yet reached finishTask; the service stops itself
     * when it drops back to zero.
     */
    public volatile int runningTasks;
    public BroadcastReceiver shutdownReceiver;
    /**
     * Set by the cancel command: clearDbService says whether the base info tables are wiped, and
     * clearDone marks that a cancel arrived. Both are reset only in onCreate, so once a cancel
     * arrives every later checkpoint in this service instance stops its chain.
     */
    public volatile boolean clearDbService;
    public volatile boolean clearDone;

    /**
     * Registered for the "cmd.stop.service" action in registerCmdReceiver and acts only on command
     * 36; any other value, or a missing extra read as -1, is ignored.
     */
    public class CmdReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int cmd = intent.getIntExtra("cmd", -1);

            if (cmd == 36) {
                // If the stored state still says in progress, it is rewritten as failed, so a
                // later onStart is not turned away by isDownloading.
                boolean downloading = isDownloading();
                if (downloading) {
                    HousekeeperDbHelper.getInstance().initSharedServices(context);
                    resetDownloadState();
                }

                clearDbService = intent.getBooleanExtra("clear_db_service", false);

                // With the flag set, the base info tables are wiped now; skipIfCleared wipes them
                // again when a running chain reaches its next checkpoint.
                if (clearDbService) {
                    HousekeeperDbHelper.getInstance().initSharedServices(context);
                    HousekeeperDbHelper.getInstance().clearBaseInfoTables(context);
                }

                // Only marks the cancel; a running chain keeps going until it reaches a checkpoint
                // in skipIfCleared.
                clearDone = true;

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Removes the ongoing start notification; a later checkpoint may post the clear
                // hint under the same id.
                notificationManager.cancel(notificationId);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is driven only through start
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        // The command receiver is created here but registered only in onStart, while the shutdown
        // receiver below is registered at once.
        cmdReceiver = new CmdReceiver();
        clearDbService = false;
        clearDone = false;

        super.onCreate();

        shutdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any "action_shutdown_task_all" broadcast stops the service, whatever
                // runningTasks holds.
                stopSelf();
            }
        };
        registerAppReceiver(shutdownReceiver, new IntentFilter("action_shutdown_task_all"));
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example cmdReceiver when onStart never ran; the catch lets onDestroy
        // still reach super.onDestroy.
        try {
            unregisterReceiver(cmdReceiver);
            unregisterReceiver(shutdownReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Counted before any early return, so each exit path below balances it with exactly one
        // finishTask.
        startTask();

        registerCmdReceiver();

        // A null intent carries no entity or download type, so the task ends at once.
        if (intent == null) {
            finishTask();
            return;
        }

        // bOnServiceTerminate lets a caller take over a run whose stored state still shows in
        // progress; without it, such a start is dropped.
        boolean isOnServiceTerminate = intent.getBooleanExtra("bOnServiceTerminate", false);
        boolean isDownloading = isDownloading();

        // Example: with stored state "book.zip.state.download.ing" and no flag, this start ends;
        // with the same state and the flag, the state is reset to failed and the new run proceeds.
        if (isDownloading && !isOnServiceTerminate) {
            finishTask();
            return;
        }

        if (isDownloading && isOnServiceTerminate) {
            HousekeeperDbHelper.getInstance().initSharedServices(getApplicationContext());
            resetDownloadState();
        }

        // saveDownloadState stamps this entity with the current user and project and sets its _id
        // before the broadcast below reads that id.
        CheckRoomBaseInfoEntity entity = (CheckRoomBaseInfoEntity) intent.getSerializableExtra("CheckRoomBaseInfoEntity");
        entity.processInfo = "";
        saveDownloadState(getApplicationContext(), entity, "book.zip.state.download.ing", "");
        // The first broadcast passes true for switch.download.state, as do the failure and
        // completion paths; per-step progress updates pass false.
        sendDownloadUpdate(entity._id, true);

        dispatchDownload(entity, intent);
    }

    public final void dispatchDownload(CheckRoomBaseInfoEntity entity, Intent intent) {
        // All three chains share the id returned here, which is always the fixed notificationId.
        int notificationId = showStartNotification();

        String downloadType = intent.getStringExtra("downloadType");
        // A value that isEmptyValue accepts, or "0", runs the full chain starting with suppliers;
        // "1" loads only the room pages and then the model image check; any other value downloads
        // only the images.
        if (MaxLengthWatcher.isEmptyValue(downloadType) || downloadType.equals("0")) {
            syncSupplierList(notificationId, entity);
        } else if (downloadType.equals("1")) {
            downloadRoomPage(notificationId, entity, 1);
        } else {
            startImgDownload(notificationId, entity);
        }
    }

    /**
     * First step of the full chain: fetches the supplier list on a worker thread, then on the main
     * thread replaces this user's cached suppliers, stores the list's time and moves on to
     * syncCheckParts; a failed request ends the task as failed.
     */
    public void syncSupplierList(final int id, final CheckRoomBaseInfoEntity entity) {
        // The no-argument Handler binds to the looper of the thread that creates it, here the
        // service's main thread, so handleMessage and the DAO writes it makes run there rather
        // than on the worker.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                StateHolder response = new StateHolder();
                switch (msg.what) {
                    case 2:
                        response = (StateHolder) msg.obj;
                        SupplierListEntity supplierListEntity = (SupplierListEntity) response.payload;
                        // Old supplier rows for this ec and customer are deleted even when the new
                        // list is empty, so an empty response clears the cache.
                        refreshSupplierCache(entity);

                        if (supplierListEntity.supplierList.size() != 0) {
                            prepareSuppliers(supplierListEntity.supplierList);
                            continueWithSuppliers(id, entity, supplierListEntity);
                        } else {
                            continueWithSuppliers(id, entity, supplierListEntity);
                        }
                        break;
                    case 0:
                        showNotification(id, getApplicationContext().getString(R.string.net_error_hint));
                        saveDownloadState(getApplicationContext(), entity, "book.zip.state.download.fail", "");
                        sendDownloadUpdate(entity._id, true);
                        finishTask();
                        break;
                }
            }

            public final void prepareSuppliers(ArrayList<SupplierEntity> supplierList) {
                if (supplierList.size() != 0) {
                    for (SupplierEntity supplierEntity: supplierList) {
                        // Each supplier is stamped with the current ec, customer and project ids
                        // before saveAll, matching the keys refreshSupplierCache deletes by on the
                        // next run.
                        supplierEntity.ecId = DeviceInfoUtils.getEcId(getApplicationContext());
                        supplierEntity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                        supplierEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                    }
                    SupplierDao supplierDao = new SupplierDao();
                    supplierDao.saveAll(supplierList);
                }
            }

            public final void continueWithSuppliers(int id, CheckRoomBaseInfoEntity entity, SupplierListEntity supplierListEntity) {
                // The time is stored before the cancel check, so a cancelled run still records the
                // new supplier list time.
                HousekeeperPrefs.setSupplierListTime(getApplicationContext(), supplierListEntity.time);
                // Checkpoint: after a cancel, this ends the task instead of starting the next
                // request.
                if (skipIfCleared(id, entity)) return;
                saveDownloadState(getApplicationContext(), entity, "book.zip.state.download.ing", "");
                sendDownloadUpdate(entity._id, false);
                syncCheckParts(id, entity);
            }

            public final void refreshSupplierCache(CheckRoomBaseInfoEntity entity) {
                SupplierDao supplierDao = new SupplierDao();
                supplierDao.deleteByEcAndUser(DeviceInfoUtils.getEcId(getApplicationContext()), DeviceInfoUtils.getCustomerId(getApplicationContext()));
            }
        };
        new Thread() {
            @Override
            public void run() {
                // A new Message has what == 0, so an exception thrown by the request leaves it at
                // 0 and the handler takes the failure branch.
                Message msg = new Message();
                try {
                    HousekeeperApi request = new HousekeeperApi(getApplicationContext());
                    StateHolder response = request.loadSupplierList();
                    // Only index 2 counts as success and carries the response; every other index
                    // maps to the failure code 0.
                    switch (response.index) {
                        case 2:
                            msg.what = response.index;
                            msg.obj = response;
                            break;
                        default:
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
     * Reached from syncCheckParts when the check parts are current; it decides whether the room
     * pages must be reloaded before the model image check runs.
     */
    public final void syncRoomBaseInfo(final int id, final CheckRoomBaseInfoEntity entity) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                StateHolder response = new StateHolder();
                switch (msg.what) {
                    case 2:
                        response = (StateHolder) msg.obj;
                        BaseEntity.ResultEntity result = (BaseEntity.ResultEntity) response.payload;

                        // Four cases: with both times empty, or only the local one empty, the
                        // pages reload from page 1; an empty server time with a stored local time
                        // skips to the model image check; with both present, the parsed dates
                        // decide.
                        String timeLocal = HousekeeperPrefs.getRoomPartTime(getApplicationContext());

                        // reload the room pages only when the server time is newer than the stored one
                        if (MaxLengthWatcher.isEmptyValue(result.data) && MaxLengthWatcher.isEmptyValue(timeLocal)) {
                            downloadRoomPage(id, entity, 1);
                        } else if (MaxLengthWatcher.isEmptyValue(result.data) && !MaxLengthWatcher.isEmptyValue(timeLocal)) {
                            syncModelImageInfo(id, entity);
                        } else if (!MaxLengthWatcher.isEmptyValue(result.data) && MaxLengthWatcher.isEmptyValue(timeLocal)) {
                            downloadRoomPage(id, entity, 1);
                        } else if (!MaxLengthWatcher.isEmptyValue(result.data) && !MaxLengthWatcher.isEmptyValue(timeLocal)) {
                            Date dateServer = DateUtils.parseDate(result.data, "yyyy-MM-dd HH:mm:ss");

                            Date dateLocal = DateUtils.parseDate(timeLocal, "yyyy-MM-dd HH:mm:ss");

                            // A result of 1 (server later) reloads, while 0 and -1 go straight on
                            // to syncModelImageInfo.
                            if (DateUtils.compareDates(dateServer, dateLocal) == 1) {
                                downloadRoomPage(id, entity, 1);
                            } else if (DateUtils.compareDates(dateServer, dateLocal) == 0) {
                                syncModelImageInfo(id, entity);
                            } else if (DateUtils.compareDates(dateServer, dateLocal) == -1) {
                                syncModelImageInfo(id, entity);
                            }
                        }
                        break;
                    case 0:
                        // a failed time request skips to the next step
                        syncModelImageInfo(id, entity);
                        break;
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    HousekeeperApi request = new HousekeeperApi(getApplicationContext());
                    StateHolder response = request.loadCheckItemTime();
                    switch (response.index) {
                        case 2:
                            msg.what = response.index;
                            msg.obj = response;
                            break;
                        default:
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
     * Last decision of the full chain and of the room-page chain: compares the server image time
     * with the stored model image time, downloading the images only when needed and otherwise
     * closing the task as done with no progress text.
     */
    public final void syncModelImageInfo(final int id, final CheckRoomBaseInfoEntity entity) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                StateHolder response = new StateHolder();
                switch (msg.what) {
                    case 2:
                        response = (StateHolder) msg.obj;
                        BaseEntity.ResultEntity result = (BaseEntity.ResultEntity) response.payload;

                        String timeLocal = HousekeeperPrefs.getRoomModelImgTime(getApplicationContext());

                        // download the images only when the server time is newer than the stored one
                        if (MaxLengthWatcher.isEmptyValue(result.data) && MaxLengthWatcher.isEmptyValue(timeLocal)) {
                            // The local image time is stored only by onAllDownloaded, so while it
                            // is empty the images are downloaded even if the server sent no time.
                            startImgDownload(id, entity);
                        } else if (MaxLengthWatcher.isEmptyValue(result.data) && !MaxLengthWatcher.isEmptyValue(timeLocal)) {
                            // An empty server time with a stored local time is treated as up to
                            // date.
                            onDownloadDone(id, entity, "");
                        } else if (!MaxLengthWatcher.isEmptyValue(result.data) && MaxLengthWatcher.isEmptyValue(timeLocal)) {
                            startImgDownload(id, entity);
                        } else if (!MaxLengthWatcher.isEmptyValue(result.data) && !MaxLengthWatcher.isEmptyValue(timeLocal)) {
                            Date dateServer = DateUtils.parseDate(result.data, "yyyy-MM-dd HH:mm:ss");

                            Date dateLocal = DateUtils.parseDate(timeLocal, "yyyy-MM-dd HH:mm:ss");

                            if (DateUtils.compareDates(dateServer, dateLocal) == 1) {
                                startImgDownload(id, entity);
                            } else if (DateUtils.compareDates(dateServer, dateLocal) == 0) {
                                onDownloadDone(id, entity, "");
                            } else if (DateUtils.compareDates(dateServer, dateLocal) == -1) {
                                onDownloadDone(id, entity, "");
                            }
                        }
                        break;
                    case 0:
                        // a failed time request finishes the task
                        onDownloadDone(id, entity, "");
                        break;
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    HousekeeperApi request = new HousekeeperApi(getApplicationContext());
                    StateHolder response = request.loadCheckImgTime();
                    switch (response.index) {
                        case 2:
                            msg.what = response.index;
                            msg.obj = response;
                            break;
                        default:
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
     * Entry point for the images-only chain and the image step of the others: marks the state in
     * progress, broadcasts without the switch flag, then fetches the image URL list.
     */
    public final void startImgDownload(final int id, final CheckRoomBaseInfoEntity entity) {
        saveDownloadState(getApplicationContext(), entity, "book.zip.state.download.ing", "");
        sendDownloadUpdate(entity._id, false);
        downloadImgList(id, entity);
    }

    /**
     * Fetches the URL list and the list time on a worker thread; a non-empty list starts the
     * sequential download at index 0 with both counters at 0, and an empty one goes straight to
     * onAllDownloaded so the list time is still stored.
     */
    public final void downloadImgList(final int id, final CheckRoomBaseInfoEntity entity) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                StateHolder response = new StateHolder();
                switch (msg.what) {
                    case 2:
                        response = (StateHolder) msg.obj;
                        CheckRoomModelImgListEntity imgListEntity = (CheckRoomModelImgListEntity) response.payload;

                        if (imgListEntity.img.size() != 0) {
                            if (debug) Toast.makeText(getApplicationContext(), "entity.rows.size() != 0", Toast.LENGTH_SHORT).show();
                            downloadImage(id, entity, imgListEntity.img, 0, 0, 0, "", imgListEntity.time);
                        } else {
                            if (debug) Toast.makeText(getApplicationContext(), "entity.rows.size() == 0", Toast.LENGTH_SHORT).show();
                            onAllDownloaded(id, entity, "", imgListEntity.time);
                        }
                        break;
                    case 0:
                        if (debug) Toast.makeText(getApplicationContext(), "STATUS_FAILD", Toast.LENGTH_SHORT).show();
                        // Failure leaves the stored image time unchanged, so the next run compares
                        // against the old value and can download again.
                        showNotification(id, getApplicationContext().getString(R.string.net_error_hint));
                        saveDownloadState(getApplicationContext(), entity, "book.zip.state.download.fail", "");
                        sendDownloadUpdate(entity._id, true);
                        finishTask();
                        break;
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    HousekeeperApi request = new HousekeeperApi(getApplicationContext());
                    StateHolder response = request.loadCheckRoomModelImages();
                    switch (response.index) {
                        case 2:
                            msg.what = response.index;
                            msg.obj = response;
                            break;
                        default:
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
     * Handles one URL per call: Glide's downloadOnly fetches the file into its cache and reports
     * back through the target, and onImageDownloaded then calls this method with index + 1, so a
     * chain fetches its images one after another.
     */
    public final void downloadImage(
            final int id,
            final CheckRoomBaseInfoEntity entity,
            final ArrayList<String> imageUrls,
            final int index,
            final int successCount,
            final int failCount,
            final String processInfo,
            final String time
    ) {
        // Stop case: once index reaches the list size, the hint built after the last image becomes
        // the final processInfo.
        if (index >= imageUrls.size()) {
            if (debug) Toast.makeText(getApplicationContext(), "current >= rows.size()", Toast.LENGTH_SHORT).show();
            onAllDownloaded(id, entity, processInfo, time);
            return;
        }

        Glide.with(getApplicationContext())
                .load(imageUrls.get(index))
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        // Both outcomes advance to the next image; a failed URL only raises
                        // failCount and does not stop the loop by itself.
                        onImageDownloaded(true, id, entity, successCount, failCount, imageUrls, index, time);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        onImageDownloaded(false, id, entity, successCount, failCount, imageUrls, index, time);
                    }
                });
    }

    /**
     * Runs after each image: checks for a cancel, updates the counters, stores the progress text
     * in the state row and starts the next image.
     */
    public final void onImageDownloaded(
            boolean bSuccess,
            int id,
            CheckRoomBaseInfoEntity entity,
            int successCount,
            int failCount,
            ArrayList<String> imageUrls,
            int current,
            String time
    ) {
        // Checkpoint between images: after a cancel, no further URL is requested.
        if (skipIfCleared(id, entity)) return;

        if (debug) Toast.makeText(getApplicationContext(), "bSuccess" + bSuccess, Toast.LENGTH_SHORT).show();

        if (bSuccess) {
            // The counters are parameters, so these increments change only this call's copies,
            // which are then passed forward to the next downloadImage.
            successCount++;
        } else {
            failCount++;
        }

        // Example: with three URLs where the first succeeds, successCount is 1 and failCount 0, so
        // the format receives "1", "0" and "3"; if the second then fails, the next hint receives
        // "1", "1" and "3".
        String hint = String.format(
                getResources().getString(R.string.img_downloading_size_hint),
                String.valueOf(successCount),
                String.valueOf(failCount),
                String.valueOf(imageUrls.size())
        );

        if (debug) Toast.makeText(getApplicationContext(), hint + bSuccess, Toast.LENGTH_SHORT).show();

        saveDownloadState(getApplicationContext(), entity, "book.zip.state.download.ing", hint);
        sendDownloadUpdate(entity._id, false);

        downloadImage(id, entity, imageUrls, current + 1, successCount, failCount, hint, time);
    }

    /**
     * Stores the image list time first, so the next syncModelImageInfo skips the download unless
     * the server reports a later time; the run then closes as done with the last progress text.
     */
    public final void onAllDownloaded(final int id, final CheckRoomBaseInfoEntity entity, final String processInfo, final String time) {
        HousekeeperPrefs.setRoomModelImgTime(getApplicationContext(), time);
        showNotification(id, getApplicationContext().getString(R.string.deal_cache_finish_hint));
        saveDownloadState(getApplicationContext(), entity, "book.zip.state.download.done", processInfo);
        sendDownloadUpdate(entity._id, true);
        finishTask();
    }

    /**
     * Downloads room base info one page at a time from the given page: page 1 clears this user's
     * cached parts, items and questions, each page's rows are saved, and the next page is
     * requested until needsUpdate reports the last page, when the room times are stored and the
     * chain moves on to syncModelImageInfo.
     */
    public final void downloadRoomPage(final int id, final CheckRoomBaseInfoEntity entity, final int page) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                StateHolder response = new StateHolder();
                switch (msg.what) {
                    case 2:
                        response = (StateHolder) msg.obj;
                        CheckRoomBaseInfoListEntity roomInfoListEntity = (CheckRoomBaseInfoListEntity) response.payload;

                        // Only the first page clears the caches, so later pages add to the rows
                        // saved by earlier ones.
                        if (page == 1) {
                            refreshRoomCaches();
                        }

                        // A null list, an empty total or a total of "-1" ends the page loop
                        // without saving rows or times and moves to the model image check; on page
                        // 1 the caches have already been cleared by then.
                        if (roomInfoListEntity == null || MaxLengthWatcher.isEmptyValue(roomInfoListEntity.total) || roomInfoListEntity.total.equals("-1")) {
                            syncModelImageInfo(id, entity);
                            return;
                        }

                        prepareRoomEntities(roomInfoListEntity.rows);

                        // Example: with total "3", pages 1 and 2 give 3 > page and request the
                        // next page, while page 3 gives 3 > 3, which is false, so the times are
                        // stored and the loop ends.
                        if (!needsUpdate(roomInfoListEntity.total, page)) {
                            // The times are stored only after the last page, so an interrupted
                            // load keeps the old times for the next run's time checks.
                            HousekeeperPrefs.setRoomPartTime(getApplicationContext(), roomInfoListEntity.rows.time);
                            HousekeeperPrefs.setRoomPartProjectTime(getApplicationContext(), roomInfoListEntity.rows.projectTime);
                            syncModelImageInfo(id, entity);
                            return;
                        }

                        // Checkpoint before another page is requested.
                        if (skipIfCleared(id, entity)) return;

                        // The next request starts before this page's progress is saved, but its
                        // reply is queued on the same looper and cannot be handled until this
                        // handleMessage returns.
                        downloadRoomPage(id, entity, page + 1);

                        // Example: page 1 of total "4" gives 1 * 1 * 100 / 4 = 25, which is passed
                        // through formatOneDecimal into the progress hint.
                        float currentBytes = ((float) page) * Float.valueOf("1") * 100;
                        float totalBytes = Float.valueOf(roomInfoListEntity.total);
                        float percent = currentBytes / totalBytes;

                        String processInfo = String.format(getResources().getString(R.string.downloading_size_hint), MaxLengthWatcher.formatOneDecimal(String.valueOf(percent)));
                        saveDownloadState(getApplicationContext(), entity, "book.zip.state.download.ing", processInfo);
                        sendDownloadUpdate(entity._id, false);
                        break;
                    case 0:
                        showNotification(id, getApplicationContext().getString(R.string.net_error_hint));
                        saveDownloadState(getApplicationContext(), entity, "book.zip.state.download.fail", "");
                        sendDownloadUpdate(entity._id, true);
                        finishTask();
                        break;
                }
            }

            // Stamps each row with the current ec, customer and project ids and sets its _id
            // before saving. Check parts move their server id into checkPartID and blank id, so id
            // "p7" gives the key "p7_"; items are keyed on checkPartID plus "_" plus id, and
            // questions on their id.
            public final void prepareRoomEntities(CheckRoomBaseInfoEntity roomInfo) {
                if (roomInfo.checkPart.size() != 0) {
                    for (CheckPartEntity partEntity: roomInfo.checkPart) {
                        partEntity.ecId = DeviceInfoUtils.getEcId(getApplicationContext());
                        partEntity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                        partEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                        partEntity.checkPartID = partEntity.id;
                        partEntity.id = "";
                        partEntity._id = partEntity.checkPartID + "_" + partEntity.id;
                    }
                    CheckPartDao partDao = new CheckPartDao();
                    partDao.saveAll(roomInfo.checkPart);
                }

                if (roomInfo.checkItem.size() != 0) {
                    for (CheckItemEntity itemEntity: roomInfo.checkItem) {
                        itemEntity.ecId = DeviceInfoUtils.getEcId(getApplicationContext());
                        itemEntity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                        itemEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                        itemEntity._id = itemEntity.checkPartID + "_" + itemEntity.id;
                    }
                    CheckItemDao itemDao = new CheckItemDao();
                    itemDao.saveAll(roomInfo.checkItem);
                }

                if (roomInfo.checkItemDescription.size() != 0) {
                    for (CheckItemQuestionEntity questionEntity: roomInfo.checkItemDescription) {
                        questionEntity.ecId = DeviceInfoUtils.getEcId(getApplicationContext());
                        questionEntity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext());
                        questionEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext());
                        questionEntity._id = questionEntity.id;
                    }
                    CheckItemQuestionDao questionDao = new CheckItemQuestionDao();
                    questionDao.saveOrUpdateAll(roomInfo.checkItemDescription);
                }
            }

            // Deletes by customer id only, whereas the supplier cache is also keyed by ec id.
            public final void refreshRoomCaches() {
                CheckPartDao partDao = new CheckPartDao();
                partDao.deleteByUser(DeviceInfoUtils.getCustomerId(getApplicationContext()));

                CheckItemDao itemDao = new CheckItemDao();
                itemDao.deleteByUser(DeviceInfoUtils.getCustomerId(getApplicationContext()));

                CheckItemQuestionDao questionDao = new CheckItemQuestionDao();
                questionDao.deleteByUser(DeviceInfoUtils.getCustomerId(getApplicationContext()));
            }
        };
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    HousekeeperApi request = new HousekeeperApi(getApplicationContext());
                    // Within one loop, the page number is the only argument that changes between
                    // requests.
                    StateHolder response = request.loadCheckRoomBaseInfoList(page);
                    switch (response.index) {
                        case 2:
                            msg.what = response.index;
                            msg.obj = response;
                            break;
                        default:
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
     * Second step of the full chain: compares the server check part time with the stored room part
     * project time. A later server time reloads the room pages from page 1 and bypasses
     * syncRoomBaseInfo; otherwise syncRoomBaseInfo runs its own time check.
     */
    public final void syncCheckParts(final int id, final CheckRoomBaseInfoEntity entity) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                StateHolder response = new StateHolder();
                switch (msg.what) {
                    case 2:
                        response = (StateHolder) msg.obj;
                        BaseEntity.ResultEntity result = (BaseEntity.ResultEntity) response.payload;

                        String timeLocal = HousekeeperPrefs.getRoomPartProjectTime(getApplicationContext());

                        // reload the room pages only when the server time is newer than the stored one
                        if (MaxLengthWatcher.isEmptyValue(result.data) && MaxLengthWatcher.isEmptyValue(timeLocal)) {
                            downloadRoomPage(id, entity, 1);
                        } else if (MaxLengthWatcher.isEmptyValue(result.data) && !MaxLengthWatcher.isEmptyValue(timeLocal)) {
                            syncRoomBaseInfo(id, entity);
                        } else if (!MaxLengthWatcher.isEmptyValue(result.data) && MaxLengthWatcher.isEmptyValue(timeLocal)) {
                            downloadRoomPage(id, entity, 1);
                        } else if (!MaxLengthWatcher.isEmptyValue(result.data) && !MaxLengthWatcher.isEmptyValue(timeLocal)) {
                            Date dateServer = DateUtils.parseDate(result.data, "yyyy-MM-dd HH:mm:ss");

                            Date dateLocal = DateUtils.parseDate(timeLocal, "yyyy-MM-dd HH:mm:ss");

                            if (DateUtils.compareDates(dateServer, dateLocal) == 1) {
                                downloadRoomPage(id, entity, 1);
                            } else if (DateUtils.compareDates(dateServer, dateLocal) == 0) {
                                syncRoomBaseInfo(id, entity);
                            } else if (DateUtils.compareDates(dateServer, dateLocal) == -1) {
                                syncRoomBaseInfo(id, entity);
                            }
                        }
                        break;
                    case 0:
                        // a failed time request skips to the next step
                        syncRoomBaseInfo(id, entity);
                        break;
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    HousekeeperApi request = new HousekeeperApi(getApplicationContext());
                    StateHolder response = request.loadCheckPartTime();
                    switch (response.index) {
                        case 2:
                            msg.what = response.index;
                            msg.obj = response;
                            break;
                        default:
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
     * Done path used when no image download is needed; unlike onAllDownloaded, it leaves the
     * stored image time untouched.
     */
    public final void onDownloadDone(int id, CheckRoomBaseInfoEntity entity, String processInfo) {
        showNotification(id, getApplicationContext().getString(R.string.deal_cache_finish_hint));
        saveDownloadState(getApplicationContext(), entity, "book.zip.state.download.done", processInfo);
        sendDownloadUpdate(entity._id, true);
        finishTask();
    }

    /**
     * Replaces whatever is shown under id with an auto-cancelling finish notification and drops id
     * from the in-progress set.
     */
    public final void showNotification(int id, String content) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
        notificationIds.remove(TextSpanUtils.unboxOrZero(id));
        Notification notification = buildFinishNotification(content);
        notificationManager.notify(id, notification);
    }

    /**
     * Posts the ongoing start notification under the fixed notificationId, records it as in
     * progress and returns the id for the chain to reuse.
     */
    public final int showStartNotification() {
        Notification notification = buildStartNotification();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationIds.add(TextSpanUtils.unboxOrZero(notificationId));
        notificationManager.notify(notificationId, notification);
        return notificationId;
    }

    /**
     * Uses the start hint as title and the app hint as text, the reverse of
     * buildFinishNotification, and marks the notification ongoing while the task runs.
     */
    public final Notification buildStartNotification() {
        String appTitle = getApplicationContext().getString(R.string.check_model_image_info_hint);
        String content = getApplicationContext().getString(R.string.deal_cache_start_hint);
        // FLAG_IMMUTABLE exists only from API 23 (M), so older versions pass 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        return new NotificationCompat.Builder(getApplicationContext(), NotificationHelper.CHANNEL_ID)
                .setContentTitle(content)
                .setContentText(appTitle)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .build();
    }

    /**
     * Finish notifications are set to auto-cancel, so tapping one removes it.
     */
    public final Notification buildFinishNotification(String content) {
        String appTitle = getApplicationContext().getString(R.string.check_model_image_info_hint);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        return new NotificationCompat.Builder(getApplicationContext(), NotificationHelper.CHANNEL_ID)
                .setContentTitle(appTitle)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
    }

    /**
     * Returns true while more pages remain, comparing total with page times parseIntOrZero("1"), a
     * factor of 1; a total of -1 also returns true.
     */
    public final boolean needsUpdate(String total, int page) {
        return (TextSpanUtils.parseIntOrZero(total) == -1 || TextSpanUtils.parseIntOrZero(total) > page * TextSpanUtils.parseIntOrZero("1")) ;
    }

    /**
     * Called at the checkpoints between steps. It returns false when no cancel has arrived;
     * otherwise it wipes the base info tables again if the cancel asked for it, posts the clear
     * hint, saves the state as failed and finishes the task, and the caller must return at once.
     */
    public final boolean skipIfCleared(int id, CheckRoomBaseInfoEntity entity) {
        if (clearDone && clearDbService) {
            HousekeeperDbHelper.getInstance().initSharedServices(getApplicationContext());
            HousekeeperDbHelper.getInstance().clearBaseInfoTables(getApplicationContext());
            notifyClearFailed(id, entity);
            finishTask();
            return true;
        } else if (clearDone && !clearDbService) {
            notifyClearFailed(id, entity);
            finishTask();
            return true;
        }
        return false;
    }

    /**
     * Shows the clear hint under the chain's id and records the state as failed with no progress
     * text.
     */
    public final void notifyClearFailed(int id, CheckRoomBaseInfoEntity entity) {
        showNotification(id, getApplicationContext().getString(R.string.user_safe_center_clear_table_hint));
        saveDownloadState(getApplicationContext(), entity, "book.zip.state.download.fail", "");
    }

    public final void startTask() {
        runningTasks++;
    }

    /**
     * Each chain ends by calling this once; when the count reaches zero, stopSelf stops the whole
     * service.
     */
    public final void finishTask() {
        if (--runningTasks == 0) {
            stopSelf();
        }
    }

    /**
     * Static so any context can call it; it mutates the passed entity and saves it as the single
     * row for the current user and project, since _id is userId + "_" + projectId (user "u1" and
     * project "p2" give "u1_p2"), so each save overwrites that row.
     */
    public static void saveDownloadState(Context context, CheckRoomBaseInfoEntity entity, String state, String processInfo) {
        CheckRoomBaseInfoDao dao = new CheckRoomBaseInfoDao();
        entity.bookZipState = state;
        entity.ecId = DeviceInfoUtils.getEcId(context);
        entity.userId = DeviceInfoUtils.getCustomerId(context);
        entity.userName = DeviceInfoUtils.getUserName(context);
        entity.projectId = DeviceInfoUtils.getProjectId(context);
        entity.processInfo = processInfo;
        entity._id = entity.userId + "_" + entity.projectId;
        dao.save(entity);
    }

    /**
     * Looks up the current user's row and marks it failed with empty progress text, so a stale
     * in-progress state no longer blocks a new run.
     */
    public final void resetDownloadState() {
        CheckRoomBaseInfoDao dao = new CheckRoomBaseInfoDao();
        CheckRoomBaseInfoEntity entity = dao.findByUser(
                DeviceInfoUtils.getEcId(getApplicationContext()),
                DeviceInfoUtils.getCustomerId(getApplicationContext()),
                "userName",
                DeviceInfoUtils.getProjectId(getApplicationContext())
        );
        entity.bookZipState = "book.zip.state.download.fail";
        entity.processInfo = "";
        dao.save(entity);
    }

    /**
     * Reads the same row and reports true only for the exact in-progress state string; done,
     * failed or any other value counts as not downloading.
     */
    public final boolean isDownloading() {
        CheckRoomBaseInfoDao dao = new CheckRoomBaseInfoDao();
        CheckRoomBaseInfoEntity entity = dao.findByUser(
                DeviceInfoUtils.getEcId(getApplicationContext()),
                DeviceInfoUtils.getCustomerId(getApplicationContext()),
                "userName",
                DeviceInfoUtils.getProjectId(getApplicationContext())
        );
        if (entity.bookZipState.equals("book.zip.state.download.ing")) return true;
        return false;
    }

    public final void registerCmdReceiver() {
        IntentFilter cmdFilter = new IntentFilter();
        cmdFilter.addAction("cmd.stop.service");
        registerAppReceiver(cmdReceiver, cmdFilter);
    }

    /**
     * From API 33 (TIRAMISU), the receiver is registered with RECEIVER_NOT_EXPORTED so broadcasts
     * from other apps are not delivered to it; older versions use the plain overload.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Announces a state change to listeners: the entity's _id travels under the "download_url"
     * extra, and the flag is true at start, failure and completion and false for progress-only
     * updates.
     */
    public final void sendDownloadUpdate(String bookZipID, boolean bSwitchState) {
        Intent intent = new Intent();
        intent.setAction("cn.dns.intent.action.check.model.image.info.download.update");
        intent.putExtra("download_url", bookZipID);
        intent.putExtra("switch.download.state", bSwitchState);
        sendBroadcast(intent);
    }
}
