/*
 * Uploads locally stored patrol submissions and patrol feedback to the server as a started Android
 * service. Each start runs two RxJava pipelines. The patrol pipeline reads pending
 * DealPatrolSubmitEntity rows and marks each one uploading. It then uploads its images and submits
 * it as a record or as a task point, with an optional photo step afterwards. Every entity ends in
 * completeEntity or failEntity, which post a SummaryRecord whose total mirrors uploadStatus: 1
 * uploading, 2 failed, 3 done. The feedback pipeline uploads unuploaded PatrolFeedbackEntity rows
 * and broadcasts a running count. mLoadDisposable and mUpdateDisposable mark which pipelines are
 * running, and stopSelfIfIdle stops the service once both are null.
 */
package com.dornemex.re.housekeeper.improve.patrol.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornemex.re.housekeeper.improve.common.bean.SaveFileBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.utils.ImageUploader;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.LkeChatClient;
import com.dornemex.re.housekeeper.improve.utils.NetworkUtils;
import com.dornemex.re.housekeeper.model.DealPatrolSubmitEntity;
import com.dornemex.re.housekeeper.model.PatrolFeedbackEntity;
import com.dornemex.re.housekeeper.utils.FileUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.dao.DealPatrolSubmitDao;
import app.dao.PatrolFeedbackDao;
import app.dao.PatrolTaskDao;

import app.bean.ReturnMarker;
import app.bean.SummaryRecord;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bus.EventBusHelper;

import app.file.FileHelper;

import log.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import io.reactivex.functions.Function;

import app.rx.RxTransformers;

import io.reactivex.schedulers.Schedulers;

/**
 * 功能描述：巡更数据上传服务
 */

public class PatrolUploadService extends Service {
    /**
     * Holds the list from the latest pending-upload query; it is assigned on the io thread inside
     * the patrol pipeline.
     */
    public List<DealPatrolSubmitEntity> mUpLoadList;
    /**
     * Non-null while the patrol pipeline runs, so a second onStartCommand returns early instead of
     * uploading the same rows twice.
     */
    public Disposable mLoadDisposable;
    /**
     * Non-null while the feedback pipeline runs; onStartCommand starts uploadFeedbacks only while
     * this is null.
     */
    public Disposable mUpdateDisposable;
    /**
     * Both DAOs are created in onCreate, which runs before any onStartCommand, so the pipelines
     * can rely on them being set.
     */
    public DealPatrolSubmitDao mDBTableHelp;
    public PatrolTaskDao mPointRecordTableHelp;

    /**
     * 工单反馈(文字/巡更)上传总数
     */
    public int feedCount;
    /**
     * 工单反馈(文字/巡更)每次上传结束后累加,不清零
     */
    public int diff;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder; it holds only a weak reference, so a client keeping the
        // binder does not keep the service object reachable.
        return new PatrolUploadBinder(this);
    }

    public static class PatrolUploadBinder extends Binder {
        public WeakReference<PatrolUploadService> serviceWeakReference;

        public PatrolUploadBinder(PatrolUploadService service) {
            this.serviceWeakReference = new WeakReference<>(service);
        }

        public PatrolUploadService getService() {
            // Returns null once the service object has been garbage collected, so callers must
            // check the result.
            return serviceWeakReference.get();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDBTableHelp = new DealPatrolSubmitDao();
        mPointRecordTableHelp = new PatrolTaskDao();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // While a patrol upload is in flight, the call returns here, so the feedback upload is not
        // checked or started on this call either.
        if (mLoadDisposable != null) {
            LogUtils.info("任务正在上传");
            return START_STICKY;
        }
        LogUtils.info("PatrolUploadService onStartCommand");
        // Emits the whole pending list once; takeWhile then ends the stream at once when the list
        // is empty, and otherwise each entity is flattened out and handled on its own.
        mLoadDisposable = Observable.<List<DealPatrolSubmitEntity>>create(emitter -> {
            mUpLoadList = mDBTableHelp.queryPendingUploads(DeviceInfoUtils.getCustomerId(getApplicationContext()));
            LogUtils.info("查询已巡更任务:" + ListUtils.safeSize(mUpLoadList));
            emitter.onNext(mUpLoadList);
            emitter.onComplete();

            // Posted after onComplete, so it is sent on every run, including one with nothing to
            // upload.
            EventBusHelper.getDefault().post(new ReturnMarker());
        }).subscribeOn(Schedulers.io())
                .takeWhile(list -> !list.isEmpty())
                .flatMap(Observable::fromIterable)
                .map(entity -> {
                    // Resets the flag that completeEntity and failEntity set to true, so a reused
                    // entity starts each run unfinished.
                    entity.isFinished = false;
                    return entity;
                }).map(entity -> {
                    markUploading(entity);
                    return entity;
                })
                .flatMap(createImageUploader())
                .compose(uploadTransformer())
                .compose(RxTransformers.ioMainObservableTransformer())
                .doFinally(() -> {
                    // Runs when the stream completes, fails or is disposed; clearing the field
                    // lets the next onStartCommand start a fresh run.
                    LogUtils.info("巡更上传结束");

                    if (mLoadDisposable != null && !mLoadDisposable.isDisposed()) {
                        mLoadDisposable.dispose();
                    }
                    mLoadDisposable = null;

                    // Stops the service only if the feedback pipeline has also finished.
                    stopSelfIfIdle();
                })
                // 出错时转入一个不发射任何事件的源
                .onErrorResumeNext(observer -> {
                })
                .subscribe(success -> {
                }, throwable -> LogUtils.error("巡更上传", throwable));

        if (mUpdateDisposable == null) {
            uploadFeedbacks();
        }

        // START_STICKY asks the system to recreate the service if it is killed while started.
        return START_STICKY;
    }

    /* ========================= 标记上传状态 ========================= */

    public final void markUploading(DealPatrolSubmitEntity entity) {
        SummaryRecord msg = new SummaryRecord();
        msg.tag = entity.idAddSubmitType;
        msg.total = 1;
        // total 1 and uploadStatus 1 mark the entity as uploading for event listeners.
        entity.uploadStatus = 1;

        EventBusHelper.getDefault().post(msg);
    }

    /* ========================= 图片上传 ========================= */
    /**
     * 创建图片上传转换器
     */
    @NonNull
    public final Function<DealPatrolSubmitEntity, ObservableSource<DealPatrolSubmitEntity>> createImageUploader() {
        // An entity passes through untouched when it has no local paths or already carries
        // uploaded image ids, so a retry does not upload the same images again.
        return entity -> {
            final String paths = entity.imgPathList;
            if (TextUtils.isEmpty(paths) || !TextUtils.isEmpty(entity.imgDataList)) {
                return Observable.just(entity);
            }

            final ArrayList<String> pathList = ImageUtils.splitToStrings(paths);
            if (ListUtils.isEmpty(pathList)) {
                return Observable.just(entity);
            }

            // 过滤不存在的文件
            List<String> existingPaths = ListUtils.filterExistingFiles(pathList);
            // Paths whose files no longer exist are dropped; if none remain, the entity goes on
            // without image ids.
            if (ListUtils.isEmpty(existingPaths)) {
                return Observable.just(entity);
            }

            String[] pathsArray = existingPaths.toArray(new String[existingPaths.size()]);
            File[] files = new File[pathsArray.length];
            for (int i = 0; i < pathsArray.length; i++) {
                files[i] = new File(pathsArray[i]);
            }

            // An empty server result also lets the entity through without ids.
            return ImageUploader.buildMultipartRequest(files)
                    .flatMap(netBodyEntity -> {
                        final List<SaveFileBean> datas = netBodyEntity.getResult();
                        if (ListUtils.isEmpty(datas)) {
                            return Observable.just(entity);
                        }

                        ArrayList<String> ids = new ArrayList<>();
                        for (SaveFileBean saveFileBean : datas) {
                            ids.add(saveFileBean.id);
                        }

                        //巡更任务提交时，发送第一张照片
                        if (entity.submitType.contains("PatrolTaskEntity")) {
                            try {
                                String []strings = entity.idAddPlanDate.split("_");
                                LkeChatClient.getInstance()
                                        .recognizeImageAsync("pl", strings[0], datas.get(0).id, datas.get(0).url);
                            } catch (Exception e) {

                            }
                        }

                        // The joined ids are saved to the row, so a later run skips this upload
                        // because imgDataList is no longer empty.
                        entity.imgDataList = ImageUtils.joinStrings(ids);
                        mDBTableHelp.update(entity);
                        return Observable.just(entity);
                    })
                    .onErrorResumeNext(throwable -> {
                        // Only this entity is failed and dropped from the stream; because this
                        // runs inside flatMap, the other entities keep uploading.
                        LogUtils.error("巡更图片上传:", throwable);
                        failEntity(NetworkUtils.describeError(throwable), entity);
                        return Observable.empty();
                    });
        };
    }
    /* ========================= 巡更报告及点位上传 ========================= */

    public ObservableTransformer<DealPatrolSubmitEntity, Object> uploadTransformer() {
        // The branch is chosen by what submitType contains: a record goes to addPatrolRecord, a
        // task goes to updatePatrolTaskPoint, and anything else is failed with an unknown-error
        // message.
        return upstream -> upstream.flatMap(entity -> {
            if (entity.submitType.contains("PatrolRecordEntity")) {
                Map<String, String> params = new HashMap<>();
                // taskId and imageId are sent only when non-empty; the other record fields are
                // always put, even when null.
                if (!TextUtils.isEmpty(entity.taskId)) {
                    params.put("taskId", entity.taskId);
                }
                params.put("possition", entity.possition);
                params.put("time", entity.time);
                params.put("content", entity.content);
                params.put("result", entity.result);
                if (!TextUtils.isEmpty(entity.imgDataList)) {
                    params.put("imageId", entity.imgDataList);
                }
                return RetrofitManager.getService().addPatrolRecord(params)
                        .doOnNext(result -> {
                            // Success deletes the row through completeEntity; a rejected request
                            // only marks the entity failed, and its stored row is left in place.
                            if (result.isSuccess()) {
                                completeEntity(entity);
                            } else {
                                failEntity(result.getMsg(), entity);
                            }
                        })
                        .onErrorResumeNext(throwable -> {
                            LogUtils.error("巡更报告上传:", throwable);
                            failEntity(NetworkUtils.describeError(throwable), entity);
                            return Observable.empty();
                        });
            } else if (entity.submitType.contains("PatrolTaskEntity")) {
                // When updatePointList is already set, the point request is skipped and only the
                // photo step runs. The entity is emitted at once while that step runs on its own
                // subscription.
                if (!TextUtils.isEmpty(entity.updatePointList)) {
                    uploadPatrolPhotos(entity.updatePointList, entity);
                    return Observable.just(entity);
                }
                Map<String, String> params = new HashMap<>();

                params.put("pointId", entity.pointId);
                // pointSvg and isBlueTooth must be non-null here because methods are called on
                // them. pointSvg is left out when its text contains Double.MIN_VALUE as Java
                // prints it.
                if (!entity.pointSvg.contains("4.9E-324")) {
                    params.put("pointSvg", entity.pointSvg);
                }
                params.put("signTime", entity.time);
                if (!TextUtils.isEmpty(entity.imgDataList)) {
                    params.put("signImgs", entity.imgDataList);
                }
                // signStatus is "3" only when isBlueTooth is exactly "true"; any other value sends
                // "1".
                if (!entity.isBlueTooth.equals("true")) {
                    params.put("signStatus", "1");
                } else {
                    params.put("signStatus", "3");
                }
                params.put("status", entity.status);
                params.put("source", "0");
                if (!TextUtils.isEmpty(entity.useTime)) {
                    params.put("useTime", entity.useTime);
                }
                // A missing step count is sent as "0".
                params.put("step", !TextUtils.isEmpty(entity.stepCount) ? entity.stepCount : "0");

                return RetrofitManager.getService().updatePatrolTaskPoint(params)
                        .doOnNext(result -> {
                            int code = result.getCode();
                            if (result.isSuccess()) {
                                // On success, the photo step gets the point list returned by the
                                // server, not the one stored on the entity.
                                uploadPatrolPhotos(result.getResult().updatePointList, entity);
                            } else if (617004 == code || 617005 == code || 617006 == code ||
                                    617007 == code) {
                                // For these four codes, the local image file is deleted and the
                                // code is stored in submitStatus and saved before the entity is
                                // failed. Any other failure code only fails it.
                                DealPatrolSubmitDao patrolSubmitDao = new DealPatrolSubmitDao();
                                FileUtils.deleteSingleFile(entity.imgPathList);
                                entity.submitStatus = "" + code;
                                patrolSubmitDao.save(entity);
                                failEntity(result.getMsg(), entity);
                            } else {
                                failEntity(result.getMsg(), entity);
                            }
                        })
                        .onErrorResumeNext(throwable -> {
                            LogUtils.error("巡更点位上传:", throwable);
                            failEntity(NetworkUtils.describeError(throwable), entity);
                            return Observable.empty();
                        });
            }
            // Reached only when submitType contains neither known type.
            failEntity("未知错误", entity);
            LogUtils.error("巡更上传,未知错误,submitType" + entity.submitType);
            return Observable.empty();
        });
    }

    /**
     * 上传巡更照片
     */
    public final void uploadPatrolPhotos(String updatePointList, DealPatrolSubmitEntity entity) {
        // The entity is completed without photos unless isNeedPatrolPhoto is "1" and the point was
        // not a Bluetooth sign-in.
        if (!"1".equals(entity.isNeedPatrolPhoto) || "true".equals(entity.isBlueTooth)) {
            completeEntity(entity);
            return;
        }

        if (TextUtils.isEmpty(entity.patrolImgList)) {
            // The server's point list is stored under idAddPlanDate before the entity is failed,
            // so a later run can take the photo-only path.
            mDBTableHelp.updatePointList(entity.idAddPlanDate, updatePointList);
            failEntity("该点位需要巡更拍照", entity);
            return;
        }

        final ArrayList<String> pathList = ImageUtils.splitToStrings(entity.patrolImgList);
        // If the photo string splits to nothing, the entity counts as complete; if the files are
        // gone, it fails with a lost-image message instead.
        if (ListUtils.isEmpty(pathList)) {
            completeEntity(entity);
            return;
        }

        // 过滤不存在的文件
        List<String> existingPaths = ListUtils.filterExistingFiles(pathList);
        if (ListUtils.isEmpty(existingPaths)) {
            failEntity("图片已丢失", entity);
            return;
        }

        String[] pathsArray = existingPaths.toArray(new String[existingPaths.size()]);
        File[] files = new File[pathsArray.length];
        for (int i = 0; i < pathsArray.length; i++) {
            files[i] = new File(pathsArray[i]);
        }

        // This subscription is not held in mLoadDisposable, so the patrol pipeline and
        // stopSelfIfIdle may finish before the photo result arrives.
        ImageUploader.buildMultipartRequest(files)
                .flatMap(netBodyEntity -> {
                    final List<SaveFileBean> datas = netBodyEntity.getResult();
                    if (datas == null) {
                        // A null upload result becomes an error, so the observer below handles it
                        // as a failure rather than sending an empty id list.
                        return Observable.error(new RuntimeException("图片上传失败"));
                    }
                    ArrayList<String> ids = new ArrayList<>();
                    for (SaveFileBean saveFileBean : datas) {
                        ids.add(saveFileBean.id);
                    }
                    String imgIds = ImageUtils.joinStrings(ids);
                    return RetrofitManager.getService().updatePatrolFile(updatePointList, imgIds);
                })
                .subscribe(new BaseObserver() {

                    @Override
                    public void onFailure(int code, String err) {
                        super.onFailure(code, err);
                        failEntity(err, entity);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // The local photo files are deleted only after the server accepts them, so
                        // after a failure they stay for a retry.
                        completeEntity(entity);

                        final ArrayList<String> list = ImageUtils.splitToStrings(entity.patrolImgList);
                        if (!ListUtils.isEmpty(list)) {
                            for (String it : list) {
                                FileHelper.deleteFile(it);
                            }
                        }
                    }

                });
    }
    /* ========================= 状态回调 ========================= */
    /**
     * 任务完成
     */
    public final void completeEntity(DealPatrolSubmitEntity entity) {
        // Order: the task record is updated through markUnuploaded, the submit row is deleted so
        // it is not queried again, the image file is removed, and then total 3 is posted.
        entity.isFinished = true;
        mPointRecordTableHelp.markUnuploaded(entity.idAddPlanDate);
        mDBTableHelp.delete(entity);
        // 上传结束,清除图片
        FileUtils.deleteSingleFile(entity.imgPathList);
        SummaryRecord msg = new SummaryRecord();
        msg.tag = entity.idAddSubmitType;
        msg.total = 3;
        entity.uploadStatus = 3;
        EventBusHelper.getDefault().post(msg);
    }

    /**
     * 任务失败
     */
    public final void failEntity(String failMsg, DealPatrolSubmitEntity entity) {
        // The failure message is stored on the entity and sent in the event summary; the stored
        // row is not deleted here.
        entity.isFinished = true;
        SummaryRecord msg = new SummaryRecord();
        msg.tag = entity.idAddSubmitType;
        msg.total = 2;
        entity.uploadStatus = 2;
        entity.failMsg = failMsg;
        msg.summary = failMsg;
        EventBusHelper.getDefault().post(msg);
    }

    /* ========================= 工单反馈 ========================= */
    @SuppressLint("CheckResult")
    public final void uploadFeedbacks() {
        // Feedback rows are read on the io thread, their images are uploaded, and each is then
        // submitted through addPatrolFeedBack. feedCount records how many rows this run found.
        LogUtils.info("开始上传巡更反馈");
        mUpdateDisposable = Observable.<List<PatrolFeedbackEntity>>create(emitter -> {
            PatrolFeedbackDao patrolFeedbackDao = new PatrolFeedbackDao();
            List<PatrolFeedbackEntity> feedList = patrolFeedbackDao.queryAllUnuploaded();
            if (!ListUtils.isEmpty(feedList)) {
                emitter.onNext(feedList);
                feedCount = feedList.size();
            } else {
                // An empty list is still emitted, so takeWhile can end the stream and doFinally
                // can clear mUpdateDisposable.
                emitter.onNext(new ArrayList<>());
            }
            emitter.onComplete();
        })
                .takeWhile(list -> !list.isEmpty())
                .subscribeOn(Schedulers.io())
                .flatMap(Observable::fromIterable)
                .flatMap(createFeedbackImageUploader())
                .subscribeOn(Schedulers.io())
                .flatMap(entity -> RetrofitManager.getService().addPatrolFeedBack(
                        entity.content
                        , entity.taskID
                        , entity.abnormalTypeID
                        , entity.imgPath)//巡更的图片ID
                        .subscribeOn(Schedulers.io())
                        .doFinally(() -> {

                            // Sent after every submit attempt, whether it succeeded or failed, so
                            // the receiver sees progress for each item.
                            Intent intent = new Intent();
                            intent.setAction("cn.dns.intent.action.bookshelf.upload.update");
                            // With diff at 0 and three items, the broadcasts carry 1, 2 and 3; a
                            // later run with two items sends 4 and 5.
                            intent.putExtra("feedbackCount", ++diff);
                            sendBroadcast(intent);
                        })
                        .doOnNext(response -> {
                            // Marked uploaded only when the server accepts it. An error from one submit
                            // ends the whole feedback stream, but doFinally still clears
                            // mUpdateDisposable.
                            if (response.isSuccess()) {
                                PatrolFeedbackDao patrolFeedbackDao = new PatrolFeedbackDao();
                                patrolFeedbackDao.markUploaded(entity);
                            }
                        }))
                .compose(RxTransformers.ioMainObservableTransformer())
                .doFinally(() -> {
                    // Clearing the field lets onStartCommand start feedback again and lets
                    // stopSelfIfIdle see this pipeline as finished.
                    if (mUpdateDisposable != null && !mUpdateDisposable.isDisposed()) {
                        mUpdateDisposable.dispose();
                    }
                    mUpdateDisposable = null;

                    stopSelfIfIdle();
                })
                .subscribe(success -> LogUtils.info("巡更反馈上传成功"), e -> LogUtils.error("巡更反馈失败:", e));
    }

    /**
     * 创建工单反馈图片上传转换器
     */
    @NonNull
    public final Function<PatrolFeedbackEntity, ObservableSource<PatrolFeedbackEntity>> createFeedbackImageUploader() {
        // A null upload result lets the feedback through with imgPath still holding local paths.
        // A failed upload drops it from this run, so it stays unuploaded for a later one.
        return entity -> {
            // Uses uploadFilesRequest rather than the multipart request used for patrol images;
            // replacing imgPath only changes the entity in memory.
            String paths = entity.imgPath;
            if (TextUtils.isEmpty(paths)) {
                return Observable.just(entity);
            }

            ArrayList<String> pathList = ImageUtils.splitToStrings(paths);
            if (ListUtils.isEmpty(pathList)) {
                return Observable.just(entity);
            }

            // 过滤不存在的文件
            List<String> existingPaths = ListUtils.filterExistingFiles(pathList);
            // When none of the files exist, the feedback is still submitted with its original
            // imgPath.
            if (ListUtils.isEmpty(existingPaths)) {
                return Observable.just(entity);
            }

            String[] pathsArray = existingPaths.toArray(new String[existingPaths.size()]);
            File[] files = new File[pathsArray.length];
            for (int i = 0; i < pathsArray.length; i++) {
                files[i] = new File(pathsArray[i]);
            }

            return ImageUploader.uploadFilesRequest(files)
                    .flatMap(netBodyEntity -> {
                        List<SaveFileBean> datas = netBodyEntity.getResult();
                        if (datas == null) {
                            return Observable.just(entity);
                        }

                        ArrayList<String> ids = new ArrayList<>();
                        for (SaveFileBean saveFileBean : datas) {
                            ids.add(saveFileBean.id);
                        }
                        // imgPath 改为已上传图片的 id
                        entity.imgPath = ImageUtils.joinStrings(ids);
                        return Observable.just(entity);
                    })
                    .onErrorResumeNext(throwable -> {
                        LogUtils.error("巡更反馈图片上传:", throwable);
                        return Observable.empty();
                    });
        };
    }
    /* ========================= 服务生命周期 ========================= */
    /**
     * 巡更上传和反馈上传都结束时停止服务
     */
    public final void stopSelfIfIdle() {
        // With patrol uploads done but feedback still running, mUpdateDisposable is non-null and
        // the service keeps running; whichever pipeline ends last stops it.
        if (mLoadDisposable == null && mUpdateDisposable == null) {
            stopSelf();
        }
    }
}
