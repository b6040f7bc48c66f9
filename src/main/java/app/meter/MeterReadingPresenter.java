/*
 * Sends a room's meter reading to the server and reports the outcome to the view held in value.
 * saveReading picks one of two routes: when SessionManager.isCqEnv() is true, submitReading posts
 * a JSON body; otherwise saveDraftReading posts a string map, keeps a local copy through
 * RoomSubmitDao on network-type errors and deletes that copy on success. submitPictureReading
 * first uploads a photo through ImageUploader, then sends the first returned file id to
 * identifyMeterReading. Both failure paths of the photo route show "已暂存" and hand a path back
 * through picReadingErr. The view is shown progress while each request runs.
 */
package app.meter;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.text.TextUtils;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.exception.CustomMsgException;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpResponse;
import com.dornemex.re.housekeeper.improve.common.retrofit.JsonUtils;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.cq.common.http.bean.DataResult;
import com.dornemex.re.housekeeper.improve.cq.common.http.bean.DataResultObserver;
import com.dornemex.re.housekeeper.improve.meter.contract.MeterReadingContract;
import com.dornemex.re.housekeeper.improve.utils.ImageUploader;
import com.dornemex.re.housekeeper.improve.utils.MapUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.model.RoomEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.dao.RoomSubmitDao;
import log.LogUtils;
import app.rx.RxTransformers;
import app.url.builder.UrlBuilder;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import retrofit2.HttpException;

import login.SessionManager;

/**
 * 抄表Presenter
 */
public class MeterReadingPresenter extends ValueHolder<MeterReadingContract.View>
        implements MeterReadingContract.Presenter {
    /**
     * The view passed here is reached afterwards through the inherited value field, which every
     * callback below uses.
     */
    public MeterReadingPresenter(MeterReadingContract.View val) {
        super(val);
    }

    /**
     * Nothing needs preparing, so the other methods can be called without calling this first.
     */
    @Override
    public void start() {
    }

    /**
     * meterType and setType are only read on the isCqEnv route; the draft route takes every field,
     * including the set type, from room.
     */
    @Override
    public void saveReading(String meterType, String setType, final RoomEntity room) {
        if (SessionManager.isCqEnv()) {
            //如果在重庆环境提交抄表数据走更新接口
            submitReading(meterType, setType, room);
        } else {
            //保存草稿接口
            saveDraftReading(room).doOnSubscribe(disposable -> {
                // doOnSubscribe shows progress as soon as the request is subscribed, on the main
                // thread.
                value.showProgress();
            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
                // doFinally hides progress on success, on failure and on disposal alike.
                value.hideProgress();
            }).subscribe(new BaseObserver() {

                @Override
                public void onFailure(int responseCode, String msg) {
                    super.onFailure(responseCode, msg);
                    //抄表异常
                    value.afterUpdateReading();
                    // afterUpdateReading runs on every failure, but a response code of -1001 skips
                    // the message, so the view only refreshes for that code.
                    if (-1001 != responseCode) {
                        value.showMessage(msg);
                    }

                }

                @Override
                public void onSuccess(Object t) {
                    // 填表成功后清除状态
                    room.status = null;
                    // room.status is cleared just above, so the view sees the room without its old
                    // status when it refreshes.
                    value.afterUpdateReading();
                    value.showMessage("抄表成功");
                }
            });
        }
    }

    @Override
    public void submitPictureReading(final String photoPath, String headId) {
        // Progress is hidden either in doFinally of the recognition call or in the upload error
        // callback below.
        value.showProgress();
        //1.先上传图片
        ImageUploader.uploadImages((urls, ids) -> {
            //图片上传成功,获取图片URL地址
            String fileId = ids.get(0);
            //调用项目接口上传照片远程方法
            RetrofitManager.getService().identifyMeterReading(fileId, headId)
                    .compose(RxUtils.bindUntilDestroy(value))
                    .compose(RxTransformers.ioMainObservableTransformer())
                    .doFinally(() -> {
                        // Runs after PictureUploadObserver has handled the result, whichever way
                        // it ended.
                        value.hideProgress();
                    }).subscribe(new PictureUploadObserver(MeterReadingPresenter.this, urls));
        }, errorMsg -> {
            //图片上传失败
            LogUtils.logError("抄表上传图片文件:" + errorMsg);
            //报异常直接采用离线方式保存
            value.hideProgress();
            // The upload failed, so identifyMeterReading is never called and the original local
            // photoPath is handed back to the view instead of an uploaded address.
            value.showMessage("已暂存");
            value.picReadingErr("已暂存", photoPath);
        }, new File(photoPath));
    }

    /**
     * meterType arrives as a code and is sent as a name, e.g. "1" becomes "Water"; unknown codes
     * go out unchanged. The building, unit and room ids are only put when non-empty, while the
     * reading fields are always put as they are.
     */
    public final void submitReading(String meterType, String setType, final RoomEntity room) {
        String url = UrlBuilder.buildUrlWithToken("/kapi/app/rec/UpdateMeterReading");
        Map<String, Object> params = new HashMap<>(8);
        params.put("meterType", MeterTypeMapper.toMeterTypeName(meterType));
        params.put("setType", setType);
        if (!TextUtils.isEmpty(room.buildingId)) {
            params.put("buildingId", room.buildingId);
        }
        if (!TextUtils.isEmpty(room.unitId)) {
            params.put("unitId", room.unitId);
        }
        if (!TextUtils.isEmpty(room.roomId)) {
            params.put("roomId", room.roomId);
        }
        params.put("range", room.range);
        params.put("lastReading", room.lastReading);
        params.put("thisReading", room.thisReading);
        params.put("meterId", room.meterId);
        params.put("meterDetailId", room.meterDetailId);
        params.put("isBack", room.isBack);
        // Local time as 14 digits with no separators, e.g. a reading taken at 14:05:09 yields a
        // string ending in "140509"; LocalDateTime.now() needs the zone rules that TzdbLoader
        // installs.
        params.put("readtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        params.put("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()));
        params.put("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()));

        String requestBody = JsonUtils.mGson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);
        // The call is tied to the view's lifetime through bindUntilDestroy, so a destroyed view
        // stops receiving callbacks.
        RetrofitManager.getService().postCqRequest(url, body)
                .compose(RxUtils.bindUntilDestroy(value))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    value.showProgress();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    value.hideProgress();
                })
                .subscribe(new DataResultObserver() {
                    @Override
                    public void postResult(DataResult result) {
                        // Success is judged by the response status and not by the transport; on
                        // failure only the server message is shown and afterUpdateReading is not
                        // called.
                        boolean success = result.getResponseStatus().isSuccess();
                        if (success) {
                            value.afterUpdateReading();
                            value.showMessage("抄表成功");
                        } else {
                            value.showMessage(result.getResponseStatus().getMessage());
                        }
                    }
                });

    }

    /**
     * 保存草稿接口
     */
    public final Observable<HttpResponse> saveDraftReading(final RoomEntity room) {
        // The returned Observable is cold, so nothing is sent until the caller subscribes. Each
        // field goes through MapUtils.putIfNotEmpty into a map of strings.
        Map<String, String> map = new HashMap<>(32);
        MapUtils.putIfNotEmpty(map, "buildingId", room.buildingId);
        MapUtils.putIfNotEmpty(map, "buildingName", room.buildingName);
        MapUtils.putIfNotEmpty(map, "unitId", room.unitId);
        MapUtils.putIfNotEmpty(map, "unitName", room.unitName);
        MapUtils.putIfNotEmpty(map, "roomId", room.roomId);
        MapUtils.putIfNotEmpty(map, "roomName", room.roomName);
        MapUtils.putIfNotEmpty(map, "thisReading", room.thisReading);
        MapUtils.putIfNotEmpty(map, "lastReading", room.lastReading);
        MapUtils.putIfNotEmpty(map, "isBack", room.isBack);
        MapUtils.putIfNotEmpty(map, "range", room.range);
        MapUtils.putIfNotEmpty(map, "ratio", room.ratio);
        MapUtils.putIfNotEmpty(map, "meterType", room.meterType);
        // meterLocType wins whenever it is non-empty, e.g. meterLocType "2" sends "2" even if
        // room.setType is "1".
        MapUtils.putIfNotEmpty(map, "setType", TextUtils.isEmpty(room.meterLocType) ? room.setType : room.meterLocType);
        MapUtils.putIfNotEmpty(map, "meterName", room.meterName);
        MapUtils.putIfNotEmpty(map, "meterId", room.meterId);
        MapUtils.putIfNotEmpty(map, "meterDetailId", room.meterDetailId);
        MapUtils.putIfNotEmpty(map, "headId", room.headId);
        MapUtils.putIfNotEmpty(map, "userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()));
        MapUtils.putIfNotEmpty(map, "projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()));
        MapUtils.putIfNotEmpty(map, "ecId", DeviceInfoUtils.getEcId(KingdeeApp.getContext()));
        // doOnError sits upstream of map, so it only sees transport errors; a CustomMsgException
        // thrown in map never triggers the local save.
        return RetrofitManager.getService().updateMeterReading(map)
                .subscribeOn(Schedulers.io()).doOnError(throwable -> {
                    //保存本地
                    if (throwable instanceof HttpException ||
                            throwable instanceof SocketTimeoutException ||
                            throwable instanceof ConnectException ||
                            throwable instanceof UnknownHostException) {
                        // HTTP errors, timeouts, refused connections and unknown hosts keep the
                        // room in the local store; the error still flows on to the subscriber.
                        RoomSubmitDao roomSubmitDao = new RoomSubmitDao();
                        roomSubmitDao.save(roomSubmitDao.convertFrom(room));
                        // doOnError runs on the io thread, so the message is posted to the main
                        // thread before it reaches the view.
                        AndroidSchedulers.mainThread().scheduleDirect(() -> value.showMessage("暂存成功"));
                    }
                }).map(result -> {
                    // A null body becomes a CustomMsgException, which the subscriber receives as a
                    // failure.
                    if (result == null) {
                        throw new CustomMsgException("抄表出错了,请稍后重试");
                    }
                    // On a rejected save the room's thisReading is rolled back to savedCurReading
                    // before the error is thrown, so the room holds the last saved value again.
                    if (!result.isSuccess()) {
                        //如果保存草稿相应码错误，则直接把之前的读数替换进保存草稿的字段
                        room.thisReading = room.savedCurReading;
                        throw new CustomMsgException(result.getMsg());
                    } else {
                        // A successful save removes any locally kept copy of this room, matched
                        // through convertFrom(room).
                        RoomSubmitDao roomSubmitDao = new RoomSubmitDao();
                        roomSubmitDao.delete(roomSubmitDao.convertFrom(room));
                        return result;
                    }
                });
    }

    /**
     * Receives the identifyMeterReading result and reaches the view through the presenter it
     * holds. filePaths is the urls list from the upload callback, and both callbacks read only its
     * first element.
     */
    public static class PictureUploadObserver extends BaseObserver {

        private final MeterReadingPresenter presenter;
        private final List filePaths;

        public PictureUploadObserver(final MeterReadingPresenter meterReadingPresenter, final List filePaths) {
            presenter = meterReadingPresenter;
            this.filePaths = filePaths;
        }

        @Override
        public void onSuccess(Object result) {
            // Passes the first uploaded address to the view as the photo for this reading.
            presenter.value.afterTakePictureReading((String) filePaths.get(0));
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            super.onFailure(errorCode, msg);
            // Recognition failed after a successful upload, so the view gets the server message
            // and the first uploaded address instead of the local path.
            presenter.value.showMessage("已暂存");
            presenter.value.picReadingErr(msg, (String) filePaths.get(0));
        }
    }

}
