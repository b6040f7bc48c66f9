/*
 * Declares the two-step publish flow for a new circle post: uploadFiles sends local files first,
 * the view gets the upload results through uploadFileSuccess and passes them on to addCircle, and
 * sendCircleSuccess reports that the post was created.
 */
package com.dornemex.re.housekeeper.improve.circle.contract;

import com.dornemex.lib.vp.IView;

import java.util.List;

import app.ui.Starter;

public interface AddCircleContract {

    interface View extends IView {

        void sendCircleSuccess();

        void uploadFileSuccess(List<String> relationIds, List<String> imgUrls, List<String> otherImgUrls);

    }

    interface AddCirclePresenter extends Starter {

        void uploadFiles(String type, List<String> filePaths);

        void addCircle(String type, String content, List<String> relationIds, List<String> imgUrls, List<String> otherImgUrls,
                       int visitorvisible, String address, double latitude, double longitude, String h5Title, String h5Url);

    }


}
