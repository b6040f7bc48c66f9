/*
 * Declares what the login screen and its presenter expose to each other. The presenter handles
 * password and SMS-code login, account checks, sending verification codes and restoring a saved
 * account. The view gets one callback per outcome, including the result of switching project.
 */
package com.dornemex.re.housekeeper.improve.login.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.model.SwitchProjectEntity;

import app.ui.ProgressView;
import app.ui.Starter;

public interface LoginContract {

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
         * The captcha ticket JSON and the verify code are separate arguments, after the login type.
         */
        void login(String countryCode, String mobile, String password, String loginType, String ticketJson, String ticketStr);

        void loadSavedAccount();

        void checkAccount(String countryCode, String phone);

        /**
         * Unlike the reset-password contract, this send call also takes a code type alongside the
         * captcha ticket JSON.
         */
        void sendVerifyCode(String countryCode, String phone, String codeType, String ticketJson);

        void loginWithSmsCode(String countryCode, String account, String password, String smsCode);
    }
}
