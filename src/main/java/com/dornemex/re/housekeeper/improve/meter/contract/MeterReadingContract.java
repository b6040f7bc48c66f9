package com.dornemex.re.housekeeper.improve.meter.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.model.RoomEntity;

import app.ui2.Starter;

public interface MeterReadingContract {

    interface View extends IView {
        void afterTakePictureReading(String meterReading);

        void afterUpdateReading();

        void picReadingErr(String id, String msg);
    }

    /**
     * Shared presenter for picture and manual readings; MeterListContract extends it.
     */
    interface MeterReadingPresenter extends Starter {
        void takePictureReading(String imageUrl, String id);

        void updateReading(String projectId, String meterId, RoomEntity data);
    }
}
