/*
 * MVP contract for checking in an inspect project. The presenter checks in or saves the item, and
 * the view hears success with that item or failure with a cached item.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.constract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.model.InspectProjectEntity;

import app.ui.Starter;

public interface CheckInContract {
    interface Presenter extends Starter {
        void checkIn(InspectProjectEntity item);

        void saveCheckIn(InspectProjectEntity item);
    }

    interface View extends IView {
        void onCheckInFailed(InspectProjectEntity cacheItem);

        void onCheckInSuc(InspectProjectEntity item);
    }

}
