/*
 * Loads the units of a building for one meter type and passes them to the view through
 * setUnitData. When SessionManager.isCqEnv() is true, loadUnitsWithNoRead posts a JSON body with
 * no caching. Otherwise getUnitList runs with a ten-second timeout, each result is written to
 * UnitDao through cacheUnits and sorted in natural order, and any error falls back to
 * loadCachedUnits. Loading is shown while the request runs.
 */
package app.meter;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Context;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.bean.PageListBean;
import com.dornemex.re.housekeeper.improve.common.exception.CustomMsgException;
import com.dornemex.re.housekeeper.improve.common.retrofit.JsonUtils;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.cq.common.http.bean.DataResult;
import com.dornemex.re.housekeeper.improve.cq.common.http.bean.DataResultObserver;
import com.dornemex.re.housekeeper.improve.meter.bean.CqPagingBean;
import com.dornemex.re.housekeeper.improve.meter.contract.RoomMeterContract;
import com.dornemex.re.housekeeper.improve.utils.NaturalOrderComparator;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.model.UnitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.dao.UnitDao;
import log.LogUtils;
import app.url.builder.UrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import login.SessionManager;

/**
 * 单元Presenter
 */
public class RoomMeterPresenter extends ValueHolder<RoomMeterContract.View>
        implements RoomMeterContract.Presenter {

    public static final int pageSize = 10;

    /**
     * The view passed here is reached afterwards through the inherited value field.
     */
    public RoomMeterPresenter(RoomMeterContract.View val) {
        super(val);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadUnits(String meterType, String buildingId) {

        // This route passes meterType on as a code, while loadUnitsWithNoRead converts it into a
        // type name first.
        if (SessionManager.isCqEnv()) {
            // 重庆环境使用原来获取单元的接口
            loadUnitsWithNoRead(meterType, buildingId);
        } else {
            // 获取楼栋集合
            Map<String, String> params = new HashMap<>(8);
            params.put("meterType", meterType);
            params.put("buildingId", buildingId);
            params.put("setType", "1");
            params.put("current", "1");
            params.put("rowCount", "-1");
            params.put("userId", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()));
            params.put("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()));
            params.put("ecId", DeviceInfoUtils.getEcId(KingdeeApp.getContext()));

            RetrofitManager.getService().getUnitList(params)

                    .subscribeOn(Schedulers.io())
                    .timeout(10, TimeUnit.SECONDS)
                    .map(unitEntityPageListBean -> {
                        // This exception does not reach the view; onErrorResumeNext below turns
                        // it, like any other error, into a cache read.
                        if (unitEntityPageListBean == null || !unitEntityPageListBean.isSuccess()) {
                            throw new CustomMsgException("单元数据响应异常");
                        }
                        PageListBean<UnitEntity> unitEntity = unitEntityPageListBean.getResult();
                        // A missing page or null rows yields an empty list, which is still cached,
                        // so every stored unit of this building and meter type counts as expired.
                        List<UnitEntity> list = (unitEntity != null && unitEntity.rows != null) ? unitEntity.rows : new ArrayList<>();
                        cacheUnits(meterType, buildingId, list);
                        // 自然顺序排序
                        NaturalOrderComparator.sortByKey(list, entity -> entity.unitName);
                        return list;
                    })

                    .onErrorResumeNext(throwable -> {
                        // 网络请求失败时使用本地缓存
                        LogUtils.logError("网络请求单元数据失败,使用本地缓存", throwable);
                        // Timeouts, transport errors and the CustomMsgException above all land
                        // here, so the error consumer below only runs if reading the cache fails
                        // too.
                        return loadCachedUnits(meterType, buildingId);
                    })

                    .compose(RxUtils.bindUntilDestroy(value))
                    .doOnSubscribe(d -> {
                        value.showLoading();
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                        value.hideLoading();
                    })
                    .subscribe(
                            units -> {
                                // Receives either the freshly fetched list or the cached one; the
                                // view cannot tell them apart.
                                value.setUnitData(units);
                            },
                            t -> {
                                LogUtils.logError("fetchUnitList: ", t);
                                // An empty list clears the view instead of leaving old units on
                                // screen.
                                value.setUnitData(new ArrayList<>());
                            });
        }
    }

    /**
     * Stamps each unit with meterType, the user, the project and the key unitId + "_" + meterType,
     * e.g. unit "U7" with type "2" gets "U7_2". These entities are also the ones later shown by
     * the view. Without a context nothing is cached.
     */
    public final void cacheUnits(String meterType, String buildingId, List<UnitEntity> list) {
        Context ctx = KingdeeApp.getContext();
        if (ctx == null) return;
        List<String> unitKeys = new ArrayList<>();
        for (UnitEntity unit : list) {
            unit.meterType = meterType;
            unit.userId = DeviceInfoUtils.getCustomerId(ctx);
            unit.projectId = DeviceInfoUtils.getProjectId(ctx);
            unit.unitIdAddMeterType = unit.unitId + "_" + meterType;
            unitKeys.add(unit.unitIdAddMeterType);
        }
        UnitDao unitDao = new UnitDao();
        unitDao.saveBatch(list);
        // Runs after saveBatch so that units not in unitKeys, i.e. gone from this response, are
        // removed for this building and meter type.
        unitDao.deleteExpired(buildingId, meterType, unitKeys);
    }

    public final Observable<List<UnitEntity>> loadCachedUnits(String meterType, String buildingId) {
        // Deferred until subscribe, with the database query on the io thread; emits one list and
        // completes.
        return Observable.<List<UnitEntity>>create(emitter -> {
            UnitDao unitDao = new UnitDao();
            List<UnitEntity> data = unitDao.queryUnits(buildingId, meterType);
            // 自然顺序排序
            NaturalOrderComparator.sortByKey(data, entity -> entity.unitName);
            // A null query result becomes an empty list, so the subscriber always gets a list.
            emitter.onNext(data != null ? data : new ArrayList<>());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Posts key "listUnitWithNoRead" with the meter type name, e.g. "2" becomes "Electric". The
     * view gets result data on success or showErrorMsgView with the server message on failure;
     * there is no timeout and no cache here.
     */
    public final void loadUnitsWithNoRead(String meterType, String buildingId) {
        // 重庆环境使用原来获取单元的接口
        String url = UrlBuilder.buildUrlWithToken("/kapi/app/psmd/psmdinvoke");
        Map<String, Object> params = new HashMap<>(8);
        params.put("key", "listUnitWithNoRead");
        params.put("buildingId", buildingId);
        params.put("meterType", MeterTypeMapper.toMeterTypeName(meterType));
        params.put("current", "1");
        params.put("rowCount", "-1");
        params.put("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()));
        String requestBody = JsonUtils.mGson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);
        RetrofitManager.getService().queryCqUnits(url, body)

                .compose(RxUtils.bindUntilDestroy(value))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    value.showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataResultObserver<CqPagingBean<UnitEntity>>() {
                    @Override
                    public void postResult(DataResult<CqPagingBean<UnitEntity>> result) {
                        boolean success = result.getResponseStatus().isSuccess();
                        if (success) {
                            // When the result has no body, null rather than an empty list reaches
                            // setUnitData.
                            List<UnitEntity> unitList = null;
                            if (result.getResult() != null) {
                                unitList = result.getResult().data;
                            }
                            value.setUnitData(unitList);
                        } else {
                            value.showErrorMsgView(result.getResponseStatus().getMessage(), true);
                        }
                    }
                });
    }

}
