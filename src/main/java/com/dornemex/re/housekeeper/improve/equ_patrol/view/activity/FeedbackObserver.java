/*
 * Reports the result of the feedback request from EquPatUploadActivity as a short message, with
 * the server's message added on failure after the base class handles it.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.activity;

import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;

public class FeedbackObserver extends BaseObserver<Object> {

    private final EquPatUploadActivity activity;

    public FeedbackObserver(EquPatUploadActivity equPatUploadActivity) {
        this.activity = equPatUploadActivity;
    }

    @Override
    public void onSuccess(Object data) {

        HttpCallback.showMsg( "反馈成功");
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        HttpCallback.showMsg( "反馈失败,"+msg);
    }
}
