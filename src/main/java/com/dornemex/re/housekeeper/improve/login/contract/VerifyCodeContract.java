/*
 * Pairs a view that is told when a code was sent with a presenter that verifies a code for a phone
 * number.
 */
package com.dornemex.re.housekeeper.improve.login.contract;

import com.dornemex.lib.vp.IView;

import app.ui.Starter;

public interface VerifyCodeContract {

    interface View extends IView {
        void sendSuccess();
    }

    interface Presenter extends Starter {
        void verifyCode(String ticket, String phoneNum, String verifyCode, String type);
    }

}
