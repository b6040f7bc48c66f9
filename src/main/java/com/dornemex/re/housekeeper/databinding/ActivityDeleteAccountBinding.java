/*
 * Holds typed references to the five required child views of activity_delete_account: a button, a
 * divider, an edit field and two text views. Either inflate overload inflates the layout and hands
 * the root to bind. bind looks up each child by id in a fixed order and throws on the first one
 * that is absent. Otherwise it builds the holder, whose fields never change afterwards.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final View dividerPassword;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final TextView labelVerifyCode;

  @NonNull
  public final TextView tvGetVerifyCode;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityDeleteAccountBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull View dividerPassword, @NonNull EditText etVerifyCode,
      @NonNull TextView labelVerifyCode, @NonNull TextView tvGetVerifyCode) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.dividerPassword = dividerPassword;
    this.etVerifyCode = etVerifyCode;
    this.labelVerifyCode = labelVerifyCode;
    this.tvGetVerifyCode = tvGetVerifyCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params without attaching; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    // Lookups run in the order below, so the message names the first missing id in that order: if
    // both et_verify_code and tv_get_verify_code are absent, the exception reports et_verify_code.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.divider_password;
      View dividerPassword = ViewBindings.findChildViewById(rootView, id);
      if (dividerPassword == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.label_verify_code;
      TextView labelVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (labelVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_get_verify_code;
      TextView tvGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerifyCode == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a LinearLayout
      // gives a ClassCastException rather than the missing-view error.
      return new ActivityDeleteAccountBinding((LinearLayout) rootView, btnLogin, dividerPassword,
          etVerifyCode, labelVerifyCode, tvGetVerifyCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
