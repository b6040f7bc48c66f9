/*
 * Loads the rooms to read meters for in a building unit and hands them to the held view, picking
 * one of two backends by SessionManager.isCqEnv(). The default path fetches rooms, stamps them
 * with user and meter fields, merges unsent readings from RoomSubmitDao, and writes them to the
 * RoomDao cache while pruning stale rows. It falls back to that cache on error or timeout. The
 * other path, loadRoomMeters, posts a JSON query and maps each result into a RoomEntity without
 * caching. Draft saving is delegated to a MeterReadingPresenter sharing the same view, and
 * generateExpenses posts the joined room keys to create charges.
 */
package meter;

import app.meter.MeterReadingPresenter;
import app.meter.MeterTypeMapper;
import android.text.TextUtils;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.bean.PageListBean;
import com.dornemex.re.housekeeper.improve.common.exception.CustomMsgException;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.JsonUtils;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.cq.common.http.bean.DataResult;
import com.dornemex.re.housekeeper.improve.cq.common.http.bean.DataResultObserver;
import com.dornemex.re.housekeeper.improve.meter.bean.BtnStatusBean;
import com.dornemex.re.housekeeper.improve.meter.bean.CqMeterBean;
import com.dornemex.re.housekeeper.improve.meter.bean.CqPagingMeterBean;
import com.dornemex.re.housekeeper.improve.meter.contract.MeterListContract;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.model.RoomEntity;
import com.dornemex.re.housekeeper.model.RoomSubmitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.dao.RoomDao;
import app.dao.RoomSubmitDao;
import app.rx.RxTransformers;
import app.url.builder.UrlBuilder;

import login.SessionManager;

import log.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MeterListPresenter extends ValueHolder<MeterListContract.View> implements MeterListContract.MeterListPresenter {
    /**
     * Upper bound in seconds for the default-path room request. When it elapses the stream errors,
     * and loadMeterList falls back to the local cache.
     */
    public static final int TIMEOUT_SECONDS = 10;

    /**
     * Built on the same view as this presenter. saveDraft and saveRoomEntity forward to it without
     * adding logic.
     */
    public final MeterReadingPresenter cache;

    public MeterListPresenter(MeterListContract.View value) {
        super(value);
        cache = new MeterReadingPresenter(value);
    }

    @Override
    public void start() {

    }

    @Override
    public void saveDraft(String buildingId, String unitId) {
        cache.submitPictureReading(buildingId, unitId);
    }

    @Override
    public void saveRoomEntity(String buildingId, String unitId, RoomEntity r) {
        cache.saveReading(buildingId, unitId, r);
    }

    @Override
    public void loadMeterList(String meterType, String setType, String buildingId, String unitId, String publicAreaId) {
        if (SessionManager.isCqEnv()) {
            // The CQ environment uses loadRoomMeters instead, so none of the caching below applies
            // there.
            loadRoomMeters(meterType, setType, buildingId, unitId, publicAreaId);
            return;
        }
        // One DAO instance is shared by the success path in prepareRooms and the fallback in
        // loadCachedRooms.
        RoomDao dao = new RoomDao();
        Map<String, String> params = new HashMap<>(8);
        params.put("meterType", meterType);
        // Building and unit are sent only when non-empty, while meterType and setType are always
        // put, even when null.
        if (!TextUtils.isEmpty(buildingId)) {
            params.put("buildingId", buildingId);
        }
        params.put("setType", setType);
        if (!TextUtils.isEmpty(unitId)) {
            params.put("unitId", unitId);
        }
        params.put("current", "1");
        params.put("rowCount", "-1");
        params.put("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()));
        params.put("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()));
        params.put("ecId", DeviceInfoUtils.getEcId(KingdeeApp.getContext()));

        // subscribeOn(Schedulers.io()) nearest the source decides where the request is subscribed.
        // The later subscribeOn(mainThread) only moves the doOnSubscribe above it, so showLoading
        // fires on the main thread.
        RetrofitManager.getService().getRoomList(params)
                .subscribeOn(Schedulers.io())
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .map(response -> {
                    // A null or unsuccessful response is turned into an error. That sends it down
                    // the same cache fallback as a network failure or the timeout.
                    if (response == null || !response.isSuccess()) {
                        throw new CustomMsgException("仪表数据响应异常");
                    }
                    PageListBean<RoomEntity> data = response.getResult();
                    // A missing page or missing rows become an empty list, which still reaches
                    // prepareRooms.
                    List<RoomEntity> rs = (data == null || data.rows == null) ? new ArrayList<>() : data.rows;
                    prepareRooms(rs, meterType, setType, buildingId, unitId, dao);
                    return rs;
                })
                .onErrorResumeNext(throwable -> {
                    LogUtils.logError("请求仪表数据失败,使用本地缓存: ", throwable);
                    return loadCachedRooms(dao, buildingId, unitId, meterType);
                })
                .compose(RxUtils.bindUntilDestroy(value))
                .doOnSubscribe(disposable -> value.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> value.hideLoading())
                .subscribe(data -> value.setMeterListData(unitId, data),
                        throwable -> {
                            // Reached only if the cache read itself fails. The view then gets an
                            // empty list, and doFinally still hides the loading indicator.
                            LogUtils.logError("请求仪表数据: ", throwable);
                            value.setMeterListData(unitId, new ArrayList<>());
                        });
    }

    /**
     * Mutates each entity in place, saves the list, then asks the DAO to remove cached rows for
     * this building, unit and meter type whose keys are not among the freshly built ones.
     */
    public final void prepareRooms(List<RoomEntity> data, String meterType, String setType,
                              String buildingId, String unitId, RoomDao dao) {
        List<String> rIdMeterTypes = new ArrayList<>();
        if (!ListUtils.isEmpty(data)) {
            RoomSubmitDao submitDao = new RoomSubmitDao();
            String userId = DeviceInfoUtils.getCustomerId(this.value.getContext());
            String projectId = DeviceInfoUtils.getProjectId(this.value.getContext());
            String userName = DeviceInfoUtils.getUserName(this.value.getContext());
            for (RoomEntity r : data) {
                r.userId = userId;
                r.meterType = meterType;
                r.meterLocType = setType;
                r.userName = userName;
                r.projectId = projectId;
                // The cache key is in roomId_headId_meterType order. For example, roomId 7, headId
                // 3 and meterType "1" give "7_3_1". buildRoomKeys uses headId_roomId order
                // instead.
                r.roomIdAddMeterType = r.roomId + "_" + r.headId + "_" + r.meterType;
                rIdMeterTypes.add(r.roomIdAddMeterType);

                // A pending submission stored for this user and key overrides the server's
                // thisReading, so a locally entered reading survives a reload.
                RoomSubmitEntity s = submitDao.findByUserAndRoom(userId, r.roomIdAddMeterType);
                if (s != null) {
                    r.thisReading = s.thisReading;
                }
            }
            dao.saveCache(data);
        }
        // Runs even when data is empty, in which case the key list passed is empty too.
        dao.deleteExpiredCache(buildingId, unitId, meterType, rIdMeterTypes);
    }

    /**
     * Wraps the DAO query in a cold Observable on the io scheduler. It emits exactly one list,
     * replacing a null query result with an empty list, then completes.
     */
    public final Observable<List<RoomEntity>> loadCachedRooms(RoomDao dao, String buildingId, String unitId, String meterType) {
        return Observable.<List<RoomEntity>>create(emitter -> {
            List<RoomEntity> rs = dao.findByBuilding(buildingId, unitId, meterType);
            emitter.onNext(rs == null ? new ArrayList<>() : rs);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void loadButtonStatus() {
        // Nothing is fetched in the CQ environment, so the view's button state and the stored
        // preference stay as they were.
        if (SessionManager.isCqEnv()) {
            return;
        }
        RetrofitManager.getService().getChargeButtonStatus()
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<BtnStatusBean>() {
                    @Override
                    public void onSuccess(BtnStatusBean result) {
                        value.setBtnStatus(result);
                        if (result != null) {
                            // Stores true only when appMeterChargeBut equals 1. A null result is
                            // still passed to setBtnStatus but leaves the preference untouched.
                            ConfigPrefs.putBoolean("meterGenerateVisible", result.appMeterChargeBut == 1);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        super.onFailure(statusCode, msg);
                        value.showMessage(msg);
                    }
                });
    }

    // Joins the rooms as "headId_roomId" pairs separated by commas.
    public static String buildRoomKeys(List<RoomEntity> list) {
        // Builds by concatenation with a trailing comma that is trimmed afterwards. For example,
        // rooms (headId h1, roomId r1) and (h2, r2) give "h1_r1,h2_r2". A null or empty list gives
        // an empty string.
        String roomKeys = "";
        if (list == null) return roomKeys;
        for (RoomEntity r : list) {
            roomKeys = roomKeys + r.headId + "_" + r.roomId + ",";
        }
        if (roomKeys.endsWith(",")) {
            roomKeys = roomKeys.substring(0, roomKeys.length() - 1);
        }
        return roomKeys;
    }

    public void generateExpenses(final List<RoomEntity> list) {
        // showProgress runs on the main thread because doOnSubscribe sits above
        // subscribeOn(mainThread). The charge request is subscribed on io inside flatMap, and
        // doFinally hides progress after either outcome.
        Observable.just(list)
                .map(MeterListPresenter::buildRoomKeys)
                .compose(RxUtils.bindUntilDestroy(value))
                .doOnSubscribe(__ -> value.showProgress())
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(p -> RetrofitManager.getService().generateMeterCharge(buildRoomKeys(list))
                        .subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> value.hideProgress())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        value.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Success shows a fixed confirmation first, then notifies the view through
                        // afterGenerate.
                        value.showMessage("生成费用成功!");
                        value.afterGenerate();
                    }
                });
    }

    public void loadRoomMeters(String meterType, String setType, String buildingId, String unitId, String publicAreaId) {
        // The endpoint URL, with token, is built on each call and passed to the service method.
        String url = UrlBuilder.buildUrlWithToken("/kapi/app/rec/GetRoomInsList");
        Map<String, String> params = new HashMap<>(8);
        // The meter type is converted with MeterTypeMapper for this backend, and publicAreaId is
        // sent only on this path.
        params.put("meterType", MeterTypeMapper.toMeterTypeName(meterType));
        if (!TextUtils.isEmpty(buildingId)) {
            params.put("buildingId", buildingId);
        }
        params.put("setType", setType);
        if (!TextUtils.isEmpty(unitId)) {
            params.put("unitId", unitId);
        }
        if (!TextUtils.isEmpty(publicAreaId)) {
            params.put("publicAreaId", publicAreaId);
        }
        params.put("current", "1");
        params.put("rowCount", "-1");
        params.put("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()));

        // All parameters are serialized into one JSON request body with the shared Gson instance,
        // not sent as a query map.
        String jsonStr = JsonUtils.mGson.toJson(params);
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        // No timeout and no cache fallback are applied on this path. showLoading runs on the main
        // thread through the later subscribeOn, as in loadMeterList.
        RetrofitManager.getService().queryCqMeterList(url, jsonBody)
                .compose(RxUtils.bindUntilDestroy(value))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> value.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> value.hideLoading())
                .subscribe(new DataResultObserver<CqPagingMeterBean>() {
                    @Override
                    public void postResult(DataResult<CqPagingMeterBean> dataResult) {
                        if (dataResult.getResponseStatus().isSuccess()) {
                            CqPagingMeterBean data = dataResult.getResult();
                            // A missing page or an empty list gives the view null, whereas the
                            // default path always delivers a list.
                            if (data == null || ListUtils.isEmpty(data.meterReadingAppVoList)) {
                                value.setMeterListData(unitId, null);
                                return;
                            }
                            List<RoomEntity> ls = new ArrayList<>();
                            for (CqMeterBean m : data.meterReadingAppVoList) {
                                RoomEntity r = new RoomEntity();
                                r.thisReading = m.thisReading;
                                r.lastReading = m.lastReading;
                                r.roomName = m.roomName;
                                r.beforeReadDate = m.beforeReadDate;
                                r.range = m.range;
                                r.number = m.number;
                                r.floor = m.floor;
                                // The server's headId is stored as meterId, and roomIdAddMeterType
                                // is not set here.
                                r.meterId = m.headId;
                                r.meterDetailId = m.meterDetailId;
                                r.buildingId = m.buildingId;
                                r.unitId = m.unitId;
                                r.roomId = m.roomId;
                                ls.add(r);
                            }
                            value.setMeterListData(unitId, ls);
                        } else {
                            // A failed status shows the server's message in the error view, and
                            // setMeterListData is not called.
                            value.showErrorMsgView(dataResult.getResponseStatus().getMessage(), true);
                        }
                    }
                });
    }
}
