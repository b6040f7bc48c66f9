/*
 * MVP contract in which the presenter loads equipment types and the view receives them through
 * setTypeListData.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.constract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.model.InspectEquipmentTypeEntity;

import java.util.List;

import app.ui.Starter;

public interface InspectTypeContract {
    interface Presenter extends Starter {

        void loadTypes();
    }

    interface View extends IView {
        void setTypeListData(List<InspectEquipmentTypeEntity> list);
    }

}
