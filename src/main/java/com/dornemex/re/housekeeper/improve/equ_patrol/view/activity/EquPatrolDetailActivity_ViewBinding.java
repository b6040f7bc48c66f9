/*
 * Wires the patrol detail activity's fields to views in its window and sends taps on the submit
 * button to target.onViewClicked(). The constructor finds every view and attaches the listener.
 * Unbind clears the fields, detaches the listener and may be called only once.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class EquPatrolDetailActivity_ViewBinding implements Unbinder {

  private EquPatrolDetailActivity target;

  /**
   * Kept apart from target.mBtnSubmit so unbind can still detach the listener after the target's
   * field is nulled.
   */
  private View btnSubmitView;

  public EquPatrolDetailActivity_ViewBinding(EquPatrolDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EquPatrolDetailActivity_ViewBinding(final EquPatrolDetailActivity target, View source) {
    this.target = target;

    // Bound as a plain View with no type check, so any view type under id container is accepted.
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mVpEquPatrol = Utils.findRequiredViewAsType(source, R.id.vp_equ_patrol, "field 'mVpEquPatrol'", ViewPager.class);
    target.mTvPageIndex = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field 'mTvPageIndex'", TextView.class);
    // Looked up as a plain View first so the same reference can be cast into mBtnSubmit and also
    // given the listener.
    View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    // Debouncing drops a quick repeat tap that arrives before the earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind() {
    EquPatrolDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mVpEquPatrol = null;
    target.mTvPageIndex = null;
    target.mBtnSubmit = null;

    // Removing the listener stops the button from holding the anonymous listener, which captures
    // the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
