package com.dornemex.re.housekeeper.improve.meter.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.model.UnitEntity;

import app.ui.Starter;

import java.util.List;

public interface RoomMeterContract {

    interface View extends IView {
        void setUnitData(List<UnitEntity> data);
    }

    interface Presenter extends Starter {
        /**
         * Units of one building that carry meters of the given type.
         */
        void loadUnits(String meterType, String buildingId);
    }
}
