/*
 * Hands the outcome of the meter-image identification request back to RoomSubmitServiceV2. A
 * success finishes the entity's upload, and a failure reports it with a fixed text put before the
 * server message.
 */
package com.dornemex.re.housekeeper.service;

import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.model.RoomSubmitEntity;

public class ImageUploadObserver extends BaseObserver {
    private final RoomSubmitServiceV2 service;
    private final RoomSubmitEntity entity;

    public ImageUploadObserver(RoomSubmitServiceV2 service, RoomSubmitEntity entity) {
        this.service = service;
        this.entity = entity;
    }

    @Override
    public void onSuccess(Object response) {
        RoomSubmitServiceV2.notifyUploadSuccess(service, entity);
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // The base failure handling runs first. Reporting the failure then also frees the upload
        // slot for the next waiting entity.
        super.onFailure(errCode, errMsg);
        RoomSubmitServiceV2.notifyUploadFailed(service, entity, "图片保存失败," + errMsg);
    }
}
