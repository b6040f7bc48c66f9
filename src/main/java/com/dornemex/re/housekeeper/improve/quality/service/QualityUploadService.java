/*
 * Uploads locally saved quality-check results and rectifications to the server, then stops itself.
 * A start command builds a list of upload items from the two DAOs: one item per check result, and
 * one per run of consecutive rectifications sharing a task id. Each item then passes through
 * createImageUploader, createAudioUploader and createSubmitter in that order. The media stages
 * turn their failures into uploadStatus 2 with a failMsg instead of errors, and the submitter
 * holds such items back; accepted items lose their stored rows and audio files. Status changes go
 * out as QualityUploadHolder events, and the disposable field keeps a second run from starting
 * while one is active.
 */
package com.dornemex.re.housekeeper.improve.quality.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dornemex.re.housekeeper.improve.common.bean.SaveFileBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpResponse;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadRectifyBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadTaskBean;
import com.dornemex.re.housekeeper.improve.utils.ImageUploader;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.NetworkUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;

import app.bean.QualityUploadHolder;
import event.UploadListRefreshEvent;

import app.dao.QualityUploadRectifyDao;
import app.dao.QualityUploadTaskDao;

import app.device.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import bus.EventBusHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import log.LogUtils;

/**
 * 品质检查上传服务
 */
public class QualityUploadService extends Service {
    /**
     * Non-null while a run is active. onStartCommand checks it to avoid a second run, and
     * doFinally clears it.
     */
    public Disposable disposable;
    /**
     * Created lazily on the first start command that begins a run and reused afterwards. The
     * submitter deletes rows through both DAOs once the server accepts them.
     */
    public QualityUploadRectifyDao rectifyDao;
    public QualityUploadTaskDao taskDao;
    /**
     * Replaced with a new list on each run, built from the rows stored locally at that moment.
     */
    public ArrayList<QualityUploadBean> uploadBeans;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder that holds the service weakly.
        return new UploadBinder(this);
    }

    public static class UploadBinder extends Binder {
        /**
         * Weak, so a held binder does not keep a destroyed service alive; getService may then
         * return null.
         */
        public WeakReference<QualityUploadService> serviceRef;

        public UploadBinder(QualityUploadService service) {
            serviceRef = new WeakReference<>(service);
        }

        public QualityUploadService getService() {
            return serviceRef.get();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (disposable != null) {
            LogUtils.logInfo("任务正在上传");
            return START_STICKY;
        } else {
            // The DAOs are created here rather than in onCreate, and only when a run is actually
            // about to begin.
            if (taskDao == null) {
                taskDao = new QualityUploadTaskDao();
            }
            if (rectifyDao == null) {
                rectifyDao = new QualityUploadRectifyDao();
            }
            // The list is built on an io thread and split into single items. Each flatMap stage
            // merges its inner uploads, so items can move through the stages at the same time and
            // finish in any order.
            disposable = Observable.create((ObservableOnSubscribe<ArrayList<QualityUploadBean>>)
                            emitter -> {
                                List<QualityUploadTaskBean> taskBeans = taskDao.queryByUserProject();
                                List<QualityUploadRectifyBean> rectifyBeans = rectifyDao.queryByUserProject();
                                uploadBeans = new ArrayList<>();
                                // Every check result becomes its own item keyed by its id, and all
                                // check items come before any rectify group in the list.
                                if (!ListUtils.isEmpty(taskBeans)) {
                                    for (QualityUploadTaskBean taskBean : taskBeans) {
                                        QualityUploadBean qualityUploadBean = new QualityUploadBean();
                                        qualityUploadBean.id = taskBean.id;
                                        qualityUploadBean.taskBean = taskBean;
                                        uploadBeans.add(qualityUploadBean);
                                    }
                                }
                                if (!ListUtils.isEmpty(rectifyBeans)) {
                                    // Rectifications are grouped only with the item just before
                                    // them. A rectification joins the last group when that is a
                                    // rectify group (not a check) and its taskID equals the group's
                                    // id; otherwise it starts a new group. For taskIDs A, A, B, A
                                    // this gives three groups: A with 2, B with 1, A with 1.
                                    for (QualityUploadRectifyBean rectifyBean : rectifyBeans) {
                                        // The list can only be empty here when there were no check
                                        // results; the first rectification then opens the first
                                        // group. Every group is created holding one rectification,
                                        // so no rectify group is ever empty.
                                        if (uploadBeans.size() == 0) {
                                            QualityUploadBean qualityUploadBean = new QualityUploadBean();
                                            qualityUploadBean.rectifyList = new ArrayList<>();
                                            qualityUploadBean.id = rectifyBean.taskID;
                                            qualityUploadBean.rectifyList.add(rectifyBean);
                                            uploadBeans.add(qualityUploadBean);
                                            continue;
                                        }
                                        QualityUploadBean lastBean = uploadBeans.get(uploadBeans.size() - 1);
                                        // A check item at the end of the list has a taskBean, so
                                        // the first rectification after the check items always
                                        // opens a new group.
                                        if (lastBean.taskBean == null && lastBean.id.equals(rectifyBean.taskID)) {
                                            lastBean.rectifyList.add(rectifyBean);
                                        } else {
                                            QualityUploadBean qualityUploadBean = new QualityUploadBean();
                                            qualityUploadBean.rectifyList = new ArrayList<>();
                                            qualityUploadBean.id = rectifyBean.taskID;
                                            qualityUploadBean.rectifyList.add(rectifyBean);
                                            uploadBeans.add(qualityUploadBean);
                                        }
                                    }
                                }
                                emitter.onNext(uploadBeans);
                                emitter.onComplete();
                                // UploadListRefreshEvent is posted only after the whole list has been
                                // handed downstream.
                                EventBusHelper.getDefault().post(new UploadListRefreshEvent());
                            })
                    .subscribeOn(Schedulers.io())
                    .flatMap(Observable::fromIterable)
                    .flatMap(createImageUploader())
                    .flatMap(createAudioUploader())
                    .flatMap(createSubmitter())
                    .doFinally(() -> {
                        // Runs after the last item or after an error. Clearing the field lets the
                        // next start command begin a new run, and stopSelf ends the service after
                        // a single run.
                        if (null != disposable && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        disposable = null;
                        LogUtils.logInfo("品质任务上传完成");
                        stopSelf();
                    })
                    .subscribe(qualityUploadBean -> {
                            },
                            throwable -> {
                                // Per-item results need no handling here because the stages
                                // already post every outcome. An error that reaches this point is
                                // only logged, and doFinally still stops the service.
                                LogUtils.logError("品质任务上传", throwable);
                            });
        }
        return START_STICKY;
    }

    /**
     * Returns the first stage, which uploads image files and records the returned file ids on the
     * item the later stages read. A check item is handled as a whole; a rectify group is handled
     * one rectification at a time and emitted once all of them are done.
     */
    public final Function<QualityUploadBean, ObservableSource<QualityUploadBean>> createImageUploader() {
        return qualityUploadBean -> {
            if (qualityUploadBean.taskBean != null) {
                // Posting status 1 also sets the item's uploadStatus to 1 as its upload begins.
                postUploadStatus(qualityUploadBean, qualityUploadBean.taskBean.id, 1);
                // With no image path there is nothing to upload, so the item goes on unchanged.
                if (TextUtils.isEmpty(qualityUploadBean.taskBean.imagePath)) {
                    return Observable.just(qualityUploadBean);
                }
                ArrayList<String> imgPath = ImageUtils.splitToStrings(qualityUploadBean.taskBean.imagePath);
                if (!ListUtils.isEmpty(imgPath)) {
                    // Paths whose files no longer exist are dropped. If none remain, the item goes
                    // on without image ids rather than being marked failed.
                    List<String> temp = ListUtils.filterExistingFiles(imgPath);
                    if (ListUtils.isEmpty(temp)) {
                        return Observable.just(qualityUploadBean);
                    }
                    final String[] paths = temp.toArray(new String[]{});
                    File[] files = new File[paths.length];
                    for (int i = 0; i < paths.length; i++) {
                        files[i] = new File(paths[i]);
                    }
                    // A failed request is turned by onUploadError into uploadStatus 2 with a
                    // message. The stream goes on, and the submitter later skips this item.
                    return ImageUploader.uploadFilesRequest(files)
                            .subscribeOn(Schedulers.io())
                            .flatMap((Function<HttpResponse<List<SaveFileBean>>, ObservableSource<QualityUploadBean>>)
                                    listHttpResponse -> {
                                        // The returned file ids are joined into one string with
                                        // ImageUtils.joinStrings; two saved files give one joined
                                        // value in imgIDs, which the submitter sends as imgIds.
                                        if (listHttpResponse != null) {
                                            List<SaveFileBean> lists = listHttpResponse.getResult();
                                            if (!ListUtils.isEmpty(lists)) {
                                                List<String> ids = new ArrayList<>();
                                                for (SaveFileBean saveFileBean : lists) {
                                                    ids.add(saveFileBean.id);
                                                }
                                                qualityUploadBean.taskBean.imgIDs = ImageUtils.joinStrings(ids);
                                                return Observable.just(qualityUploadBean);
                                            } else {
                                                // An empty result is passed to
                                                // HttpCallback.handleSpecialCode. The item then
                                                // continues without imgIDs and without being marked
                                                // failed.
                                                HttpCallback.handleSpecialCode(listHttpResponse.getCode());
                                            }
                                        }
                                        return Observable.just(qualityUploadBean);
                                    }).onErrorResumeNext(onUploadError(qualityUploadBean));
                }
                // Reached when splitting the path gives an empty list.
                return Observable.just(qualityUploadBean);
            } else {
                // Each rectification is uploaded separately. buffer with the group size waits for
                // one result per rectification and emits them as one list, so the group moves on
                // only once. Since every group holds at least one rectification, the buffer size
                // is at least 1. The buffered list is then dropped and the group object itself is
                // emitted, because results were written into the rectifications in place.
                return Observable.fromIterable(qualityUploadBean.rectifyList)
                        .doOnEach(qualityUploadRectifyBeanNotification -> {
                            // doOnEach fires for every notification, including completion, whose
                            // value is null; in that case the literal default id in taskId is
                            // posted. For each real rectification, status 1 is stored on it and
                            // posted under its id, and the post also sets the group's uploadStatus
                            // to 1.
                            LogUtils.logValue(qualityUploadRectifyBeanNotification.getValue());
                            final QualityUploadRectifyBean value = qualityUploadRectifyBeanNotification.getValue();
                            String taskId = "11";
                            if (value != null) {
                                taskId = value.id;
                                value.uploadStatus = 1;
                            }
                            postUploadStatus(qualityUploadBean, taskId, 1);
                        })
                        .flatMap(rectifyBean -> {
                            // Same steps as for a check, but the ids go into the rectification's
                            // imgIDs. A failed request marks only that rectification, through
                            // onRectifyError.
                            ArrayList<String> imgPath = ImageUtils.splitToStrings(rectifyBean.imagePath);
                            if (!ListUtils.isEmpty(imgPath)) {
                                List<String> paths = ListUtils.filterExistingFiles(imgPath);
                                if (ListUtils.isEmpty(paths)) {
                                    return Observable.just(rectifyBean);
                                }
                                final String[] array = paths.toArray(new String[]{});
                                File[] files = new File[array.length];
                                for (int i = 0; i < array.length; i++) {
                                    files[i] = new File(array[i]);
                                }
                                return ImageUploader.uploadFilesRequest(files)
                                        .subscribeOn(Schedulers.io())
                                        .flatMap((Function<HttpResponse<List<SaveFileBean>>, ObservableSource<QualityUploadRectifyBean>>)
                                                listHttpResponse -> {
                                                    if (listHttpResponse != null) {
                                                        List<SaveFileBean> lists = listHttpResponse.getResult();
                                                        if (!ListUtils.isEmpty(lists)) {
                                                            List<String> ids = new ArrayList<>();
                                                            for (SaveFileBean saveFileBean : lists) {
                                                                ids.add(saveFileBean.id);
                                                            }
                                                            rectifyBean.imgIDs = ImageUtils.joinStrings(ids);
                                                            return Observable.just(rectifyBean);
                                                        } else {
                                                            HttpCallback.handleSpecialCode(listHttpResponse.getCode());
                                                        }
                                                    }
                                                    return Observable.just(rectifyBean);
                                                })
                                        .onErrorResumeNext(onRectifyError(rectifyBean));
                            } else {
                                return Observable.just(rectifyBean);
                            }
                        }).buffer(qualityUploadBean.rectifyList.size())
                        .flatMap((Function<List<QualityUploadRectifyBean>, ObservableSource<QualityUploadBean>>)
                                rectifyBeans -> Observable.just(qualityUploadBean));
            }
        };
    }

    /**
     * Returns the second stage, which mirrors the image stage for audio files and stores the
     * returned ids in audioID; audio files go through the same ImageUploader request. It posts no
     * status of its own. It still uploads when the image stage has already marked the item failed,
     * and the submitter then holds the item back.
     */
    public final Function<QualityUploadBean, ObservableSource<QualityUploadBean>> createAudioUploader() {
        return qualityUploadBean -> {
            if (qualityUploadBean.taskBean != null) {
                // A check with no audio path passes on unchanged.
                if (TextUtils.isEmpty(qualityUploadBean.taskBean.audioPath)) {
                    return Observable.just(qualityUploadBean);
                }
                ArrayList<String> audioPath = ImageUtils.splitToStrings(qualityUploadBean.taskBean.audioPath);
                if (!ListUtils.isEmpty(audioPath)) {
                    List<String> temp = ListUtils.filterExistingFiles(audioPath);
                    if (ListUtils.isEmpty(temp)) {
                        return Observable.just(qualityUploadBean);
                    }
                    final String[] paths = temp.toArray(new String[]{});
                    File[] files = new File[paths.length];
                    for (int i = 0; i < paths.length; i++) {
                        files[i] = new File(paths[i]);
                    }
                    // A failed request sets status 2 and a new failMsg through onUploadError,
                    // replacing any message left by the image stage.
                    return ImageUploader.uploadFilesRequest(files)
                            .subscribeOn(Schedulers.io())
                            .flatMap((Function<HttpResponse<List<SaveFileBean>>, ObservableSource<QualityUploadBean>>)
                                    listHttpResponse -> {
                                        if (listHttpResponse != null) {
                                            List<SaveFileBean> lists = listHttpResponse.getResult();
                                            if (!ListUtils.isEmpty(lists)) {
                                                List<String> ids = new ArrayList<>();
                                                for (SaveFileBean saveFileBean : lists) {
                                                    ids.add(saveFileBean.id);
                                                }
                                                // Joined the same way as the image ids and sent by
                                                // the submitter as voiceId.
                                                qualityUploadBean.taskBean.audioID = ImageUtils.joinStrings(ids);
                                                return Observable.just(qualityUploadBean);
                                            } else {
                                                // As with images, an empty result leaves audioID
                                                // unset without marking the item failed.
                                                HttpCallback.handleSpecialCode(listHttpResponse.getCode());
                                            }
                                        }
                                        return Observable.just(qualityUploadBean);
                                    }).onErrorResumeNext(onUploadError(qualityUploadBean));
                }
                return Observable.just(qualityUploadBean);
            } else {
                // Each rectification's audio is uploaded separately, and buffer again collects one
                // result per rectification before the group is emitted once. No status is posted
                // in this branch.
                return Observable.fromIterable(qualityUploadBean.rectifyList)
                        .flatMap(rectifyBean -> {
                            ArrayList<String> audioPath = ImageUtils.splitToStrings(rectifyBean.audioPath);
                            if (!ListUtils.isEmpty(audioPath)) {
                                List<String> paths = ListUtils.filterExistingFiles(audioPath);
                                if (ListUtils.isEmpty(paths)) {
                                    return Observable.just(rectifyBean);
                                }
                                final String[] array = paths.toArray(new String[]{});
                                File[] files = new File[array.length];
                                for (int i = 0; i < array.length; i++) {
                                    files[i] = new File(array[i]);
                                }
                                // A failure marks only this rectification, leaving the others in
                                // the group as they were.
                                return ImageUploader.uploadFilesRequest(files)
                                        .subscribeOn(Schedulers.io())
                                        .flatMap((Function<HttpResponse<List<SaveFileBean>>, ObservableSource<QualityUploadRectifyBean>>)
                                                listHttpResponse -> {
                                                    if (listHttpResponse != null) {
                                                        List<SaveFileBean> lists = listHttpResponse.getResult();
                                                        if (!ListUtils.isEmpty(lists)) {
                                                            List<String> ids = new ArrayList<>();
                                                            for (SaveFileBean saveFileBean : lists) {
                                                                ids.add(saveFileBean.id);
                                                            }
                                                            // Each rectification keeps its own audio ids, which
                                                            // the submitter puts into that rectification's JSON
                                                            // object.
                                                            rectifyBean.audioID = ImageUtils.joinStrings(ids);
                                                            return Observable.just(rectifyBean);
                                                        } else {
                                                            HttpCallback.handleSpecialCode(listHttpResponse.getCode());
                                                        }
                                                    }
                                                    return Observable.just(rectifyBean);
                                                })
                                        .onErrorResumeNext(onRectifyError(rectifyBean));
                            } else {
                                return Observable.just(rectifyBean);
                            }
                        }).buffer(qualityUploadBean.rectifyList.size())
                        .flatMap((Function<List<QualityUploadRectifyBean>, ObservableSource<QualityUploadBean>>)
                                rectifyBeans -> Observable.just(qualityUploadBean));
            }
        };
    }

    /**
     * Builds a fallback that turns an upload error for one rectification into uploadStatus 2 with
     * a message from NetworkUtils.describeError. It then emits the same rectification, so buffer
     * still receives one result for it and the group is not cut short.
     */
    public final Function<Throwable, ObservableSource<QualityUploadRectifyBean>> onRectifyError(QualityUploadRectifyBean qualityUploadRectifyBean) {
        return throwable -> {
            LogUtils.logWarn("品质整改上传," + throwable);
            qualityUploadRectifyBean.failMsg = NetworkUtils.describeError(throwable);
            qualityUploadRectifyBean.uploadStatus = 2;
            return Observable.just(qualityUploadRectifyBean);
        };
    }

    /**
     * Builds the same kind of fallback for a whole item: the error becomes uploadStatus 2 with a
     * failMsg, and the item is emitted again. One failed upload therefore does not end the run for
     * the other items, and createSubmitter sees status 2 and skips the request.
     */
    public final Function<Throwable, ObservableSource<QualityUploadBean>> onUploadError(QualityUploadBean qualityUploadBean) {
        return throwable -> {
            LogUtils.logWarn("品质上传," + throwable);
            qualityUploadBean.failMsg = NetworkUtils.describeError(throwable);
            qualityUploadBean.uploadStatus = 2;
            return Observable.just(qualityUploadBean);
        };
    }

    /**
     * This posts a check result, or a rectify group, to the server. On acceptance it posts status
     * 3 and deletes the local row and the audio files. Any other outcome posts status 2 with a
     * message; an item whose image or audio upload failed is not posted at all.
     */
    public final Function<QualityUploadBean, ObservableSource<QualityUploadBean>> createSubmitter() {
        return qualityUploadBean -> {
            if (qualityUploadBean.taskBean != null) {
                // 品质检查上传
                if (qualityUploadBean.uploadStatus == 2) {
                    // A media upload failed earlier, so the item is kept locally and not submitted.
                    postUploadError(qualityUploadBean, qualityUploadBean.taskBean.id,
                            2, qualityUploadBean.failMsg);
                    return Observable.just(qualityUploadBean);
                }
                // The optional ids and place are sent only when present, while id, description,
                // checkPlaceType and checkResult are always sent. checkPlaceType is the int turned
                // into text, so type 1 is sent as "1" and also adds checkPlaceRoomId.
                HashMap<String, String> params = new HashMap<>();
                if (!TextUtils.isEmpty(qualityUploadBean.taskBean.imgIDs)) {
                    params.put("imgIds", qualityUploadBean.taskBean.imgIDs);
                }
                if (!TextUtils.isEmpty(qualityUploadBean.taskBean.audioID)) {
                    params.put("voiceId", qualityUploadBean.taskBean.audioID);
                }
                params.put("id", qualityUploadBean.taskBean.id);
                params.put("description", qualityUploadBean.taskBean.description);
                if (!TextUtils.isEmpty(qualityUploadBean.taskBean.checkPlace)) {
                    params.put("checkPlace", qualityUploadBean.taskBean.checkPlace);
                }
                if (qualityUploadBean.taskBean.checkLocationType == 1) {
                    params.put("checkPlaceRoomId", qualityUploadBean.taskBean.checkLocationRoomID);
                }
                params.put("checkPlaceType", qualityUploadBean.taskBean.checkLocationType + "");
                params.put("checkResult", qualityUploadBean.taskBean.checkResult);
                return RetrofitManager.getService()
                        .handleQualityTask(params)
                        .subscribeOn(Schedulers.io())
                        .doOnError(throwable -> {
                            postUploadError(qualityUploadBean, qualityUploadBean.taskBean.id,
                                    2, qualityUploadBean.failMsg);
                        })
                        .flatMap((Function<HttpResponse<String>, Observable<QualityUploadBean>>) stringHttpResponse -> {
                            String message = "未知错误";
                            if (stringHttpResponse != null) {
                                // A response counts as accepted when it reports success or carries
                                // code 614008. Only a response that is not accepted replaces the
                                // default message with the server's. A null response keeps the
                                // default message and is reported as a failure.
                                if (!stringHttpResponse.isSuccess() && stringHttpResponse.getCode() != 614008) {
                                    message = stringHttpResponse.getMsg();
                                } else {
                                    // Status 3 is posted before the audio files and the stored row
                                    // are removed. Image files are left in place.
                                    postUploadStatus(qualityUploadBean, qualityUploadBean.taskBean.id, 3);
                                    FileUtils.deleteRecursively(qualityUploadBean.taskBean.audioPath);
                                    taskDao.delete(qualityUploadBean.taskBean);
                                    return Observable.just(qualityUploadBean);
                                }
                            }
                            qualityUploadBean.failMsg = message;
                            postUploadError(qualityUploadBean, qualityUploadBean.taskBean.id,
                                    2, message);
                            return Observable.just(qualityUploadBean);
                        }).onErrorResumeNext(onUploadError(qualityUploadBean));
            } else {
                // 品质整改上传
                boolean mediaFailed = false;
                String mediaFailMsg = null;
                // The scan keeps the message of the last failed rectification. With failures in
                // the first and third of three rectifications, the second is shown the third's
                // message.
                for (QualityUploadRectifyBean rectify : qualityUploadBean.rectifyList) {
                    if (rectify.uploadStatus == 2) {
                        mediaFailed = true;
                        mediaFailMsg = rectify.failMsg;
                    }
                }
                if (mediaFailed) {
                    // A media upload in the group failed, so the group is kept locally and not
                    // submitted. Its other rectifications show the failed upload's message.
                    for (QualityUploadRectifyBean rectify : qualityUploadBean.rectifyList) {
                        if (rectify.uploadStatus != 2) {
                            rectify.uploadStatus = 2;
                            rectify.failMsg = mediaFailMsg;
                        }
                        postUploadError(qualityUploadBean, rectify.id, 2, rectify.failMsg);
                    }
                    return Observable.just(qualityUploadBean);
                }
                // Each rectification becomes one JSON object. Image and audio ids are included
                // only when set, while description, empId and endTime are always put.
                final JSONArray jsonArray = new JSONArray();
                String checkPlace = "";
                int checkLocationType = 0;
                String checkLocationRoomID = "";
                for (QualityUploadRectifyBean rectify : qualityUploadBean.rectifyList) {
                    JSONObject jsonObject = new JSONObject();
                    if (!TextUtils.isEmpty(rectify.imgIDs)) {
                        jsonObject.put("imgIds", rectify.imgIDs);
                    }
                    if (!TextUtils.isEmpty(rectify.audioID)) {
                        jsonObject.put("voiceId", rectify.audioID);
                    }
                    jsonObject.put("description", rectify.description);
                    jsonObject.put("empId", rectify.rectifierIDs);
                    jsonObject.put("endTime", rectify.rectifierTime);
                    // The place fields are overwritten on every pass, so the request uses the
                    // place of the group's last rectification. Since every group holds at least
                    // one rectification, the empty defaults are always replaced.
                    checkPlace = rectify.checkPlace;
                    checkLocationType = rectify.checkLocationType;
                    checkLocationRoomID = rectify.checkLocationRoomID;
                    jsonArray.put(jsonObject);
                }

                HashMap<String, String> params = new HashMap<>();
                // The group id is the taskID shared by all of its rectifications, so the whole
                // group is sent in one request.
                params.put("id", qualityUploadBean.id);
                params.put("checkPlace", checkPlace);
                params.put("checkPlaceType", checkLocationType + "");
                params.put("rectifyPointList", jsonArray.toString());
                if (checkLocationType == 1) {
                    params.put("checkPlaceRoomId", checkLocationRoomID);
                }
                return RetrofitManager.getService()
                        .batchAddRectifyPoint(params)
                        .subscribeOn(Schedulers.io())
                        .doOnError(throwable -> {
                            for (QualityUploadRectifyBean rectifyBean : qualityUploadBean.rectifyList) {
                                rectifyBean.uploadStatus = 2;
                                final String errorMsg = NetworkUtils.describeError(throwable);
                                rectifyBean.failMsg = errorMsg;
                                postUploadError(qualityUploadBean, rectifyBean.id,
                                        2, errorMsg);
                            }
                        })
                        .flatMap((Function<HttpResponse<String>, Observable<QualityUploadBean>>) stringHttpResponse -> {
                            String message = "未知错误";
                            if (stringHttpResponse != null) {
                                // Same acceptance rule as for checks: success, or code 614008.
                                if (!stringHttpResponse.isSuccess() && stringHttpResponse.getCode() != 614008) {
                                    message = stringHttpResponse.getMsg();
                                } else {
                                    // On acceptance, each rectification is marked 3 and posted,
                                    // then its row is deleted and its audio files are removed.
                                    for (QualityUploadRectifyBean rectifyBean : qualityUploadBean.rectifyList) {
                                        rectifyBean.uploadStatus = 3;
                                        postUploadStatus(qualityUploadBean, rectifyBean.id, 3);
                                        rectifyDao.delete(rectifyBean);
                                        FileUtils.deleteRecursively(rectifyBean.audioPath);
                                    }
                                    return Observable.just(qualityUploadBean);
                                }
                            }
                            // Reached for a rejected or null response; every rectification in the
                            // group gets the same message.
                            for (QualityUploadRectifyBean rectifyBean : qualityUploadBean.rectifyList) {
                                rectifyBean.uploadStatus = 2;
                                rectifyBean.failMsg = message;
                                postUploadError(qualityUploadBean, rectifyBean.id,
                                        2, message);
                            }
                            return Observable.just(qualityUploadBean);
                        }).onErrorResumeNext(new Observable<QualityUploadBean>() {
                            @Override
                            public void subscribeActual(Observer<? super QualityUploadBean> observer) {
                                observer.onNext(qualityUploadBean);
                                observer.onComplete();
                            }
                        });
            }
        };
    }

    /**
     * Posts the id with a status and also writes that status into the item's uploadStatus, which
     * createSubmitter reads for check items. For a rectify group, the item's status ends up as the
     * last value posted for any of its rectifications.
     */
    public void postUploadStatus(QualityUploadBean qualityUploadBean, String taskId, int uploadStatus) {
        QualityUploadHolder uploadHolder = new QualityUploadHolder();
        uploadHolder.name = taskId;
        qualityUploadBean.uploadStatus = uploadStatus;
        uploadHolder.status = qualityUploadBean.uploadStatus;
        EventBusHelper.getDefault().post(uploadHolder);
    }

    /**
     * Works like postUploadStatus, but also puts the error message into the holder's uploadId
     * field.
     */
    public void postUploadError(QualityUploadBean qualityUploadBean, String taskId, int uploadStatus, String errorMsg) {
        QualityUploadHolder uploadHolder = new QualityUploadHolder();
        uploadHolder.name = taskId;
        qualityUploadBean.uploadStatus = uploadStatus;
        uploadHolder.status = qualityUploadBean.uploadStatus;
        uploadHolder.uploadId = errorMsg;
        EventBusHelper.getDefault().post(uploadHolder);
    }
}
