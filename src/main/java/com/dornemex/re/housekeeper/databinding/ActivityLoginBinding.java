/*
 * Binds the activity_login layout to 41 typed view fields plus its RelativeLayout root. The
 * inflate overloads build the tree from that layout and pass its root to bind. bind looks each
 * view up by id in a fixed order, stops at the first id it cannot find, and throws a
 * NullPointerException naming it. Only when all 41 lookups succeed does it call the private
 * constructor, which copies each view into a public final field. Callers then reach single widgets
 * through those fields and the whole tree through getRoot; the binding holds no other state.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.XRadioGroup;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout, kept private and exposed only as the return value
   * of getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * These are ConstraintLayout Barrier helpers; they are Views with ids, so bind finds and checks
   * them the same way as visible widgets.
   */
  @NonNull
  public final Barrier barrierPassword;

  @NonNull
  public final Barrier barrierVerifyCode;

  /**
   * Six of the button fields are RadioButtons and one, btnLogin, is a plain Button. bind requires
   * each of them, so removing any of their ids from the layout makes bind throw.
   */
  @NonNull
  public final RadioButton btnAlpha;

  @NonNull
  public final RadioButton btnEnvGray;

  @NonNull
  public final RadioButton btnEnvRelease;

  @NonNull
  public final RadioButton btnEnvReleaseAlpha;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final RadioButton btnNewEnv;

  @NonNull
  public final RadioButton btnTagEnv;

  @NonNull
  public final CheckBox cbPrivacy;

  @NonNull
  public final LinearLayout containerFingerprint;

  @NonNull
  public final LinearLayout containerFingerprintSwitch;

  @NonNull
  public final ConstraintLayout containerLogin;

  @NonNull
  public final FrameLayout containerPortrait;

  /**
   * The three dividers are typed as plain View, so whatever widget class carries these ids in the
   * layout satisfies the lookup.
   */
  @NonNull
  public final View dividerPassword;

  @NonNull
  public final View dividerPhone;

  @NonNull
  public final View dividerVerifyCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhoneNum;

  @NonNull
  public final EditText etVerifyCode;

  /**
   * These are ConstraintLayout Groups: ConstraintLayout applies visibility set on a Group to the
   * views that Group references in the layout.
   */
  @NonNull
  public final Group groupPassword;

  @NonNull
  public final Group groupPhone;

  @NonNull
  public final Group groupVerifyCode;

  @NonNull
  public final ImageView ivFingerprint;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final ImageView ivPortraitSwitch;

  @NonNull
  public final ImageView ivPwdVisible;

  @NonNull
  public final TextView labelCountryCode;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llSwitchEnv;

  /**
   * This field is typed as the app's own XRadioGroup, so the view with this id must be that class
   * or a subclass of it.
   */
  @NonNull
  public final XRadioGroup rgSwitchEnv;

  @NonNull
  public final TextView tvCurrentEnv;

  @NonNull
  public final TextView tvCurrentIp;

  @NonNull
  public final TextView tvForgetPsw;

  @NonNull
  public final TextView tvGetVerifyCode;

  @NonNull
  public final TextView tvHelloText;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvThirdLogin;

  @NonNull
  public final TextView tvUsePassword;

  @NonNull
  public final TextView tvVerifyCodeLogin;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull Barrier barrierPassword, @NonNull Barrier barrierVerifyCode,
      @NonNull RadioButton btnAlpha, @NonNull RadioButton btnEnvGray,
      @NonNull RadioButton btnEnvRelease, @NonNull RadioButton btnEnvReleaseAlpha,
      @NonNull Button btnLogin, @NonNull RadioButton btnNewEnv, @NonNull RadioButton btnTagEnv,
      @NonNull CheckBox cbPrivacy, @NonNull LinearLayout containerFingerprint,
      @NonNull LinearLayout containerFingerprintSwitch, @NonNull ConstraintLayout containerLogin,
      @NonNull FrameLayout containerPortrait, @NonNull View dividerPassword,
      @NonNull View dividerPhone, @NonNull View dividerVerifyCode, @NonNull EditText etPassword,
      @NonNull EditText etPhoneNum, @NonNull EditText etVerifyCode, @NonNull Group groupPassword,
      @NonNull Group groupPhone, @NonNull Group groupVerifyCode, @NonNull ImageView ivFingerprint,
      @NonNull ImageView ivPortrait, @NonNull ImageView ivPortraitSwitch,
      @NonNull ImageView ivPwdVisible, @NonNull TextView labelCountryCode,
      @NonNull LinearLayout llPrivacy, @NonNull LinearLayout llSwitchEnv,
      @NonNull XRadioGroup rgSwitchEnv, @NonNull TextView tvCurrentEnv,
      @NonNull TextView tvCurrentIp, @NonNull TextView tvForgetPsw,
      @NonNull TextView tvGetVerifyCode, @NonNull TextView tvHelloText,
      @NonNull TextView tvLoginTitle, @NonNull TextView tvPrivacy,
      @NonNull TextView tvThirdLogin, @NonNull TextView tvUsePassword,
      @NonNull TextView tvVerifyCodeLogin) {
    this.rootView = rootView;
    this.barrierPassword = barrierPassword;
    this.barrierVerifyCode = barrierVerifyCode;
    this.btnAlpha = btnAlpha;
    this.btnEnvGray = btnEnvGray;
    this.btnEnvRelease = btnEnvRelease;
    this.btnEnvReleaseAlpha = btnEnvReleaseAlpha;
    this.btnLogin = btnLogin;
    this.btnNewEnv = btnNewEnv;
    this.btnTagEnv = btnTagEnv;
    this.cbPrivacy = cbPrivacy;
    this.containerFingerprint = containerFingerprint;
    this.containerFingerprintSwitch = containerFingerprintSwitch;
    this.containerLogin = containerLogin;
    this.containerPortrait = containerPortrait;
    this.dividerPassword = dividerPassword;
    this.dividerPhone = dividerPhone;
    this.dividerVerifyCode = dividerVerifyCode;
    this.etPassword = etPassword;
    this.etPhoneNum = etPhoneNum;
    this.etVerifyCode = etVerifyCode;
    this.groupPassword = groupPassword;
    this.groupPhone = groupPhone;
    this.groupVerifyCode = groupVerifyCode;
    this.ivFingerprint = ivFingerprint;
    this.ivPortrait = ivPortrait;
    this.ivPortraitSwitch = ivPortraitSwitch;
    this.ivPwdVisible = ivPwdVisible;
    this.labelCountryCode = labelCountryCode;
    this.llPrivacy = llPrivacy;
    this.llSwitchEnv = llSwitchEnv;
    this.rgSwitchEnv = rgSwitchEnv;
    this.tvCurrentEnv = tvCurrentEnv;
    this.tvCurrentIp = tvCurrentIp;
    this.tvForgetPsw = tvForgetPsw;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvHelloText = tvHelloText;
    this.tvLoginTitle = tvLoginTitle;
    this.tvPrivacy = tvPrivacy;
    this.tvThirdLogin = tvThirdLogin;
    this.tvUsePassword = tvUsePassword;
    this.tvVerifyCodeLogin = tvVerifyCodeLogin;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the layout class without
   * a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent. Without a parent, the inflater has nothing
    // from which to build LayoutParams for the root's own layout_ attributes, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still supplies layout parameters for
    // the root, but the call returns the inflated root itself, which bind needs, instead of the
    // parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after addView, so if an id is missing, the exception comes only after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Each step below sets id, looks the view up under rootView, and breaks out on null. The
    // search covers the views below rootView, not rootView itself.
    missingId: {
      id = R.id.barrier_password;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment.
      // A view with this id but of another class throws a ClassCastException here instead of being
      // reported as missing.
      Barrier barrierPassword = ViewBindings.findChildViewById(rootView, id);
      if (barrierPassword == null) {
        break missingId;
      }

      id = R.id.barrier_verify_code;
      Barrier barrierVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (barrierVerifyCode == null) {
        break missingId;
      }

      id = R.id.btnAlpha;
      // Ids are checked in field order, not layout order. If both btnEnvGray and btnNewEnv were
      // absent, the message would name only btnEnvGray, because the block breaks at the first
      // null.
      RadioButton btnAlpha = ViewBindings.findChildViewById(rootView, id);
      if (btnAlpha == null) {
        break missingId;
      }

      id = R.id.btnEnvGray;
      RadioButton btnEnvGray = ViewBindings.findChildViewById(rootView, id);
      if (btnEnvGray == null) {
        break missingId;
      }

      id = R.id.btnEnvRelease;
      RadioButton btnEnvRelease = ViewBindings.findChildViewById(rootView, id);
      if (btnEnvRelease == null) {
        break missingId;
      }

      id = R.id.btnEnvReleaseAlpha;
      RadioButton btnEnvReleaseAlpha = ViewBindings.findChildViewById(rootView, id);
      if (btnEnvReleaseAlpha == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnNewEnv;
      RadioButton btnNewEnv = ViewBindings.findChildViewById(rootView, id);
      if (btnNewEnv == null) {
        break missingId;
      }

      id = R.id.btnTagEnv;
      RadioButton btnTagEnv = ViewBindings.findChildViewById(rootView, id);
      if (btnTagEnv == null) {
        break missingId;
      }

      id = R.id.cb_privacy;
      CheckBox cbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.container_fingerprint;
      LinearLayout containerFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (containerFingerprint == null) {
        break missingId;
      }

      id = R.id.container_fingerprint_switch;
      LinearLayout containerFingerprintSwitch = ViewBindings.findChildViewById(rootView, id);
      if (containerFingerprintSwitch == null) {
        break missingId;
      }

      id = R.id.container_login;
      // Lookups search the whole subtree, so views nested inside containerLogin are found directly
      // by their own ids without going through this container.
      ConstraintLayout containerLogin = ViewBindings.findChildViewById(rootView, id);
      if (containerLogin == null) {
        break missingId;
      }

      id = R.id.container_portrait;
      FrameLayout containerPortrait = ViewBindings.findChildViewById(rootView, id);
      if (containerPortrait == null) {
        break missingId;
      }

      id = R.id.divider_password;
      View dividerPassword = ViewBindings.findChildViewById(rootView, id);
      if (dividerPassword == null) {
        break missingId;
      }

      id = R.id.divider_phone;
      View dividerPhone = ViewBindings.findChildViewById(rootView, id);
      if (dividerPhone == null) {
        break missingId;
      }

      id = R.id.divider_verify_code;
      View dividerVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (dividerVerifyCode == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone_num;
      // If two descendants share an id, the first one found in child order is returned and bound;
      // the others are ignored.
      EditText etPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNum == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.group_password;
      Group groupPassword = ViewBindings.findChildViewById(rootView, id);
      if (groupPassword == null) {
        break missingId;
      }

      id = R.id.group_phone;
      Group groupPhone = ViewBindings.findChildViewById(rootView, id);
      if (groupPhone == null) {
        break missingId;
      }

      id = R.id.group_verify_code;
      Group groupVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (groupVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_fingerprint;
      ImageView ivFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (ivFingerprint == null) {
        break missingId;
      }

      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.iv_portrait_switch;
      ImageView ivPortraitSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivPortraitSwitch == null) {
        break missingId;
      }

      id = R.id.iv_pwd_visible;
      ImageView ivPwdVisible = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdVisible == null) {
        break missingId;
      }

      id = R.id.label_country_code;
      TextView labelCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (labelCountryCode == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.llSwitchEnv;
      LinearLayout llSwitchEnv = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchEnv == null) {
        break missingId;
      }

      id = R.id.rg_switch_env;
      XRadioGroup rgSwitchEnv = ViewBindings.findChildViewById(rootView, id);
      if (rgSwitchEnv == null) {
        break missingId;
      }

      // tvCurrentEnv and tvCurrentIp only need to exist here; bind reads no text from them and
      // sets none.
      id = R.id.tvCurrentEnv;
      TextView tvCurrentEnv = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentEnv == null) {
        break missingId;
      }

      id = R.id.tvCurrentIp;
      TextView tvCurrentIp = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentIp == null) {
        break missingId;
      }

      id = R.id.tv_forget_psw;
      TextView tvForgetPsw = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPsw == null) {
        break missingId;
      }

      id = R.id.tv_get_verify_code;
      TextView tvGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_hello_text;
      TextView tvHelloText = ViewBindings.findChildViewById(rootView, id);
      if (tvHelloText == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_third_login;
      TextView tvThirdLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdLogin == null) {
        break missingId;
      }

      id = R.id.tv_use_password;
      TextView tvUsePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvUsePassword == null) {
        break missingId;
      }

      id = R.id.tv_verify_code_login;
      TextView tvVerifyCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyCodeLogin == null) {
        break missingId;
      }

      // Every one of the 41 locals is non-null at this point. The arguments are positional and
      // many share a type, such as the eleven TextViews, so reordering them would still compile
      // but would bind widgets to the wrong fields.
      return new ActivityLoginBinding((RelativeLayout) rootView, barrierPassword,
          barrierVerifyCode, btnAlpha, btnEnvGray, btnEnvRelease, btnEnvReleaseAlpha, btnLogin,
          btnNewEnv, btnTagEnv, cbPrivacy, containerFingerprint, containerFingerprintSwitch,
          containerLogin, containerPortrait, dividerPassword, dividerPhone, dividerVerifyCode,
          etPassword, etPhoneNum, etVerifyCode, groupPassword, groupPhone, groupVerifyCode,
          ivFingerprint, ivPortrait, ivPortraitSwitch, ivPwdVisible, labelCountryCode, llPrivacy,
          llSwitchEnv, rgSwitchEnv, tvCurrentEnv, tvCurrentIp, tvForgetPsw, tvGetVerifyCode,
          tvHelloText, tvLoginTitle, tvPrivacy, tvThirdLogin, tvUsePassword, tvVerifyCodeLogin);
    }
    // This line is reached only through a break. getResourceName returns the full package:id/entry
    // form, so a missing et_password gives a message ending in id/et_password.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown rather than a partial result returned, so callers get either a
    // complete binding or none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
