/*
 * Screen where the user proves an account with a password login before fingerprint login is
 * enrolled for it. A click checks the input, fetches a public key, encrypts the phone and a
 * timestamped, Base64-encoded password, and calls the login service. BiometricLoginObserver then
 * asks the biometric manager to store the phone and password as typed, and the manager's onSuccess
 * callback closes the screen. The manager is created only on API 23 and above, so both the click
 * handler and the observer depend on that check.
 */
package com.dornemex.re.housekeeper.improve.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityBiometricEnableBinding;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.utils.Base64Utils;
import com.dornemex.re.housekeeper.utils.BiometricLoginManager;
import com.dornemex.re.housekeeper.utils.RsaUtils;

import app.login.LoginUtils;

import statusbar.StatusBarUtils;

import location.CoordinateStore;

import app.rx.RxTransformers;

public class BiometricEnableActivity extends SimpleActivity<ActivityBiometricEnableBinding> {
    private EditText mEtPhone;
    private Button mBtnLogin;
    private EditText mEtPassword;
    /**
     * Package-private so BiometricLoginObserver can start enrolment; it stays null below API 23.
     */
    BiometricLoginManager mBiometricLoginManager;


    public static void start(Context context) {
        Intent intent = new Intent(context, BiometricEnableActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBiometricLoginManager = BiometricLoginManager.create(this, new BiometricLoginManager.Callback() {
                @Override
                public void onCredentials(String account, String password) {

                }

                @Override
                public void onError(CharSequence errString) {

                }

                @Override
                public void onFallback() {

                }

                // Only enrolment has an effect here; credentials, error and fallback are left
                // empty.
                @Override
                public void onSuccess() {
                    finish();
                }
            });
        }
        mBtnLogin.setOnClickListener(v -> {
            // This is checked before the fields are read, so on an unsupported device nothing is
            // validated or sent.
            if (mBiometricLoginManager == null || !mBiometricLoginManager.isBiometricAvailable()) {
                showMessage("设备不支持");
                return;
            }
            String phone = mEtPhone.getText().toString();
            String password = mEtPassword.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showMessage("请输入账号");
                return;
            }

            if (TextUtils.isEmpty(password)) {
                showMessage("请输入密码");
                return;
            }
            // The key from fetchPublicKey encrypts both fields inside flatMap, so the login
            // request starts only after the key arrives. Progress shows on subscription, and
            // doFinally hides it on completion, on error or when the chain is disposed.
            LoginUtils.fetchPublicKey()
                    .flatMap(token -> {
                        // 登录密码拼接时间戳后编码
                        String encodePsw = Base64Utils.encodeBase64(password+"_examplecloud_"+System.currentTimeMillis());
                        String encryptedPhone = RsaUtils.encryptWithOaep(token, phone);
                        String encryptedPsw = RsaUtils.encryptWithOaep(token, encodePsw);

                        String location = CoordinateStore.getInstance().getLocation();
                        return RetrofitManager.getService()
                                .loginUser(encryptedPhone, encryptedPsw, "1", "android", "moreEnterprise", null, null, null, null, location);
                    })
                    .compose(RxTransformers.ioMainObservableTransformer())
                    .compose(RxUtils.bindUntilDestroy(this))
                    .doOnSubscribe(disposable -> showProgress())
                    .doFinally(this::hideProgress)
                    .subscribe(new BiometricLoginObserver(this, phone, password));
        });

    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitle("指纹登录");
        // The click listener reads these three fields, so they must be assigned before any click.
        mEtPhone = findViewById(R.id.et_phone_num);
        mEtPassword = findViewById(R.id.et_password);
        mBtnLogin = findViewById(R.id.btn_login);
    }

    @Override
    public void initData() {

    }

    @Override
    public ActivityBiometricEnableBinding createBinding() {
        return ActivityBiometricEnableBinding.inflate(getLayoutInflater());
    }
}
