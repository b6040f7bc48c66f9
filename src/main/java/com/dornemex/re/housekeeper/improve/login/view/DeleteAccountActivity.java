/*
 * Account deletion screen for the phone number read from the device. Requesting a code runs a
 * captcha, then sends the encrypted phone and captcha data; on success, sendSuccess starts a
 * 61-second countdown and saves the send time under code_last_time. FindPswActivity writes the
 * same preference key, so a code sent on either screen holds back the other until the countdown
 * ends, and onResume restores the time left. Submitting sends the encrypted phone and code to
 * cancelUser; on success the screen closes and the user is logged out.
 */
package com.dornemex.re.housekeeper.improve.login.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityDeleteAccountBinding;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.utils.LogoutHelper;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.RsaUtils;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import app.login.LoginUtils;

import statusbar.StatusBarUtils;

import io.reactivex.Observable;

import schedulers.IoSchedulers;

import mainthread.MainSchedulers;

import prefs.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

import log.LogUtils;

import app.rx.RxTransformers;

public class DeleteAccountActivity extends SimpleActivity<ActivityDeleteAccountBinding> {
    private boolean mIsSent;
    /**
     * Handle of the running countdown. onResume starts a new one only when this is null or
     * disposed, and onDestroy disposes it.
     */
    Disposable subscribe;

    /**
     * 是否向后台请求验证码
     */
    private void getVerifyCode() {
        // The label shows the get or resend text only when no countdown is running, so clicks
        // during a countdown do nothing.
        if (!binding.tvGetVerifyCode.getText().toString().equals(getString(R.string.login_get_verify_code))
                && !binding.tvGetVerifyCode.getText().toString().equals(getString(R.string.login_resend_verify_code))) {
            return;
        }
        mIsSent = true;

        // The captcha callback receives the ticket as a JSON string, and the request is built only
        // once it arrives.
        LoginUtils.showCaptchaDialog(this, ticket -> {
            LoginUtils.fetchPublicKey()
                    .flatMap(token -> {
                        // The phone number comes from DeviceInfoUtils rather than from user input.
                        String phoneNum = DeviceInfoUtils.getPhone(this);
                        String encryptedPhoneNum = RsaUtils.encryptWithOaep(token, phoneNum);
                        try {
                            JSONObject picJsonObj = new JSONObject(ticket);
                            // The ticket field is taken out and sent on its own without
                            // encryption, while the remaining JSON is encrypted with the same
                            // public key as the phone.
                            String randstr = (String) picJsonObj.remove("ticket");
                            LogUtils.debug("ticket:" + randstr);
                            String encodedCaptcha = RsaUtils.encryptWithOaep(token, picJsonObj.toString());
                            return RetrofitManager.getService()
                                    .sendPhoneVcode(encryptedPhoneNum, "4", encodedCaptcha, "3", randstr);
                        } catch (JSONException e) {
                            LogUtils.warn("图形验证码", e);
                            return null;
                        }
                    })
                    .compose(RxTransformers.ioMainObservableTransformer())
                    .compose(RxUtils.bindUntilDestroy(this))
                    .subscribe(new CodeSendObserver(this));
        });
    }

    private void loginByVerifyCode() {
        String verifyCode = binding.etVerifyCode.getText().toString().trim();

        if (TextUtils.isEmpty(verifyCode)) {
            showMessage(R.string.login_code_empty);
            return;
        }

        // Phone and code are both encrypted with the key fetched first, so cancelUser waits for
        // it. The first subscribeOn, nearest the source, runs the requests on the io pool. The
        // second puts the subscription, and with it showProgress, on the main thread.
        LoginUtils.fetchPublicKey()
                .flatMap(token -> {
                    String phoneNum = DeviceInfoUtils.getPhone(this);
                    String encryptedPhoneNum = RsaUtils.encryptWithOaep(token, phoneNum);
                    String encodedCode = RsaUtils.encryptWithOaep(token, verifyCode);
                    return RetrofitManager.getService().cancelUser(encryptedPhoneNum, encodedCode);
                })
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribeOn(IoSchedulers.ioPool())
                .doOnSubscribe(disposable -> showProgress())
                .subscribeOn(MainSchedulers.mainThread())
                .observeOn(MainSchedulers.mainThread())
                .doFinally(this::hideProgress)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onFailure(int code, String message) {
                        HttpCallback.showMsg(message);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        DeleteAccountActivity.this.showMessage("注销成功");
                        DeleteAccountActivity.this.finish();
                        LogoutHelper.logout();
                    }
                });
    }


    @SuppressLint("SetTextI18n")
    private void setCodeTimer(long time) {
        // interval emits s = 0, 1, … and take(time) stops after time ticks, so the label counts
        // down from time - 1 and the final tick, s = time - 1, restores the resend text. For time
        // 61 that is 60S down to 1S, then resend.
        subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time)
                .subscribeOn(IoSchedulers.timerPool())
                .observeOn(MainSchedulers.mainThread())
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribe(s -> {
                    // Stops the countdown instead of writing to a missing label.
                    if (binding.tvGetVerifyCode == null) {
                        if (subscribe != null)
                            subscribe.dispose();
                        return;
                    }
                    if (time - 1 - s <= 0) {
                        binding.tvGetVerifyCode.setText(R.string.login_resend_verify_code);
                    } else {
                        binding.tvGetVerifyCode.setText(String.valueOf(time - 1 - s) + "S");
                    }
                });
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, DeleteAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        binding.tvGetVerifyCode.setOnClickListener(v -> {
            getVerifyCode();
        });

        binding.btnLogin.setOnClickListener(v -> {
            loginByVerifyCode();
        });
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        setTitle("注销账户");
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its subscriber no longer updates this screen's views.
        if (subscribe != null)
            subscribe.dispose();
    }

    @Override
    public ActivityDeleteAccountBinding createBinding() {
        return ActivityDeleteAccountBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (subscribe == null || subscribe.isDisposed()) {
            // Send time in milliseconds, shared with FindPswActivity; the default 0 means no send
            // is recorded.
            long lastTime = PreferenceHelper.getLong("code_last_time", 0);
            if (lastTime != 0) {
                // Whole seconds since the last send. For example, a send 20 s ago gives
                // setCodeTimer(41), which first shows 40S, the same point a countdown started at
                // sending would show.
                long time = (System.currentTimeMillis() - lastTime) / 1000;
                if (time < 61) {
                    setCodeTimer(61 - time);
                }
            }
        }
    }

    public void sendSuccess() {
        // The saved timestamp lets onResume, here or in FindPswActivity, resume the countdown
        // after the screen is left and reopened.
        setCodeTimer(61);
        binding.tvGetVerifyCode.requestFocus();
        PreferenceHelper.putLong("code_last_time", System.currentTimeMillis());
    }
}
