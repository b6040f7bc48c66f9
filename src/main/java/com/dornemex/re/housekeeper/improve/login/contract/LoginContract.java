package com.dornemex.re.housekeeper.improve.login.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.model.SwitchProjectEntity;

import app.ui.ProgressView;
import app.ui.Starter;

public interface LoginContract {

    /**
     * Each callback is a separate login outcome, so every View implementation must handle all of
     * them.
     */
    interface View extends IView, ProgressView {
        void afterLogin();

        void multipleLogin();

        void loginErr();

        void unTrusted();

        void unActivated();

        void unRegistered();

        void afterSwitchProject(SwitchProjectEntity entity);

        void sendSuccess();

        void registered();
    }

    interface Presenter extends Starter {
        /**
         * The captcha ticket and random string are separate arguments, alongside the slide-verify
         * token.
         */
        void login(String account, String password, String slideVerifyToken, String captchaTicket, String captchaRandStr, String countryCode);

        void loadSavedAccount();

        void checkAccount(String countryCode, String phone);

        void loginWithCountryCode(String countryCode, String phone, String verifyCode, String slideVerifyToken);

        void loginWithSmsCode(String ticket, String country, String account, String smsCode);
    }
}
