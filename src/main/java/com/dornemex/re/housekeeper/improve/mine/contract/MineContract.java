/*
 * Pairs a presenter that opens pages, uploads a portrait from a file path and loads user info,
 * with a view that opens URLs, shows a LoginUserEntity and learns when the upload has finished.
 */
package com.dornemex.re.housekeeper.improve.mine.contract;

import app.ui.Starter;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.model.LoginUserEntity;

public interface MineContract {

    interface Presenter extends Starter {

        void openInstructionPage();

        void openQuestionPage();

        void uploadPortrait(String filePath);

        void loadUserInfo(boolean isRefresh);

        void openCommunityPage();
    }

    interface View extends IView {

        void jumpH5ByUrl(String url);

        void setUserInfo(LoginUserEntity userInfo);

        void afterUploadPortrait();
    }
}
