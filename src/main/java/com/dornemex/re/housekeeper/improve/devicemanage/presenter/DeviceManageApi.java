/*
 * Retrofit interface that the presenter creates on each call.
 */
package com.dornemex.re.housekeeper.improve.devicemanage.presenter;

import com.dornemex.re.housekeeper.improve.common.retrofit.HttpResponse;
import com.dornemex.re.housekeeper.improve.devicemanage.bean.DeviceListEntity;
import com.dornemex.re.housekeeper.improve.devicemanage.bean.EzvizTokenEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Backend calls of the camera screens.
 */
public interface DeviceManageApi {

    /**
     * The leading slash makes Retrofit resolve the path from the host root, so any path on the
     * base URL is dropped.
     */
    @GET("/monitor/getMonitorDeviceList")
    Observable<HttpResponse<DeviceListEntity>> getDeviceList(@Query("pageNum") int pageNum, @Query("rowCount") int rowCount);

    @GET("/monitor/getEzvizAccessToken")
    Observable<HttpResponse<EzvizTokenEntity>> getEzvizToken(@Query("appKey") String appKey,
                                                             @Query("appSecret") String appSecret,
                                                             @Query("monitorTypeId") String monitorTypeId);
}
