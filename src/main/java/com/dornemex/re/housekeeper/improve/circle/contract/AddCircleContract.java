package com.dornemex.re.housekeeper.improve.circle.contract;

import com.dornemex.lib.vp.IView;

import java.util.List;

import app.ui.Starter;

/**
 * Contract between the compose screen and its presenter. Type arguments take the TYPE_ values
 * declared in AddCircleActivity.
 */
public interface AddCircleContract {

    interface View extends IView {

        void sendCircleSuccess();

        void uploadFileSuccess(List<String> pics, List<String> voices, List<String> videos);

    }

    interface AddCirclePresenter extends Starter {

        void uploadFiles(String type, List<String> filePaths);

        void addCircle(String type, String text, List<String> pics, List<String> voices, List<String> videos,
                       int who, String address, double longitude, double latitude, String title, String photoUrl);

    }


}
