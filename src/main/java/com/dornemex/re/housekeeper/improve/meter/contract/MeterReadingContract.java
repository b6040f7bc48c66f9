package com.dornemex.re.housekeeper.improve.meter.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.model.RoomEntity;

import app.ui.Starter;

public interface MeterReadingContract {

    interface View extends IView {
        void afterTakePictureReading(String picPath);

        void afterUpdateReading();

        void picReadingErr(String msg, String picPath);
    }

    /**
     * Presenter for picture and manual readings; the meter list presenter hands its saves to it.
     */
    interface Presenter extends Starter {
        void submitPictureReading(String photoPath, String headId);

        void saveReading(String meterType, String setType, RoomEntity room);
    }
}
