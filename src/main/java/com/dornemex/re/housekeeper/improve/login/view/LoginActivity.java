/*
 * Runs a phone login screen that checks the entered number through the presenter and then reshapes
 * the form to match whichever account-state callback runs: registered, unRegistered or unTrusted.
 * Each of those sets currentAction, which the login button hands to doNextAction so it can
 * validate the fields and make the matching presenter call, with a captcha ticket fetched first
 * once loginErrTimes is above zero. On API 23 and later a biometric manager can supply stored
 * credentials to the same presenter login call. After success, afterLogin saves credentials for
 * biometrics and enterMainAct waits on CoordinateStore before loading the saved account. A
 * verify-code countdown survives pauses through a saved send time, and environment buttons switch
 * the backend and refresh the shown host data.
 */
package com.dornemex.re.housekeeper.improve.login.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityLoginBinding;
import com.dornemex.re.housekeeper.improve.login.contract.LoginContract;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.EditTextUtils;
import com.dornemex.re.housekeeper.improve.utils.NetworkUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.model.SwitchProjectEntity;
import com.dornemex.re.housekeeper.ui.IDD_Dialling_CodeActivity;
import com.dornemex.re.housekeeper.utils.BiometricLoginManager;
import com.dornemex.re.housekeeper.utils.ConstantUtil;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.IddCodeHelper;
import com.dornemex.re.housekeeper.utils.ToastUtils2;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;
import com.dornemex.re.housekeeper.widget.dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.bean.ConstMarker;
import app.device.ClickThrottle;
import image.CircleTransformation;
import app.login.LoginPresenter;
import app.login.LoginUtils;
import app.rx.RxTransformers;

import bus.EventBusHelper;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.temporal.ChronoField;

import log.LogUtils;

import location.CoordinateStore;
import cache.WorkMenuCache;

import mainthread.MainSchedulers;
import prefs.PreferenceHelper;
import schedulers.IoSchedulers;
import statusbar.StatusBarUtils;

public class LoginActivity extends BaseActivity<LoginPresenter, ActivityLoginBinding> implements LoginContract.View {
    /**
     * Preference key for the privacy checkbox state; initData reads it and every checkbox change
     * writes it.
     */
    private static final String KEY_ACCEPT_PRIVACY = "acceptPrivacy";
    /**
     * Values for currentAction; doNextAction switches on them to choose which fields to validate
     * and which presenter call to make.
     */
    private static final int ACTION_CHECK = 101;
    private static final int ACTION_REGISTER = 102;
    private static final int ACTION_LOGIN = 103;
    private static final int PAGE_LOGIN = 104;
    private static final int ACTION_UNTRUSTED_LOGIN = 105;
    /**
     * Starts at ACTION_CHECK and is reassigned by showCheckPhoneView, registered, unRegistered and
     * unTrusted; the login button always passes the current value to doNextAction.
     */
    int currentAction = ACTION_CHECK;
    int pageType = PAGE_LOGIN;
    private String mPhone;
    private String mPassword;
    private String mCountryCode;
    private LoadingDialog mLoadingDialog;
    /**
     * Raised by loginErr; once above zero, both password login paths in doNextAction go through
     * the captcha dialog before calling the presenter.
     */
    private int loginErrTimes;
    /**
     * Created only on API 23 and later in initListener, so it stays null below that level;
     * initData checks for null before using it.
     */
    private BiometricLoginManager mBiometricLoginManager;
    /**
     * Countdown subscription; onResume starts a new countdown only when this is null or disposed,
     * and onDestroy disposes it.
     */
    Disposable subscribe;
    /**
     * Icon pair handed to EditTextUtils.togglePasswordVisibility by the eye button.
     */
    private int[] visibleRes = new int[]{R.drawable.icon_psw_visible, R.drawable.icon_psw_invisible};
    /**
     * Sent as text with each verify-code request; unRegistered sets it to 1, while registered and
     * unTrusted set it to 11.
     */
    private int codeType = 1;
    /**
     * Runs after each environment button changes the net type: shows the new base URL, resolves
     * its host again, clears the developer-mode settings and empties LoginUtils.cachedPublicKey,
     * so the key cached under the previous environment is dropped.
     */
    private void clearDataAfterSwitch() {
        if (binding.tvCurrentEnv != null) {
            binding.tvCurrentEnv.setText("当前环境:" + ConstantUtil.getBaseUrl());
        }
        initHostIP();
        ConfigPrefs.putBoolean("is_dev_mode", false);
        ConfigPrefs.putString("dev_address", "");
        LoginUtils.cachedPublicKey = "";
    }

    /**
     * Reads phone, password and verify code fresh from the fields on every call and keeps phone
     * and password in mPhone and mPassword for afterLogin and the other screens. In each branch
     * the first failing check shows its message and nothing is sent.
     */
    private void doNextAction(int action) {
        mPhone = binding.etPhoneNum.getText().toString().trim();
        mPassword = binding.etPassword.getText().toString().trim();
        String verifyCode = binding.etVerifyCode.getText().toString().trim();
        switch (action) {
            case ACTION_CHECK:
                mPhone = binding.etPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    showMessage(R.string.login_phone_empty);
                } else {
                    mPresenter.checkAccount(mCountryCode, mPhone);
                }
                break;
            case ACTION_REGISTER:
                if (TextUtils.isEmpty(mPassword)) {
                    showMessage(R.string.login_psw_empty);
                } else if (TextUtils.isEmpty(verifyCode)) {
                    showMessage(R.string.login_code_empty);
                } else if (mPassword.length() >= 6 && mPassword.length() <= 20) {
                    mPresenter.loginWithSmsCode(mCountryCode, mPhone, mPassword, verifyCode);
                } else {
                    showMessage(R.string.login_psw_input_err);
                }
                break;
            case ACTION_UNTRUSTED_LOGIN:
                if (TextUtils.isEmpty(mPassword)) {
                    showMessage(R.string.login_psw_empty);
                } else if (TextUtils.isEmpty(verifyCode)) {
                    showMessage(R.string.login_code_empty);
                } else {
                    // After any failed login the captcha dialog supplies a ticket and the login
                    // runs only inside its callback; a first attempt passes null for the ticket.
                    if (loginErrTimes > 0) {
                        LoginUtils.showCaptchaDialog(LoginActivity.this, ticket -> mPresenter.login(mCountryCode, mPhone, mPassword, "1",
                                ticket, verifyCode));
                    } else {
                        mPresenter.login(mCountryCode, mPhone, mPassword, "1",
                                null, verifyCode);
                    }
                }
                break;
            case ACTION_LOGIN:
                if (TextUtils.isEmpty(mPassword)) {
                    showMessage(R.string.login_psw_empty);
                    return;
                }
                // When the privacy box is unticked this shows the consent dialog and stops; its
                // confirm button ticks the box and calls doNextAction again with the same action,
                // which then passes this check.
                if (interceptPrivacyLogin(action)) {
                    return;
                }
                if (loginErrTimes > 0) {
                    LoginUtils.showCaptchaDialog(LoginActivity.this, ticket -> mPresenter.login(mCountryCode, mPhone, mPassword, "1",
                            ticket, null));
                } else {
                    mPresenter.login(mCountryCode, mPhone, mPassword, "1",
                            null, null);
                }
                break;
        }
    }

    /**
     * Saves the phone so showPasswordInputView can prefill it next time, and keeps the loading
     * dialog up until CoordinateStore reports a coordinate. The callback goes through
     * runOnUiThread, so hiding the dialog and loading the saved account both happen on the main
     * thread.
     */
    private void enterMainAct() {
        DeviceInfoUtils.savePhone(this, mPhone);
        showProgress();
        CoordinateStore.observe(coordinate -> runOnUiThread(() -> {
            hideProgress();
            mPresenter.loadSavedAccount();
        }));
    }

    private void getVerifyCode() {
        String currentPhone = binding.etPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(currentPhone)) {
            showMessage(R.string.login_phone_empty);
            return;
        }
        // Requests go out only while the button shows the get or resend label; during a countdown
        // it shows text such as "42S", so taps in that time are ignored.
        if (!binding.tvGetVerifyCode.getText().toString().equals(getString(R.string.login_get_verify_code))
                && !binding.tvGetVerifyCode.getText().toString().equals(getString(R.string.login_resend_verify_code))) {
            return;
        }
        // A captcha ticket is needed before any code is requested. codeType is sent as text, e.g.
        // "11".
        LoginUtils.showCaptchaDialog(this, ticket -> mPresenter.sendVerifyCode(mCountryCode, currentPhone,
                String.valueOf(codeType), ticket));
    }

    @SuppressLint("CheckResult")
    private void initHostIP() {
        Observable.create(emitter -> {
            String extractHost = NetworkUtils.extractHost(ConstantUtil.getBaseUrl());
            String[] resolveHost = NetworkUtils.resolveHost(extractHost);
            emitter.onNext(resolveHost);
            emitter.onComplete();
        }).compose(RxUtils.bindUntilDestroy(this))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(o -> binding.tvCurrentIp.setText(Arrays.toString((String[]) o)), e -> LogUtils.logError("解析IP:", e));
    }

    /**
     * Returns false when the box is ticked, so login continues. Otherwise it builds a message with
     * two tappable document links, shows a confirm dialog and returns true so the caller stops. No
     * cancel listener is set here, so only the confirm button carries the login on.
     */
    private boolean interceptPrivacyLogin(int action) {
        if (binding.cbPrivacy.isChecked()) return false;
        SpannableStringBuilder sb = new SpannableStringBuilder("请你阅读并同意我们的");
        sb.append(linkSpan("《用户协议》", () ->
                openUrl("https://legal.example/privacy/61e4d440edc9100052aa921e")));
        sb.append("与");
        sb.append(linkSpan("《隐私政策》", () ->
                openUrl("https://legal.example/privacy/61e4d41e7334a200604cb8f1")));
        sb.append("，同意后继续操作。");
        new ConfirmDialog.Builder()
                .setTitle("服务协议及隐私保护")
                .setContent(sb)
                .setConfirmBtnText("同意并继续")
                .setCancelBtnText("不同意")
                .setConfirmListener(() -> {
                    binding.cbPrivacy.setChecked(true);
                    doNextAction(action);
                })
                .build(this).show();
        return true;
    }

    /**
     * Colours the whole text green and makes its full length clickable, running clickListener on
     * tap; in tvPrivacy the taps reach the span because initListener sets LinkMovementMethod on
     * that view.
     */
    private SpannableString linkSpan(String text, Runnable clickListener) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                clickListener.run();
            }
        }, 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if no app does.
     */
    private void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @SuppressLint("SetTextI18n")
    private void setCodeTimer(long during) {
        subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(during)
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.main())
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribe(aLong -> {
                            if (binding.tvGetVerifyCode == null) {
                                if (subscribe != null) {
                                    subscribe.dispose();
                                }
                                return;
                            }
                            if (during - 1 - aLong <= 0) {
                                binding.tvGetVerifyCode.setText(R.string.login_resend_verify_code);
                            } else {
                                binding.tvGetVerifyCode.setText((during - 1 - aLong) + "" + "S");
                            }
                        });
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Resets the form to phone entry only: hides the password and code rows, clears both the phone
     * field and mPhone, and sets currentAction back to ACTION_CHECK so the button only checks the
     * account.
     */
    private void showCheckPhoneView() {
        binding.groupPhone.setVisibility(View.VISIBLE);
        binding.containerLogin.setVisibility(View.VISIBLE);
        binding.containerFingerprint.setVisibility(View.GONE);

        binding.tvLoginTitle.setText(R.string.login_phone_title);
        binding.groupPassword.setVisibility(View.GONE);
        binding.groupVerifyCode.setVisibility(View.GONE);
        binding.tvForgetPsw.setVisibility(View.GONE);
        binding.tvVerifyCodeLogin.setVisibility(View.GONE);
        currentAction = ACTION_CHECK;
        binding.etPhoneNum.setText("");
        mPhone = "";
    }

    /**
     * Uses the phone saved by enterMainAct on an earlier login and falls back to the phone-entry
     * form without one. With a saved phone it hides the phone row (INVISIBLE keeps its layout
     * space), shows the portrait switch, applies the registered layout and checks the account
     * again with a null country code.
     */
    private void showPasswordInputView() {
        binding.containerLogin.setVisibility(View.VISIBLE);
        mPhone = DeviceInfoUtils.getPhone(this);
        if (TextUtils.isEmpty(mPhone)) {
            showCheckPhoneView();
            return;
        }

        binding.groupPhone.setVisibility(View.INVISIBLE);
        binding.ivPortraitSwitch.setVisibility(View.VISIBLE);
        binding.containerFingerprint.setVisibility(View.VISIBLE);
        binding.containerFingerprint.setBackground(new ColorDrawable());
        binding.containerFingerprintSwitch.setVisibility(View.GONE);
        registered();
        binding.etPhoneNum.setText(mPhone);
        mPresenter.checkAccount(null, mPhone);
    }

    /**
     * Makes plain text in the agreement line toggle the checkbox when tapped, and turns off the
     * underline that ClickableSpan draws by default.
     */
    private SpannableString togglePrivacySpan(String text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                binding.cbPrivacy.toggle();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public void afterLogin() {
        // On API 23 and later, saves phone and password for fingerprint login only when both are
        // non-empty, then moves on to enterMainAct. The multi-enterprise result in
        // onActivityResult also ends here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!TextUtils.isEmpty(mPhone) && !TextUtils.isEmpty(mPassword)) {
                mBiometricLoginManager.saveCredentials(mPhone, mPassword);
            }
        }
        enterMainAct();
    }

    @Override
    public void afterSwitchProject(SwitchProjectEntity projectEntity) {
        // Tells listeners the project changed and drops the cached work menu. Then it opens the
        // home screen, returns RESULT_OK to the caller and closes.
        EventBusHelper.getDefault().post(new ConstMarker());
        WorkMenuCache.clear(this);
        WorkMenuCache.openHome(this);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void hideProgress() {
        mLoadingDialog.hide();
    }

    @Override
    public void initBundleData() {
        getIntent().getBooleanExtra("fingerprintEnable", false);
    }

    @Override
    public void initData() {
        // The fingerprint branch needs mBiometricLoginManager, which only initListener creates, so
        // that branch is taken only if initListener has already run.
        binding.cbPrivacy.setChecked(ConfigPrefs.getBoolean(KEY_ACCEPT_PRIVACY, false));
        String empName = DeviceInfoUtils.getEmpName(this);
        if (!TextUtils.isEmpty(empName)) {
            LocalDateTime now = LocalDateTime.now();
            // AMPM_OF_DAY is 0 from midnight to 11:59 and 1 from noon, so 11:30 gets the morning
            // greeting and 12:00 the afternoon one.
            int amPm = now.get(ChronoField.AMPM_OF_DAY);
            String text = amPm == 0 ? "上午好" : "下午好";
            binding.tvHelloText.setText(empName + "，" + text);
        }

        if (mBiometricLoginManager != null && BiometricLoginManager.isFingerprintEnabled()) {
            Glide.with(this).load(DeviceInfoUtils.getUserImageUrl(this))
                    .error(R.drawable.shape_portrait_bg)
                    .transform(new CircleTransformation(this))
                    .placeholder(R.drawable.shape_portrait_bg)
                    .into(binding.ivPortrait);
            binding.containerLogin.setVisibility(View.GONE);
            binding.containerFingerprint.setVisibility(View.VISIBLE);
        } else {
            showPasswordInputView();
        }
    }

    @Override
    public void initListener() {
        // A tap on the login container with a non-empty phone checks the account again;
        // ClickThrottle drops rapid repeat taps.
        binding.containerLogin.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick(v)) return;
            String phone = binding.etPhoneNum.getText().toString().trim();
            if (!TextUtils.isEmpty(phone)) {
                doNextAction(ACTION_CHECK);
            }
        });
        // Focusing the password field also checks the account, so the form can switch mode before
        // the password is typed.
        binding.etPassword.setOnFocusChangeListener((v, hasFocus) -> {
            String phone = binding.etPhoneNum.getText().toString().trim();
            if (hasFocus && !TextUtils.isEmpty(phone)) {
                doNextAction(ACTION_CHECK);
            }
        });
        // Builds the agreement line: the plain parts toggle the checkbox and the two bracketed
        // titles open their documents. LinkMovementMethod lets the spans receive taps, and the
        // transparent highlight hides the tap background.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(togglePrivacySpan("请阅读并同意我们的"));
        sb.append(linkSpan("《用户协议》", () ->
                openUrl("https://legal.example/privacy/61e4d440edc9100052aa921e")));
        sb.append(togglePrivacySpan("与"));
        sb.append(linkSpan("《隐私政策》", () ->
                openUrl("https://legal.example/privacy/61e4d41e7334a200604cb8f1")));
        binding.tvPrivacy.setText(sb);
        binding.tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvPrivacy.setHighlightColor(Color.TRANSPARENT);
        binding.cbPrivacy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ConfigPrefs.putBoolean(KEY_ACCEPT_PRIVACY, isChecked);
        });

        // The manager exists only on API 23 and later; its callbacks show errors as toasts, log in
        // with stored credentials, go to the main screen, or fall back to the password form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBiometricLoginManager = BiometricLoginManager.create(this, new BiometricLoginManager.Callback() {
                @Override
                public void onError(CharSequence errString) {
                    ToastUtils2.showToast(LoginActivity.this, errString);
                }

                @Override
                public void onCredentials(String phone, String password) {
                    // Sets mPhone but leaves mPassword as it was, so afterLogin saves credentials
                    // again only if mPassword already holds a value.
                    mPhone = phone;
                    mPresenter.login(mCountryCode, mPhone, password, "1", null, null);
                }

                @Override
                public void onSuccess() {
                    enterMainAct();
                }

                @Override
                public void onFallback() {
                    showPasswordInputView();
                }
            });
        }

        binding.tvGetVerifyCode.setOnClickListener(v -> getVerifyCode());
        binding.ivPwdVisible.setOnClickListener(
                v -> EditTextUtils.togglePasswordVisibility(binding.etPassword, binding.ivPwdVisible, visibleRes));
        binding.tvForgetPsw.setOnClickListener(
                v -> FindPswActivity.show(this, mPhone)
        );
        binding.tvVerifyCodeLogin.setOnClickListener(
                v -> VerifyCodeActivity.show(this, mCountryCode, mPhone)
        );
        // What the button does follows currentAction, which changes as the account-state callbacks
        // run.
        binding.btnLogin.setOnClickListener(v -> doNextAction(currentAction));
        // Opens the dialling-code picker; its result comes back in onActivityResult under
        // REQUEST_IDD_CODE.
        binding.labelCountryCode.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, IDD_Dialling_CodeActivity.class);
            startActivityForResult(intent, IddCodeHelper.REQUEST_IDD_CODE);
        });
        // Each environment button sets a net type, stores its index (0 to 5) under currentNetType
        // and calls clearDataAfterSwitch; their container llSwitchEnv is hidden in initView.
        binding.btnAlpha.setOnClickListener(v -> {
            ConstantUtil.setNetType(ConstantUtil.NetType.SIT);
            ConfigPrefs.putInt("currentNetType", 0);
            clearDataAfterSwitch();
        });
        binding.btnEnvReleaseAlpha.setOnClickListener(v -> {
            ConstantUtil.setNetType(ConstantUtil.NetType.RELEASE_ALPHA);
            ConfigPrefs.putInt("currentNetType", 1);
            clearDataAfterSwitch();
        });
        binding.btnEnvRelease.setOnClickListener(v -> {
            ConstantUtil.setNetType(ConstantUtil.NetType.RELEASE);
            ConfigPrefs.putInt("currentNetType", 2);
            clearDataAfterSwitch();
        });
        binding.btnEnvGray.setOnClickListener(v -> {
            ConstantUtil.setNetType(ConstantUtil.NetType.GRAY);
            ConfigPrefs.putInt("currentNetType", 3);
            clearDataAfterSwitch();
        });
        binding.btnTagEnv.setOnClickListener(v -> {
            ConstantUtil.setNetType(ConstantUtil.NetType.TAG);
            ConfigPrefs.putInt("currentNetType", 4);
            clearDataAfterSwitch();
        });
        binding.btnNewEnv.setOnClickListener(v -> {
            ConstantUtil.setNetType(ConstantUtil.NetType.NEWENV);
            ConfigPrefs.putInt("currentNetType", 5);
            clearDataAfterSwitch();
        });
        // mBiometricLoginManager is only created on API 23 and later, matching this check.
        binding.ivFingerprint.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mBiometricLoginManager.startLogin();
            }
        });
        binding.tvUsePassword.setOnClickListener(v -> showPasswordInputView());
        // Going back to phone entry works only while the switch icon is visible, which
        // showPasswordInputView turns on.
        binding.containerPortrait.setOnClickListener(v -> {
            if (binding.ivPortraitSwitch.getVisibility() == View.VISIBLE) {
                showCheckPhoneView();
            }
        });
    }

    @Override
    public void initView() {
        // Creates mLoadingDialog, which showProgress, hideProgress and onPause all use, so this
        // must run before any of them.
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);
        binding.llSwitchEnv.setVisibility(View.GONE);
    }

    @Override
    public void loginErr() {
        loginErrTimes++;
    }

    @Override
    public void multipleLogin() {
        MultiEnterpriseActivity.show(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here; any other result goes to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IddCodeHelper.REQUEST_IDD_CODE:
                    // The code is shown with a leading plus, so "86" becomes "+86"; a non-empty
                    // phone is then checked again under the new code, and onResume bases the phone
                    // length limit on it.
                    mCountryCode = (String) data.getSerializableExtra("shortNumber");
                    binding.labelCountryCode.setText(String.format("+%s", mCountryCode));
                    if (!TextUtils.isEmpty(binding.etPhoneNum.getText().toString())) {
                        doNextAction(ACTION_CHECK);
                    }
                    break;
                case VerifyCodeActivity.REQ_CODE:
                    // Only this one result value leads on to the enterprise count check, with the
                    // loading dialog shown first.
                    if (data != null && data.getIntExtra("key_login_result", -1) == 1021) {
                        showProgress();
                        mPresenter.checkEnterpriseCount();
                    }
                    break;
                case MultiEnterpriseActivity.REQ_MULTIPLE:
                    // Coming back from the enterprise choice finishes the login as a direct
                    // success would.
                    afterLogin();
                    break;
                case 1111:
                    if (data != null) {
                        String tel = data.getStringExtra("phone");
                        if (!TextUtils.isEmpty(tel)) {
                            // Fills in the returned phone and moves focus to the password field,
                            // whose focus listener then checks the account.
                            binding.etPhoneNum.setText(tel);
                            binding.etPassword.requestFocus();
                        }
                    }
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops further countdown ticks from reaching the binding after destroy.
        if (subscribe != null) {
            subscribe.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mLoadingDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        InputFilter filter;
        // An empty or "86" code limits the phone field to 11 characters; any other code leaves it
        // practically unlimited. Filters are set again on each resume because the picker can
        // change the code.
        if (TextUtils.isEmpty(mCountryCode) || "86".equals(mCountryCode)) {
            filter = new InputFilter.LengthFilter(11);
        } else {
            filter = new InputFilter.LengthFilter(Integer.MAX_VALUE);
        }
        binding.etPhoneNum.setFilters(new InputFilter[]{filter});

        // Resume the verify code countdown if less than 61 seconds have passed
        if (subscribe == null || subscribe.isDisposed()) {
            long lastTime = PreferenceHelper.getLong("code_last_time", 0);
            if (lastTime != 0) {
                long start = System.currentTimeMillis();
                // A code sent 20 seconds ago gives during 20 and restarts the timer with 41, first
                // showing 40S; at 61 seconds or more no countdown starts.
                long during = (start - lastTime) / 1000;
                if (during < 61) {
                    setCodeTimer(61 - during);
                }
            }
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onStart() {
        super.onStart();
    }

    @Override
    public void registered() {
        codeType = 11;
        binding.tvLoginTitle.setText(R.string.login_phone_title);
        binding.groupPassword.setVisibility(View.VISIBLE);
        binding.groupVerifyCode.setVisibility(View.GONE);
        binding.tvForgetPsw.setVisibility(View.VISIBLE);
        binding.tvVerifyCodeLogin.setVisibility(View.VISIBLE);
        currentAction = ACTION_LOGIN;
        binding.btnLogin.setText(getResources().getString(R.string.login_text_login));
    }

    @Override
    public void sendSuccess() {
        setCodeTimer(61);
        binding.tvGetVerifyCode.requestFocus();
        PreferenceHelper.putLong("code_last_time", System.currentTimeMillis());
    }

    @Override
    public void showProgress() {
        mLoadingDialog.show();
    }

    @Override
    public void unActivated() {
        new ConfirmDialog.Builder()
                .setTitle("账户激活")
                .setContent("该账户未激活，是否前去激活？")
                .setConfirmListener(() ->
                        FindPswActivity.show(this, mPhone, 2)
                )
                .build(this).show();
    }

    @Override
    public void unRegistered() {
        codeType = 1;
        binding.tvLoginTitle.setText(R.string.login_init_psw_title);
        binding.groupPassword.setVisibility(View.VISIBLE);
        binding.groupVerifyCode.setVisibility(View.VISIBLE);
        binding.tvForgetPsw.setVisibility(View.GONE);
        binding.tvVerifyCodeLogin.setVisibility(View.GONE);
        currentAction = ACTION_REGISTER;
        binding.btnLogin.setText(getResources().getString(R.string.login_text_login));
    }

    @Override
    public void unTrusted() {
        codeType = 11;
        binding.tvLoginTitle.setText(R.string.login_phone_title);
        binding.groupPassword.setVisibility(View.VISIBLE);
        binding.groupVerifyCode.setVisibility(View.VISIBLE);
        binding.tvForgetPsw.setVisibility(View.VISIBLE);
        binding.tvVerifyCodeLogin.setVisibility(View.GONE);
        currentAction = ACTION_UNTRUSTED_LOGIN;
        binding.btnLogin.setText(getResources().getString(R.string.login_text_login));
    }

    @Override
    public ActivityLoginBinding createBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public LoginPresenter getPresenter() {
        return new LoginPresenter(this);
    }
}
