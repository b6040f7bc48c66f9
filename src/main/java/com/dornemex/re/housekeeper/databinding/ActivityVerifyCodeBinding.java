/*
 * Binds the verify-code layout. inflate builds the view tree and passes it to bind, which resolves
 * five children: a login button, a divider, a code input and two text views. It wraps them
 * together with the LinearLayout root. No field aliases the root, so getRoot is the only way to
 * reach it. A missing child makes bind throw a NullPointerException naming the first absent id. A
 * root that is not a LinearLayout throws ClassCastException only after all five lookups succeed.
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

public final class ActivityVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  /**
   * Held as a plain View, so any element type with this id is accepted.
   */
  @NonNull
  public final View dividerPassword;

  /**
   * Typed as EditText, so a non-EditText element with this id fails with ClassCastException rather
   * than a missing-id error.
   */
  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final TextView labelVerifyCode;

  @NonNull
  public final TextView tvGetVerifyCode;

  private ActivityVerifyCodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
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
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; a true attachToParent adds the root through parent.addView
    // and so requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyCodeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both btn_login and tv_get_verify_code are
      // missing, only btn_login is named.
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

      return new ActivityVerifyCodeBinding((LinearLayout) rootView, btnLogin, dividerPassword,
          etVerifyCode, labelVerifyCode, tvGetVerifyCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
