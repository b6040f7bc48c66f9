/*
 * Connects the delete-account screen's views to fields on DeleteAccountActivity and sends taps on
 * the get-code view and the btn_login view to the activity's single onViewClicked(View) handler.
 * The two-argument constructor does every lookup under one root view. unbind undoes this by
 * clearing the activity's fields and detaching both listeners, and it may run only once per
 * instance.
 */
package com.dornemex.re.housekeeper.improve.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class DeleteAccountActivity_ViewBinding implements Unbinder {
  private DeleteAccountActivity target;

  /**
   * Kept only so unbind can detach the listener, because the activity's own mTvGetVerifyCode field
   * is nulled at the same time.
   */
  private View getVerifyCodeView;

  private View loginButtonView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups throw.
   */
  public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeleteAccountActivity_ViewBinding(final DeleteAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted description in its
    // message, when the id is absent under source or the view is not an EditText.
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'mTvGetVerifyCode' and method 'onViewClicked'");
    target.mTvGetVerifyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'mTvGetVerifyCode'", TextView.class);
    getVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDividerPassword = Utils.findRequiredView(source, R.id.divider_password, "field 'mDividerPassword'");
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeleteAccountActivity target = this.target;
    // A second unbind fails here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtVerifyCode = null;
    target.mTvGetVerifyCode = null;
    target.mDividerPassword = null;

    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
