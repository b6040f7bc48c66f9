/*
 * Connects the privacy dialog's layout to the dialog. It fills the permission list and hint text
 * fields, and sends clicks on the exit and accept buttons to the dialog's onViewClicked, which
 * receives the clicked View to tell them apart. unbind clears both fields and both listeners and
 * may be called only once.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
  private PrivacyDialog target;

  private View viewExit;

  private View viewAccept;

  public PrivacyDialog_ViewBinding(PrivacyDialog target) {
    // The decor view is the search root, so the dialog's content must be set before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyDialog_ViewBinding(final PrivacyDialog target, View source) {
    this.target = target;

    View view;
    // The lookup also checks the view's class, so a view of another type under this id fails here
    // instead of at first use.
    target.mRvPermission = Utils.findRequiredViewAsType(source, R.id.rv_permission, "field 'mRvPermission'", RecyclerView.class);
    target.mTvPrivacyHint = Utils.findRequiredViewAsType(source, R.id.tv_privacy_hint, "field 'mTvPrivacyHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onViewClicked'");
    viewExit = view;
    // Both buttons share one handler, so each press goes to onViewClicked with the pressed button
    // as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onViewClicked'");
    viewAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPermission = null;
    target.mTvPrivacyHint = null;

    viewExit.setOnClickListener(null);
    viewExit = null;
    viewAccept.setOnClickListener(null);
    viewAccept = null;
  }
}
