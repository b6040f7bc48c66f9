/*
 * Presenter shared by two screens through one View field. Each request method casts that field to
 * the screen type it needs, sends the call through a fresh DeviceManageApi proxy and
 * RxTransformers, and passes the outcome to that screen through BaseObserver's success or failure
 * callback. It keeps no state besides the view, so calls may come in any order.
 */
package com.dornemex.re.housekeeper.improve.devicemanage.presenter;

import com.dornemex.lib.vp.BasePresenter;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.devicemanage.bean.DeviceListEntity;
import com.dornemex.re.housekeeper.improve.devicemanage.bean.EzvizTokenEntity;
import com.dornemex.re.housekeeper.improve.devicemanage.contract.DeviceManageContract;

import app.rx.RxTransformers;

/**
 * Presenter of the camera list (DeviceListActivity) and of the live view (EzvizPlayActvity): loads a page of
 * devices, and the video-cloud token of one device before playing.
 */
public class DeviceManagePresenter implements DeviceManageContract.Presenter, BasePresenter {

    private final DeviceManageContract.View view;

    public DeviceManagePresenter(DeviceManageContract.View view) {
        this.view = view;
    }

    /**
     * A new proxy is built on every call from the shared Retrofit instance; nothing is cached
     * here.
     */
    private static DeviceManageApi api() {
        return RetrofitManager.getRetrofit().create(DeviceManageApi.class);
    }

    @Override
    public void start() {
    }

    /**
     * The view given to the constructor must implement ListView, or the cast throws
     * ClassCastException before any request is made.
     */
    public void getDeviceList(int pageNum, int rowCount) {
        // The cast is done once, outside the observer, so the callbacks use the ListView already
        // checked.
        final DeviceManageContract.ListView listView = (DeviceManageContract.ListView) view;
        api().getDeviceList(pageNum, rowCount)
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<DeviceListEntity>() {
                    @Override
                    public void onSuccess(DeviceListEntity result) {
                        listView.getDeviceListSuccess(result);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The failure code is dropped and only the message reaches the screen.
                        listView.getDeviceListFail(msg);
                    }
                });
    }

    /**
     * The view must implement PlayView; otherwise the cast fails at once.
     */
    public void getEzvizToken(String appKey, String appSecret, String monitorTypeId) {
        final DeviceManageContract.PlayView playView = (DeviceManageContract.PlayView) view;
        api().getEzvizToken(appKey, appSecret, monitorTypeId)
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<EzvizTokenEntity>() {
                    @Override
                    public void onSuccess(EzvizTokenEntity result) {
                        playView.getEzvizTokenSuccess(result);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // As in the list request, only the message is passed on and the code is
                        // ignored.
                        playView.getEzvizTokenFail(msg);
                    }
                });
    }

    @Override
    public void onStatusChanged(int oldStatus, int newStatus) {
    }

    @Override
    public void onResult(String apiCode, String cancelApiName, String errorMessage) {
    }
}
