/*
 * Binds CheckParamsActivity's list, container and check-in button to their views. The button's
 * click is forwarded to the activity's onViewClicked(). unbind() nulls the fields and removes the
 * listener, and may be called only once.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class CheckParamsActivity_ViewBinding implements Unbinder {
  private CheckParamsActivity target;

  private View viewToCheckIn;

  public CheckParamsActivity_ViewBinding(CheckParamsActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public CheckParamsActivity_ViewBinding(final CheckParamsActivity target, View source) {
    this.target = target;

    View view;
    target.mRvCheckParams = Utils.findRequiredViewAsType(source, R.id.rv_check_params, "field 'mRvCheckParams'", RecyclerView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    view = Utils.findRequiredView(source, R.id.btn_to_check_in, "method 'onViewClicked'");
    viewToCheckIn = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CheckParamsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCheckParams = null;
    target.container = null;

    // The button is held in its own field only so that its listener can be removed here, because
    // the activity has no field for it.
    viewToCheckIn.setOnClickListener(null);
    viewToCheckIn = null;
  }
}
