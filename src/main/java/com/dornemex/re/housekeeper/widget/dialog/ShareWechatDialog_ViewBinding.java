/*
 * Binds the share dialog's three clickable views, for friends, moments and cancel, to the dialog's
 * onViewClicked, which gets the clicked View to decide what to do. The views are held only so that
 * unbind can remove their listeners, and unbind may run just once.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class ShareWechatDialog_ViewBinding implements Unbinder {
  private ShareWechatDialog target;

  private View viewWechatFriends;

  private View viewWechatMoment;

  private View viewCancel;

  public ShareWechatDialog_ViewBinding(ShareWechatDialog target) {
    // Takes the decor view of the dialog's window as the root, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShareWechatDialog_ViewBinding(final ShareWechatDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws if this id is absent from the dialog's layout.
    view = Utils.findRequiredView(source, R.id.tv_wechat_friends, "method 'onViewClicked'");
    viewWechatFriends = view;
    // Each listener is debounced, so a rapid second tap is dropped instead of sharing again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_moment, "method 'onViewClicked'");
    viewWechatMoment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareWechatDialog target = this.target;
    // target is cleared first, so a repeated unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing listeners breaks the views' link to the dialog.
    viewWechatFriends.setOnClickListener(null);
    viewWechatFriends = null;
    viewWechatMoment.setOnClickListener(null);
    viewWechatMoment = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
