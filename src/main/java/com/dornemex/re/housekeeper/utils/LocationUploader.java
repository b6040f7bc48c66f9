/*
 * Uploads a coordinate pair for a carId through the app's Retrofit service and runs a callback
 * when the server reports success. Both methods read the saved user id and access token only to
 * log them, with the token masked, and then subscribe to the request. A success response calls
 * callback.execute(), while an unsuccessful response or an error is only logged. The two methods
 * differ only in the service call they make.
 */
package com.dornemex.re.housekeeper.utils;

import android.text.TextUtils;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpResponse;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;

import app.view.listener.ActionCallback;
import log.LogUtils;
import app.rx.RxTransformers;

public class LocationUploader {

    public static void uploadLocation(double latitude,double longitude,String carId, ActionCallback callback){
        // userID and accessToken are read only for the log lines below. Neither is passed to the
        // request here.
        String userID = DeviceInfoUtils.getUserId(KingdeeApp.getContext());
        String accessToken = DeviceInfoUtils.getAccessToken(KingdeeApp.getContext());
        LogUtils.log("userID="+userID);
        // 不在日志中输出token明文
        LogUtils.log("accessToken="+(TextUtils.isEmpty(accessToken) ? "" : "***"));
        // The request is built from carId and the two coordinates, passed through the
        // RxTransformers transformer and subscribed at once. No subscription handle is kept, so
        // the upload cannot be cancelled from here.
        RetrofitManager.getService().addPersonnelCoordinate(carId,latitude,longitude)
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new SimpleObserver<HttpResponse>() {

                    @Override
                    public void onNext(HttpResponse response) {
                        LogUtils.log("上传GPS结果 code" + response.getCode());
                        // The callback runs only on a success response. With a null callback this
                        // line throws a NullPointerException.
                        if(response.isSuccess()) {
                            LogUtils.log("上传成功！response=" + response.toString());
                            callback.execute();
                        }else {
                            LogUtils.log("上传失败！response="+response.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.log("上传GPS失败"+e.getMessage());
                    }
                });
    }

    public static void uploadLocationAlt(double latitude,double longitude,String carId, ActionCallback callback){
        String userID = DeviceInfoUtils.getUserId(KingdeeApp.getContext());
        String accessToken = DeviceInfoUtils.getAccessToken(KingdeeApp.getContext());
        LogUtils.log("userID="+userID);
        // 不在日志中输出token明文
        LogUtils.log("accessToken="+(TextUtils.isEmpty(accessToken) ? "" : "***"));
        // Same flow as uploadLocation, but the coordinates go through updateCoordinateLatest.
        RetrofitManager.getService().updateCoordinateLatest(carId,latitude,longitude)
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new SimpleObserver<HttpResponse>() {

                    @Override
                    public void onNext(HttpResponse response) {
                        LogUtils.log("上传GPS结果 code" + response.getCode());
                        if(response.isSuccess()) {
                            LogUtils.log("上传成功！response=" + response.toString());
                            callback.execute();
                        }else {
                            LogUtils.log("上传失败！response="+response.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.log("上传GPS失败"+e.getMessage());
                    }
                });
    }
}
