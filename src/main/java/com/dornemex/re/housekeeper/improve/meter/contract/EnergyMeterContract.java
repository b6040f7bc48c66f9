/*
 * Contract between the energy meter screen and its presenter. The presenter loads meter types
 * filtered by a search phrase and hands grouped EnergyMeterTypeBean lists to setEnergyMeterData; a
 * single reading update and expense generation each have an after-callback on the view.
 */
package com.dornemex.re.housekeeper.improve.meter.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.meter.bean.EnergyMeterReadingBean;
import com.dornemex.re.housekeeper.improve.meter.bean.EnergyMeterTypeBean;

import app.ui.Starter;

import java.util.List;

public interface EnergyMeterContract {

    interface View extends IView {
        public void setEnergyMeterData(List<EnergyMeterTypeBean> data);
        public void afterUpdateMeterReading();
        public void afterGenerateExpenses();
    }

    interface EnergyMeterPresenter extends Starter {

        public void loadMeterTypes(String searchPhrase);

        /**
         * Takes a list of equipment id and reading pairs in one call, unlike updateMeterReading,
         * which takes one meter at a time.
         */
        public void generateExpenses(List<EnergyMeterReadingBean> data);

        public void updateMeterReading(String equId, String reading);
    }
}
