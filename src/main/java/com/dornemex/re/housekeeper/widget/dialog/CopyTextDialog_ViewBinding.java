/*
 * Binds the text dialog's title and content views and attaches a debounced click listener to
 * btn_confirm that forwards to the dialog's onViewClicked. The confirm button has no field in the
 * dialog, so only this class holds it, and unbind uses that reference to detach the listener.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

/**
 * 描述：用于显示文本内容的弹框
 */
public class CopyTextDialog_ViewBinding implements Unbinder {
  private CopyTextDialog target;

  private View btnConfirmView;

  public CopyTextDialog_ViewBinding(CopyTextDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CopyTextDialog_ViewBinding(CopyTextDialog target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    View view;
    // This is a method-only binding: the lookup still fails if btn_confirm is missing, but no
    // dialog field receives the button.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CopyTextDialog target = this.target;
    // A second unbind throws here, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;

    // The listener captured the dialog, so removing it breaks the button's link back to it.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
