/*
 * Logs in with a phone number and an SMS code. The number and country code come in through the
 * intent from show(). getVerifyCode runs a captcha and has the presenter send the code.
 * sendSuccess starts a 60-second countdown on the request button and saves the send time, so
 * onResume can pick the countdown up again. loginByVerifyCode fetches a public key, RSA-encrypts
 * the username and the code, and calls loginUser. On success it saves the token and finishes with
 * RESULT_OK and a result extra of 1021.
 */
package com.dornemex.re.housekeeper.improve.login.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityVerifyCodeBinding;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpResponse;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.login.contract.VerifyCodeContract;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.utils.Base64Utils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.RsaUtils;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import app.login.LoginUtils;
import app.login.VerifyCodePresenter;

import io.reactivex.Observable;

import session.SessionManager;

import prefs.PreferenceHelper;

import location.CoordinateStore;

import app.rx.RxTransformers;

import app.device.ActivityHelper;

import mainthread.MainSchedulers;

import schedulers.IoSchedulers;

/**
 * @Description 验证码登录
 */
public class VerifyCodeActivity extends BaseActivity<VerifyCodePresenter, ActivityVerifyCodeBinding> implements VerifyCodeContract.View {
    /**
     * Request code that show() passes to startActivityForResult.
     */
    public static final int REQ_CODE = 315;
    private String mPhone;
    private String mCountryCode;

    /**
     * The extra keys "phone" and "country_code" must match the ones read in initBundleData.
     */
    public static void show(Activity activity, String countryCode, String phone) {
        Intent intent = new Intent(activity, VerifyCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("country_code", countryCode);
        activity.startActivityForResult(intent, REQ_CODE);
    }

    @Override
    public void initBundleData() {
        Intent intent = getIntent();
        if (intent != null) {
            mPhone = intent.getStringExtra("phone");
            mCountryCode = intent.getStringExtra("country_code");
        }
    }

    @Override
    public VerifyCodePresenter getPresenter() {
        return new VerifyCodePresenter(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        binding.tvGetVerifyCode.setOnClickListener(v -> getVerifyCode());
        binding.btnLogin.setOnClickListener(v -> loginByVerifyCode());
    }

    @Override
    public void initView() {
        statusbar.StatusBarUtils.initStatusBar(this);
        statusbar.StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public ActivityVerifyCodeBinding createBinding() {
        ActivityHelper.prepare(this);
        return ActivityVerifyCodeBinding.inflate(getLayoutInflater());
    }

    private void getVerifyCode() {
        if (TextUtils.isEmpty(mPhone)) {
            showMessage(getString(R.string.login_phone_empty));
            return;
        }
        // While the countdown runs, the button text reads like "45S", so a tap does nothing until
        // the text is the get or resend label again.
        if (!binding.tvGetVerifyCode.getText().toString().equals(getString(R.string.login_get_verify_code)) &&
                !binding.tvGetVerifyCode.getText().toString().equals(getString(R.string.login_resend_verify_code))) {
            return;
        }
        LoginUtils.
                showCaptchaDialog(this, ticket -> {
                    // The ticket comes from the captcha dialog. It is sent with the country code,
                    // the phone number and the literal "11".
                    mPresenter.verifyCode(mCountryCode, mPhone, "11", ticket);
                });
    }

    @Override
    public void sendSuccess() {
        // With 61, the first tick at once shows 60S and the last one, aLong 60, shows the resend
        // label.
        setCodeTimer(61);
        binding.tvGetVerifyCode.requestFocus();
        // Stored so that onResume can work out how much of the countdown is left, even after the
        // activity is recreated.
        PreferenceHelper.putLong("code_last_time", System.currentTimeMillis());
    }

    private void loginByVerifyCode() {
        String code = binding.etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showMessage(R.string.login_code_empty);
            return;
        }

        LoginUtils
                .fetchPublicKey()
                .flatMap(token -> {
                    // The code is joined with a fixed marker and the current time in milliseconds,
                    // then Base64-encoded, and the result is RSA-OAEP-encrypted with the fetched
                    // key as the password.
                    String encodedCode = Base64Utils.encodeBase64(code + "_sampleapp_" + System.currentTimeMillis());
                    String username = RsaUtils.encryptWithOaep(token, LoginUtils.formatCountryCode(mCountryCode) + mPhone);
                    String password = RsaUtils.encryptWithOaep(token, encodedCode);
                    String position = CoordinateStore.getInstance().getCoordinates();
                    return RetrofitManager.getService()
                            .loginUser(username, password, "2", "android", "moreEnterprise", null, null, null, null, position);

                })
                .compose(RxTransformers.ioMainObservableTransformer())
                .compose(RxUtils.bindUntilDestroy(this))
                .doOnSubscribe(disposable -> showProgress())
                .doFinally(this::hideProgress)
                .subscribe(new SimpleObserver<HttpResponse<String>>() {
                    @Override
                    public void onNext(HttpResponse<String> response) {
                        // A non-zero code shows the server message. A zero code whose isSuccess is
                        // false does nothing.
                        if (response.getCode() != 0) {
                            showMessage(response.getMsg());
                            return;
                        }
                        if (response.isSuccess()) {
                            DeviceInfoUtils.saveAccessToken(SessionManager.getContext(), response.getResult());
                            Intent intent = new Intent();
                            // Besides RESULT_OK, the caller gets the login result 1021 under
                            // "key_login_result".
                            intent.putExtra("key_login_result", 1021);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String error = HttpCallback.getErrorInfo(e);
                        showMessage(error);
                    }
                });
    }

    /**
     * Handle to the countdown. onResume checks it so it does not start a second timer while one is
     * still running.
     */
    Disposable subscribe;

    @SuppressLint("SetTextI18n")
    private void setCodeTimer(long seconds) {
        // interval emits 0 at once and then one value each second. take(seconds) stops it after
        // the values 0 through seconds-1, so the label counts from seconds-1 down to 1 and then
        // shows the resend text.
        subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds)
                .subscribeOn(IoSchedulers.computation())
                .observeOn(MainSchedulers.mainThread())
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribe(aLong -> {
                    if (binding.tvGetVerifyCode == null) {
                        if (subscribe != null) {
                            subscribe.dispose();
                        }
                        return;
                    }
                    if (seconds - 1 - aLong <= 0) {
                        binding.tvGetVerifyCode.setText(R.string.login_resend_verify_code);
                    } else {
                        binding.tvGetVerifyCode.setText(String.valueOf(seconds - 1 - aLong) + "S");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A countdown is rebuilt only when none is running, for example after the activity is
        // recreated or the timer has already ended.
        if (subscribe == null || subscribe.isDisposed()) {
            long lastTime = PreferenceHelper.getLong("code_last_time", 0);
            if (lastTime != 0) {
                // Integer division rounds down. If the last send was 15.7 s ago, time is 15,
                // setCodeTimer(46) runs, and the label starts at 45S.
                long time = (System.currentTimeMillis() - lastTime) / 1000;
                // At 61 seconds or more the countdown has run out, so no timer starts and the
                // label stays as it is.
                if (time < 61) {
                    setCodeTimer(61 - time);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is also bound to destroy through RxUtils. This disposes it directly as
        // well.
        if (subscribe != null) {
            subscribe.dispose();
        }
    }
}
