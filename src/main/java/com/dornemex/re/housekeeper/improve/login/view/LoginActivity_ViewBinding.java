/*
 * Binds the login screen's many views to LoginActivity fields: phone, code and password inputs and
 * their Groups, the login button, the environment-switch panel with its XRadioGroup and buttons,
 * privacy checkbox, fingerprint and portrait containers. It also routes sixteen clickable views
 * into the activity's single onViewClicked(View). Every lookup is required, so the layout must
 * contain all of these ids, including the environment controls, or construction throws. The binder
 * keeps its own reference to each clickable view so unbind, which may run once, can detach every
 * listener after the activity's fields are cleared.
 */
package com.dornemex.re.housekeeper.improve.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.XRadioGroup;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of the sixteen View fields below mirrors one clickable view; they are read only in
   * unbind, and each is nulled after its listener is removed.
   */
  private View getVerifyCodeView;

  private View countryCodeView;

  private View pwdVisibleView;

  private View forgetPswView;

  private View verifyCodeLoginView;

  private View loginButtonView;

  /**
   * Holds the btnAlpha view, which the activity sees as btnEnvTest, so the names here follow the
   * activity field rather than the layout id.
   */
  private View envTestView;

  /**
   * Holds the btnEnvReleaseAlpha view, stored on the activity as btnEnvAlpha.
   */
  private View envAlphaView;

  private View envReleaseView;

  private View fingerprintView;

  /**
   * This field and the five after it belong to views bound for clicks only, with no matching
   * activity field, so this binder holds the sole reference used to detach them.
   */
  private View thirdLoginView;

  private View envGrayView;

  private View tagEnvView;

  private View newEnvView;

  private View usePasswordView;

  private View portraitContainerView;

  /**
   * Looks up views under the activity's decor view, so it must be called after the content view is
   * inflated.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order, and the first missing or wrongly typed view throws
   * IllegalStateException. Fields assigned before that point stay set on the activity, while no
   * Unbinder is returned for them.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mTvLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'mTvLoginTitle'", TextView.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    // A view with both a field and a click binding is fetched once as View, cast for the field,
    // stored for unbind, and then given its listener, so all three refer to the same instance.
    view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'mTvGetVerifyCode' and method 'onViewClicked'");
    target.mTvGetVerifyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'mTvGetVerifyCode'", TextView.class);
    getVerifyCodeView = view;
    // Every listener forwards to the same onViewClicked, so adding a clickable view here also
    // needs a branch for it in the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_country_code, "field 'mTvCountryCode' and method 'onViewClicked'");
    target.mTvCountryCode = Utils.castView(view, R.id.label_country_code, "field 'mTvCountryCode'", TextView.class);
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mGroupVerifyCode = Utils.findRequiredViewAsType(source, R.id.group_verify_code, "field 'mGroupVerifyCode'", Group.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_visible, "field 'mIvPwdVisible' and method 'onViewClicked'");
    target.mIvPwdVisible = Utils.castView(view, R.id.iv_pwd_visible, "field 'mIvPwdVisible'", ImageView.class);
    pwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "field 'mTvForgetPassword' and method 'onViewClicked'");
    target.mTvForgetPassword = Utils.castView(view, R.id.tv_forget_psw, "field 'mTvForgetPassword'", TextView.class);
    forgetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verify_code_login, "field 'mTvVerifyCodeLogin' and method 'onViewClicked'");
    target.mTvVerifyCodeLogin = Utils.castView(view, R.id.tv_verify_code_login, "field 'mTvVerifyCodeLogin'", TextView.class);
    verifyCodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGroupPassword = Utils.findRequiredViewAsType(source, R.id.group_password, "field 'mGroupPassword'", Group.class);
    // Unlike in the other login screens' bindings, btn_login here also fills a typed field,
    // mBtnLogin, so the activity can change the button and not just react to it.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The environment-switch controls, from here through tvCurrentIP, are required lookups too, so
    // the layout has to include them even where the panel is hidden.
    target.llSwitchEnv = Utils.findRequiredViewAsType(source, R.id.llSwitchEnv, "field 'llSwitchEnv'", LinearLayout.class);
    target.mRgSwitch = Utils.findRequiredViewAsType(source, R.id.rg_switch_env, "field 'mRgSwitch'", XRadioGroup.class);
    // The layout id btnAlpha is bound to the activity field btnEnvTest, and btnEnvReleaseAlpha to
    // btnEnvAlpha; changing either side alone breaks the lookup or the field name.
    view = Utils.findRequiredView(source, R.id.btnAlpha, "field 'btnEnvTest' and method 'onViewClicked'");
    target.btnEnvTest = Utils.castView(view, R.id.btnAlpha, "field 'btnEnvTest'", Button.class);
    envTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEnvReleaseAlpha, "field 'btnEnvAlpha' and method 'onViewClicked'");
    target.btnEnvAlpha = Utils.castView(view, R.id.btnEnvReleaseAlpha, "field 'btnEnvAlpha'", Button.class);
    envAlphaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEnvRelease, "field 'btnEnvRelease' and method 'onViewClicked'");
    target.btnEnvRelease = Utils.castView(view, R.id.btnEnvRelease, "field 'btnEnvRelease'", Button.class);
    envReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCurrentEnv = Utils.findRequiredViewAsType(source, R.id.tvCurrentEnv, "field 'tvCurrentEnv'", TextView.class);
    target.tvCurrentIP = Utils.findRequiredViewAsType(source, R.id.tvCurrentIp, "field 'tvCurrentIP'", TextView.class);
    target.mCbPrivacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'mCbPrivacy'", CheckBox.class);
    // These three containers are bound as plain Views with no cast, so any widget type passes.
    target.loginContainer = Utils.findRequiredView(source, R.id.container_login, "field 'loginContainer'");
    target.fingerprintContainer = Utils.findRequiredView(source, R.id.container_fingerprint, "field 'fingerprintContainer'");
    target.fingerprintSwitchContainer = Utils.findRequiredView(source, R.id.container_fingerprint_switch, "field 'fingerprintSwitchContainer'");
    view = Utils.findRequiredView(source, R.id.iv_fingerprint, "field 'mIvFingerprint' and method 'onViewClicked'");
    target.mIvFingerprint = Utils.castView(view, R.id.iv_fingerprint, "field 'mIvFingerprint'", ImageView.class);
    fingerprintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mIvPortrait'", ImageView.class);
    target.mIvPortraitSwitch = Utils.findRequiredViewAsType(source, R.id.iv_portrait_switch, "field 'mIvPortraitSwitch'", ImageView.class);
    target.tvHelloText = Utils.findRequiredViewAsType(source, R.id.tv_hello_text, "field 'tvHelloText'", TextView.class);
    target.mGroupPhone = Utils.findRequiredViewAsType(source, R.id.group_phone, "field 'mGroupPhone'", Group.class);
    // From here to the end of the constructor the views have click bindings only; onViewClicked
    // has to identify them by the clicked view, since the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.tv_third_login, "method 'onViewClicked'");
    thirdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btnEnvGray, btnTagEnv and btnNewEnv sit with the other environment buttons but appear only
    // here, not among the activity's fields.
    view = Utils.findRequiredView(source, R.id.btnEnvGray, "method 'onViewClicked'");
    envGrayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTagEnv, "method 'onViewClicked'");
    tagEnvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNewEnv, "method 'onViewClicked'");
    newEnvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_password, "method 'onViewClicked'");
    usePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_portrait, "method 'onViewClicked'");
    portraitContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A repeated unbind throws before clearing anything, so each binder instance is single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first; the binder's own copies of the clickable views, used
    // below, keep listener removal possible.
    target.mTvLoginTitle = null;
    target.mEtPhoneNum = null;
    target.mTvGetVerifyCode = null;
    target.mTvCountryCode = null;
    target.mEtVerifyCode = null;
    target.mGroupVerifyCode = null;
    target.mEtPassword = null;
    target.mIvPwdVisible = null;
    target.mTvForgetPassword = null;
    target.mTvVerifyCodeLogin = null;
    target.mGroupPassword = null;
    target.mBtnLogin = null;
    target.llSwitchEnv = null;
    target.mRgSwitch = null;
    target.btnEnvTest = null;
    target.btnEnvAlpha = null;
    target.btnEnvRelease = null;
    target.tvCurrentEnv = null;
    target.tvCurrentIP = null;
    target.mCbPrivacy = null;
    target.loginContainer = null;
    target.fingerprintContainer = null;
    target.fingerprintSwitchContainer = null;
    target.mIvFingerprint = null;
    target.mIvPortrait = null;
    target.mIvPortraitSwitch = null;
    target.tvHelloText = null;
    target.mGroupPhone = null;

    // Each listener is removed before its reference is dropped, and the sixteen pairs here match
    // the sixteen View fields one for one; a clickable view added in the constructor needs a
    // matching pair here too.
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    pwdVisibleView.setOnClickListener(null);
    pwdVisibleView = null;
    forgetPswView.setOnClickListener(null);
    forgetPswView = null;
    verifyCodeLoginView.setOnClickListener(null);
    verifyCodeLoginView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    envTestView.setOnClickListener(null);
    envTestView = null;
    envAlphaView.setOnClickListener(null);
    envAlphaView = null;
    envReleaseView.setOnClickListener(null);
    envReleaseView = null;
    fingerprintView.setOnClickListener(null);
    fingerprintView = null;
    thirdLoginView.setOnClickListener(null);
    thirdLoginView = null;
    envGrayView.setOnClickListener(null);
    envGrayView = null;
    tagEnvView.setOnClickListener(null);
    tagEnvView = null;
    newEnvView.setOnClickListener(null);
    newEnvView = null;
    usePasswordView.setOnClickListener(null);
    usePasswordView = null;
    portraitContainerView.setOnClickListener(null);
    portraitContainerView = null;
  }
}
