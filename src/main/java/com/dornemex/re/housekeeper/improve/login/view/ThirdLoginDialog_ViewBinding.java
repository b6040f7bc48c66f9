/*
 * Routes taps on three ThirdLoginDialog views (tv_login_wechat, tv_login_qq and tv_login_cacel) to
 * the dialog's onViewClicked(View), which tells them apart by the clicked view. No dialog fields
 * are assigned, so this binder's three View fields are the only references kept, and unbind uses
 * them to detach each listener. unbind may be called once; a second call throws.
 */
package com.dornemex.re.housekeeper.improve.login.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class ThirdLoginDialog_ViewBinding implements Unbinder {
  private ThirdLoginDialog target;

  private View wechatLoginView;

  private View qqLoginView;

  private View cancelLoginView;

  /**
   * Works because the dialog exposes getWindow(); the dialog's content must be in place first, or
   * the required lookups throw.
   */
  public ThirdLoginDialog_ViewBinding(ThirdLoginDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThirdLoginDialog_ViewBinding(final ThirdLoginDialog target, View source) {
    this.target = target;

    View view;
    // The description mentions only the method, since these views feed no field; it appears in the
    // IllegalStateException when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_login_wechat, "method 'onViewClicked'");
    wechatLoginView = view;
    // Butterknife's debouncing listener drops a second tap that comes before its re-enable has
    // been posted, so a quick double tap on a login option calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_qq, "method 'onViewClicked'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_cacel, "method 'onViewClicked'");
    cancelLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Unlike the other bindings, this checks and clears the target field directly; the result is
    // the same, since nothing else is read from target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    cancelLoginView.setOnClickListener(null);
    cancelLoginView = null;
  }
}
