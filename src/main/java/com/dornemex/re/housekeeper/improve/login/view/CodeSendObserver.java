/*
 * Reports the result of a verification-code request. A failure shows the server message, and
 * success starts DeleteAccountActivity's resend countdown through sendSuccess.
 */
package com.dornemex.re.housekeeper.improve.login.view;

import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;

public class CodeSendObserver extends BaseObserver {
    /**
     * Held so that success can reach the screen that asked for the code.
     */
    private final DeleteAccountActivity activity;

    public CodeSendObserver(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        HttpCallback.showMsg(message);
    }

    @Override
    public void onSuccess(Object object) {
        activity.sendSuccess();
    }
}
