/*
 * Connects the password-recovery screen's phone, code and password inputs, the toolbar title and
 * two ConstraintLayout Group views to fields on FindPswActivity. It routes taps on four views (get
 * code, country code, password visibility and btn_login) to one onViewClicked(View), which must
 * tell them apart by the clicked view. Construction looks up every view under a single root and
 * fails fast on the first one missing. unbind, allowed once, nulls the activity's fields and
 * removes the four listeners through views this binder keeps for itself.
 */
package com.dornemex.re.housekeeper.improve.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class FindPswActivity_ViewBinding implements Unbinder {
  private FindPswActivity target;

  /**
   * The four View fields below exist only for unbind; they hold the clickable views so their
   * listeners can still be removed after the activity's fields are cleared.
   */
  private View getVerifyCodeView;

  private View countryCodeView;

  private View pwdVisibleView;

  private View loginButtonView;

  /**
   * Resolves views under the window's decor view, so setContentView must have run before this
   * constructor.
   */
  public FindPswActivity_ViewBinding(FindPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindPswActivity_ViewBinding(final FindPswActivity target, View source) {
    this.target = target;

    View view;
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    // The view is found once as a plain View and then cast, so the field and the listener share
    // the same instance, and a missing id reports both uses in one error.
    view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'mTvGetVerifyCode' and method 'onViewClicked'");
    target.mTvGetVerifyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'mTvGetVerifyCode'", TextView.class);
    getVerifyCodeView = view;
    // Butterknife's debouncing listener ignores a click that comes before the re-enable it posts
    // to the main thread has run. Its flag is shared by all such listeners, so near-simultaneous
    // taps on two bound views yield one onViewClicked call.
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
    // Cast to ImageView, so a layout that gives iv_pwd_visible another widget type fails here
    // rather than at first use.
    view = Utils.findRequiredView(source, R.id.iv_pwd_visible, "field 'mIvPwdVisible' and method 'onViewClicked'");
    target.mIvPwdVisible = Utils.castView(view, R.id.iv_pwd_visible, "field 'mIvPwdVisible'", ImageView.class);
    pwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGroupPassword = Utils.findRequiredViewAsType(source, R.id.group_password, "field 'mGroupPassword'", Group.class);
    // btn_login gets only a click binding; the activity has no field for it.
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
    FindPswActivity target = this.target;
    // Throws on a repeated unbind; the target field doubles as the "still bound" marker.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToolbarTitle = null;
    target.mEtPhoneNum = null;
    target.mTvGetVerifyCode = null;
    target.mTvCountryCode = null;
    target.mEtVerifyCode = null;
    target.mGroupVerifyCode = null;
    target.mEtPassword = null;
    target.mIvPwdVisible = null;
    target.mGroupPassword = null;

    // Listeners are removed as well as the references dropped, so the views no longer point back
    // to the activity through the anonymous listener classes.
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    pwdVisibleView.setOnClickListener(null);
    pwdVisibleView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
