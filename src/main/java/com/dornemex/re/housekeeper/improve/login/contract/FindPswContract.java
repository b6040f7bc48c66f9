/*
 * Pairs the password-reset screen with its presenter. The presenter sends verification codes and
 * resets passwords, and reports back through the view's two callbacks.
 */
package com.dornemex.re.housekeeper.improve.login.contract;

import com.dornemex.lib.vp.IView;

import app.ui.ProgressView;
import app.ui.Starter;

public interface FindPswContract {
    interface View extends IView, ProgressView {
        void afterFindPsw();

        void sendSuccess();
    }

    interface Presenter extends Starter {
        void resetPassword(String countryCode, String account, String password, String verifyCode);

        void sendVerifyCode(String countryCode, String phone, String ticket);
    }
}
