/*
 * Observer for the login request sent by BiometricEnableActivity. On an accepted response it
 * starts fingerprint enrolment with the credentials the user typed; on error it logs and shows a
 * retry message.
 */
package com.dornemex.re.housekeeper.improve.login.view;

import android.os.Build;

import androidx.annotation.NonNull;

import com.dornemex.re.housekeeper.improve.common.retrofit.HttpResponse;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;

import log.LogUtils;

public class BiometricLoginObserver extends SimpleObserver<HttpResponse<String>> {
    private final String phone;
    private final String password;
    private final BiometricEnableActivity activity;

    public BiometricLoginObserver(BiometricEnableActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onNext(@NonNull HttpResponse<String> response) {
        // Codes 0 and 1 both count as accepted. A null response or any other code is ignored
        // without a message, and the screen stays open.
        if (response == null || !(response.getCode() == 0 || response.getCode() == 1)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.mBiometricLoginManager.startEnrollment(phone, password);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        LogUtils.error("指纹登录onError: ", e);
        activity.showMessage("出错了,请重试");
    }
}
