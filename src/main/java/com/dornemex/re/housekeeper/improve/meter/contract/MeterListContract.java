/*
 * Contract for the meter list screen. Its view also receives picture and manual reading callbacks
 * through MeterReadingContract.View, and a unit-aware setMeterListData overload falls back to the
 * plain one. The presenter saves drafts and room entities, loads a list by type, set type and
 * building, unit or public area, and loads button status.
 */
package com.dornemex.re.housekeeper.improve.meter.contract;

import com.dornemex.re.housekeeper.improve.meter.bean.BtnStatusBean;
import com.dornemex.re.housekeeper.model.RoomEntity;

import app.ui.Starter;

import java.util.List;

public interface MeterListContract {
    /**
     * Extending MeterReadingContract.View means an implementer must also supply
     * afterTakePictureReading and picReadingErr.
     */
    interface View extends MeterReadingContract.View {

        void setMeterListData(List<RoomEntity> data);

        /**
         * The list loaded for unitId. A view that keeps no lists per unit takes it as
         * setMeterListData(data).
         */
        default void setMeterListData(String unitId, List<RoomEntity> data) {
            setMeterListData(data);
        }

        void setBtnStatus(BtnStatusBean btnStatusBean);

        /**
         * Redeclared from MeterReadingContract.View with the same signature; the contract of the
         * method does not change.
         */
        @Override
        void afterUpdateReading();

        void afterGenerate();
    }

    interface MeterListPresenter extends Starter {

        void saveDraft(String photoPath, String headId);

        void saveRoomEntity(String meterType, String setType, RoomEntity room);

        void loadMeterList(String meterType, String setType, String buildingId, String unitId, String publicAreaId);

        void loadButtonStatus();
    }
}
