/*
 * Screen for resetting, changing or activating a password with an SMS code, chosen by the from
 * extra. Mode 0 is forgot password; mode 1 is change password for the device's phone, with the
 * number and the country picker locked; any other value gets the activation title. It collects
 * phone, code and new password and hands code requests and the reset to FindPswPresenter, whose
 * results come back through sendSuccess and afterFindPsw. Like DeleteAccountActivity, it runs a
 * 61-second resend countdown keyed on the shared code_last_time preference.
 */
package com.dornemex.re.housekeeper.improve.login.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityFindPswBinding;
import com.dornemex.re.housekeeper.improve.login.contract.FindPswContract;
import com.dornemex.re.housekeeper.improve.utils.EditTextUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.ui.IDD_Dialling_CodeActivity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.IddCodeHelper;
import com.dornemex.re.housekeeper.widget.dialog.LoadingDialog;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import app.login.FindPswPresenter;
import app.login.LoginUtils;

import statusbar.StatusBarUtils;

import statusbar.StatusBarModeUtils;

import io.reactivex.Observable;

import mainthread.MainSchedulers;

import schedulers.IoSchedulers;

import prefs.PreferenceHelper;

public class FindPswActivity extends BaseActivity<FindPswPresenter, ActivityFindPswBinding> implements FindPswContract.View {
    /**
     * Countdown handle; each setCodeTimer call replaces it, and onDestroy disposes it.
     */
    Disposable subscribe;
    /**
     * Mode read from the intent in initBundleData, 0 when absent; initView and afterFindPsw branch
     * on it.
     */
    private int from;
    /**
     * Dialling code from the picker, null until one is chosen. While it is null or 86, the phone
     * field is limited to 11 characters.
     */
    private String mCountryCode;
    private LoadingDialog mLoadingDialog;
    String mPhone;
    /**
     * Two icons handed to EditTextUtils for the password visibility toggle.
     */
    private int[] visibleRes = new int[]{R.drawable.icon_psw_visible, R.drawable.icon_psw_invisible};

    /**
     * 是否向后台请求验证码
     */
    private void getVerifyCode() {
        // The phone is checked before the label, so an empty number shows a message even during a
        // countdown.
        String phoneNum = binding.etPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            showMessage(R.string.login_phone_empty);
            return;
        }
        if (!(binding.tvGetVerifyCode.getText().toString().equals(getString(R.string.login_get_verify_code))
                || binding.tvGetVerifyCode.getText().toString().equals(getString(R.string.login_resend_verify_code)))) {
            return;
        }
        // mCountryCode is passed as it is, so it is null if no code was picked.
        LoginUtils.showCaptchaDialog(this, ticket -> mPresenter.sendVerifyCode(mCountryCode, phoneNum, ticket));
    }

    private void onBtnLoginClick() {
        // Kept in a field so afterFindPsw can return it to the caller.
        mPhone = binding.etPhoneNum.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();
        String code = binding.etVerifyCode.getText().toString().trim();
        // Checks run in the order phone, code, password, then length, so only the first problem is
        // shown.
        if (TextUtils.isEmpty(mPhone)) {
            showMessage(R.string.login_phone_empty);
            return;
        }

        if (TextUtils.isEmpty(code)) {
            showMessage(R.string.login_code_empty);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showMessage(R.string.login_psw_empty);
            return;
        }

        // Accepts 6 to 20 characters after trimming: 5 or 21 is rejected, while 6 and 20 pass.
        if (password.length() < 6 || password.length() > 20) {
            showMessage(R.string.login_psw_input_err);
            return;
        }

        mPresenter.resetPassword(mCountryCode, mPhone, password, code);
    }

    private void onLabelCountryCodeClick() {
        // Change-password mode keeps the device phone, so its country code cannot be changed.
        if (from == 1) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, IDD_Dialling_CodeActivity.class);
        startActivityForResult(intent, IddCodeHelper.REQUEST_IDD_CODE);
    }

    @SuppressLint("SetTextI18n")
    private void setCodeTimer(long time) {
        // Ticks s = 0 to time - 1, and the label shows time - 1 - s seconds. The last tick sets
        // the resend text, so time 61 shows 60S through 1S, then resend. While seconds are shown,
        // getVerifyCode ignores clicks.
        subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time)
                .subscribeOn(IoSchedulers.timerPool())
                .observeOn(MainSchedulers.mainThread())
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribe(s -> {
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

    public static void show(Activity activity, String phone) {
        Intent intent = new Intent(activity, FindPswActivity.class);
        intent.putExtra("phone", phone);
        // Callers read the result under request code 1111. Without a from extra, the screen opens
        // in forgot-password mode.
        activity.startActivityForResult(intent, 1111);
    }

    public static void show(Activity activity, String phone, int from) {
        Intent intent = new Intent(activity, FindPswActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("phone", phone);
        activity.startActivityForResult(intent, 1111);
    }

    @Override
    public void afterFindPsw() {
        if (from == 0) {
            Toast.makeText(this, getString(R.string.reset_password_success), Toast.LENGTH_SHORT).show();
        } else if (from == 1) {
            Toast.makeText(this, getString(R.string.login_modify_success), Toast.LENGTH_SHORT).show();
        } else if (from == 2) {
            Toast.makeText(this, getString(R.string.login_activate_suc), Toast.LENGTH_SHORT).show();
        }
        // Returns the trimmed phone that was entered when the form was submitted.
        setResult(RESULT_OK, new Intent().putExtra("phone", mPhone));
        finish();
    }

    @Override
    public void hideProgress() {
        mLoadingDialog.hide();
    }

    @Override
    public void initBundleData() {
        from = this.getIntent().getIntExtra("from", 0);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // A non-empty phone extra prefills the number field.
            String phone = getIntent().getStringExtra("phone");
            if (!TextUtils.isEmpty(phone)) {
                binding.etPhoneNum.setText(phone);
            }
        }
    }

    @Override
    public void initListener() {
        binding.tvGetVerifyCode.setOnClickListener(v -> {
            getVerifyCode();
        });

        binding.btnLogin.setOnClickListener(v -> onBtnLoginClick());
        binding.labelCountryCode.setOnClickListener(v -> onLabelCountryCodeClick());

        binding.ivPwdVisible.setOnClickListener(v -> EditTextUtils.togglePasswordVisibility(
                binding.etPassword, binding.ivPwdVisible, visibleRes));
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);

        // Only mode 1 locks the phone field and fills it from device info.
        if (from == 0) {
            binding.toolBar.tvToolbarTitle.setText(R.string.login_title_forget_psw);
        } else if (from == 1) {
            binding.toolBar.tvToolbarTitle.setText(R.string.login_modify_password);
            binding.etPhoneNum.setText(DeviceInfoUtils.getPhone(this));
            binding.etPhoneNum.setEnabled(false);
        } else {
            binding.toolBar.tvToolbarTitle.setText(R.string.login_activate_account);
        }

        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == IddCodeHelper.REQUEST_IDD_CODE) {
                // The label shows the code with a leading plus. onResume, which runs after
                // returning from the picker, then reapplies the length limit for the new code.
                mCountryCode = (String) data.getSerializableExtra("shortNumber");
                binding.labelCountryCode.setText(String.format("+%s", mCountryCode));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscribe != null)
            subscribe.dispose();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing, unlike hide, removes the dialog when the screen leaves the foreground.
        mLoadingDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any picked code other than 86 lifts the 11-character limit.
        binding.etPhoneNum.setFilters(new InputFilter[]{TextUtils.isEmpty(mCountryCode) || "86".equals(mCountryCode) ?
                new InputFilter.LengthFilter(11) : new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        if (subscribe == null || subscribe.isDisposed()) {
            // Resumes a countdown from the shared send time. For example, 20 s after a send here
            // or in DeleteAccountActivity, it restarts at 41 and first shows 40S.
            long lastTime = PreferenceHelper.getLong("code_last_time", 0);
            if (lastTime != 0) {
                long time = (System.currentTimeMillis() - lastTime) / 1000;
                if (time < 61) {
                    setCodeTimer(61 - time);
                }
            }
        }
    }

    @Override
    public void sendSuccess() {
        // Recording the send time lets later resumes on either screen continue the countdown.
        setCodeTimer(61);
        binding.tvGetVerifyCode.requestFocus();
        PreferenceHelper.putLong("code_last_time", System.currentTimeMillis());
    }

    @Override
    public void showProgress() {
        mLoadingDialog.show();
    }

    @Override
    public ActivityFindPswBinding createBinding() {
        // Status bar styling also runs here, while the binding is created, and dark status bar
        // icons are applied.
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarModeUtils.applyDarkStatusBarAndGetMode(this);
        return ActivityFindPswBinding.inflate(getLayoutInflater());
    }

    @Override
    public FindPswPresenter getPresenter() {
        // Creates a presenter bound to this view.
        return new FindPswPresenter(this);
    }
}
