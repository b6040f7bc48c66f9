package com.dornemex.re.housekeeper.improve.meter.contract;

import com.dornemex.re.housekeeper.improve.meter.bean.BtnStatusBean;
import com.dornemex.re.housekeeper.model.RoomEntity;

import java.util.List;

public interface MeterListContract {
    interface View extends MeterReadingContract.View {

        void setMeterListData(List<RoomEntity> data);

        void setBtnStatus(BtnStatusBean btnStatusBean);

        /**
         * Redeclared from MeterReadingContract.View; the override adds no new obligation.
         */
        @Override
        void afterUpdateReading();

        void afterGenerate();
    }

    interface MeterListPresenter extends MeterReadingContract.MeterReadingPresenter {

        /**
         * Takes building, unit and room ids together with project and time range.
         */
        void generateBills(String projectId, String meterRangeTime, String buildingId, String unitId, String roomId);

        void refresh();
    }
}
