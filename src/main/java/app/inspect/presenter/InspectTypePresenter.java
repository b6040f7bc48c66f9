/*
 * Supplies the list of inspection equipment types, first from the local database and then from the
 * server. loadTypes concatenates loadLocalTypes and loadNetworkTypes, so setTypeListData is called
 * on the main thread with the stored list and then with the server list. The network path also
 * rewrites the stored hitch-type and type tables from the response, so a later local read sees
 * them. Network errors are replaced by an empty list plus a message rather than passed to onError.
 */
package app.inspect.presenter;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.common.exception.CustomMsgException;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.epu_inspect.bean.InspectAndHitchTypeBean;
import com.dornemex.re.housekeeper.improve.epu_inspect.constract.InspectTypeContract;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.InspectEquipmentTypeEntity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.dao.EquHitchTypeDao;
import app.dao.InspectEquipmentTypeDao;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import log.LogUtils;

import io.reactivex.schedulers.Schedulers;

/**
 * 拿巡检类型列表,先本地,再网络
 */

public class InspectTypePresenter extends ValueHolder<InspectTypeContract.View> implements InspectTypeContract.Presenter {
    public InspectTypePresenter(InspectTypeContract.View value) {
        super(value);
    }

    @Override
    public void start() {

    }

    /**
     * 获取本地的巡检类型列表
     */
    public final Observable<List<InspectEquipmentTypeEntity>> loadLocalTypes() {
        // The query runs inside create, so it happens on subscription on the io scheduler. It
        // emits the list once and then completes.
        return Observable.<List<InspectEquipmentTypeEntity>>create(emitter -> {

            InspectEquipmentTypeDao typeDao = new InspectEquipmentTypeDao();

            // Rows are filtered by the current ec id, customer id, user name and project id from
            // the view's context, the same four values loadNetworkTypes stamps on the rows it
            // saves.
            List<InspectEquipmentTypeEntity> localTypeList = typeDao.listByUserAndProject(
                    DeviceInfoUtils.getEcId(value.getContext()),
                    DeviceInfoUtils.getCustomerId(value.getContext()),
                    DeviceInfoUtils.getUserName(value.getContext()),
                    DeviceInfoUtils.getProjectId(value.getContext()));
            LogUtils.info("数据库,巡查类型列表,数量:" + localTypeList.size());
            emitter.onNext(localTypeList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * API 服务：获取巡检和报修类型
     */
    public final Observable<List<InspectEquipmentTypeEntity>> loadNetworkTypes() {

        // These four values are read when the method is called, not when the request runs; in
        // loadTypes that is on the caller's thread, before either source is subscribed.
        final String ecId = DeviceInfoUtils.getEcId(value.getContext());
        final String userId = DeviceInfoUtils.getCustomerId(value.getContext());
        final String userName = DeviceInfoUtils.getUserName(value.getContext());
        final String projectId = DeviceInfoUtils.getProjectId(value.getContext());

        return RetrofitManager.getService().getEquipmentType(1, -1)
                .subscribeOn(Schedulers.io())
                .flatMap(httpResponse -> {

                    // A null or unsuccessful response becomes a CustomMsgException. Any exception
                    // thrown inside this mapper, such as a null result, also ends in onErrorReturn
                    // below.
                    if (httpResponse != null) {
                        if (httpResponse.isSuccess()) {
                            InspectAndHitchTypeBean inspectAndHitchTypeBean = httpResponse.getResult();
                            //故障类型
                            List<InspectionEquipmentTypeListEntity.EquHitchTypeEntity> equHitchTypeList = new ArrayList<>();
                            // The hitch-type table is cleared and refilled only when the server
                            // sends at least one hitch type; an empty or null list leaves the
                            // stored rows as they are.
                            if (!ListUtils.isEmpty(inspectAndHitchTypeBean.equHitchTypeList)) {
                                for (InspectAndHitchTypeBean.EquHitchTypeListBean item : inspectAndHitchTypeBean.equHitchTypeList) {
                                    InspectionEquipmentTypeListEntity.EquHitchTypeEntity entity = new InspectionEquipmentTypeListEntity.EquHitchTypeEntity();
                                    entity.ecId = ecId;
                                    entity.userId = userId;
                                    entity.userName = userName;
                                    entity.projectId = projectId;

                                    entity.name = item.name;
                                    entity.id = item.id;
                                    equHitchTypeList.add(entity);
                                }
                                EquHitchTypeDao equHitchTypeDao = new EquHitchTypeDao();
                                //清理所有数据
                                equHitchTypeDao.clearAll();
                                //保存新的数据
                                equHitchTypeDao.saveAll(equHitchTypeList);
                            }
                            //巡检类型列表
                            List<InspectEquipmentTypeEntity> localInspectTypeList = new ArrayList<>();
                            // The same rule holds for type rows: an empty server list leaves the
                            // stored table untouched but still emits an empty list to the view.
                            if (!ListUtils.isEmpty(inspectAndHitchTypeBean.rows)) {

                                for (InspectAndHitchTypeBean.RowsBean item : inspectAndHitchTypeBean.rows) {
                                    InspectEquipmentTypeEntity localInspectEntity = new InspectEquipmentTypeEntity();

                                    localInspectEntity.ecId = ecId;
                                    localInspectEntity.userId = userId;
                                    localInspectEntity.userName = userName;

                                    localInspectEntity.projectID = projectId;

                                    // equNum is turned into a String by concatenation with an
                                    // empty string, e.g. 3 becomes "3".
                                    localInspectEntity.equNum = item.equNum + "";
                                    localInspectEntity.equTypeID = item.equTypeID;
                                    localInspectEntity.equTypeName = item.equTypeName;
                                    localInspectTypeList.add(localInspectEntity);
                                }
                                InspectEquipmentTypeDao localInspectDao = new InspectEquipmentTypeDao();

                                //清理所有数据
                                localInspectDao.clearTable();

                                //保存新数据
                                localInspectDao.saveAll(localInspectTypeList);
                            }

                            return Observable.just(localInspectTypeList);

                        } else {
                            return Observable.error(new CustomMsgException("请求出错," + httpResponse.getMsg()));
                        }
                    }
                    return Observable.error(new CustomMsgException("网络不给力!"));
                })

                .onErrorReturn(throwable -> {
                    // Every error from the request or the mapper is logged, shown as a fixed
                    // message and replaced by an empty list. The stream then completes normally,
                    // and the view receives that empty list after the local one.
                    LogUtils.error("网络请求巡查类型列表", throwable);
                    value.showMessage("网络不给力!");
                    return new ArrayList<>();
                });

    }

    @Override
    public void loadTypes() {
        // concat subscribes to the network source only after the local one completes, so the local
        // list always arrives first; observeOn moves both deliveries to the main thread.
        Observable.concat(loadLocalTypes(), loadNetworkTypes())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<List<InspectEquipmentTypeEntity>>() {
                    @Override
                    public void onNext(List<InspectEquipmentTypeEntity> list) {
                        value.setTypeListData(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are already converted upstream, so this handles failures
                        // of the local read; HttpCallback.getErrorInfo turns the throwable into
                        // the shown text.
                        LogUtils.error("巡查类型列表", e);
                        value.showMessage(HttpCallback.getErrorInfo(e));
                    }
                });
    }


}
