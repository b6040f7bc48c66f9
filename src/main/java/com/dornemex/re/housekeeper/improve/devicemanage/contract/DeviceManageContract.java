/*
 * Declares the callbacks for the device screens. Presenter receives status changes and API
 * results. ListView receives the device list or an error string, and PlayView receives the Ezviz
 * token or an error string. Both view types extend View and so IView, which lets one presenter
 * type serve either screen.
 */
package com.dornemex.re.housekeeper.improve.devicemanage.contract;

import com.dornemex.lib.vp.IPresenter;
import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.devicemanage.bean.DeviceListEntity;
import com.dornemex.re.housekeeper.improve.devicemanage.bean.EzvizTokenEntity;

public interface DeviceManageContract {

    interface Presenter extends IPresenter {

        void onStatusChanged(int oldStatus, int newStatus);

        /**
         * Takes the API code, a cancel API name and an error message as separate strings.
         */
        void onResult(String apiCode, String cancelApiName, String errorMessage);

    }

    interface View extends IView {
    }

    interface ListView extends View {
        void getDeviceListSuccess(DeviceListEntity deviceListEntity);

        void getDeviceListFail(String compositeErrorMessage);
    }

    interface PlayView extends View {

        void getEzvizTokenSuccess(EzvizTokenEntity ezvizTokenEntity);

        void getEzvizTokenFail(String compositeErrorMessage);
    }
}
