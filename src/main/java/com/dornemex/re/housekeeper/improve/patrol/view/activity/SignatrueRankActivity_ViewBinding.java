/*
 * Binds SignatrueRankActivity's sign count text, month text and rank list. Clicks on the month
 * selector row and the toolbar back icon go to the shared onClicked(View), which receives the
 * tapped view so the activity can tell them apart. The constructor fills the activity's fields,
 * and they stay valid until unbind nulls them, detaches both listeners and rejects any second
 * call.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class SignatrueRankActivity_ViewBinding implements Unbinder {
  private SignatrueRankActivity target;

  private View viewLlMonthSelect;

  private View viewIvToolbarBack;

  public SignatrueRankActivity_ViewBinding(SignatrueRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignatrueRankActivity_ViewBinding(final SignatrueRankActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name when the id is not under source or
    // the view has a different type.
    target.tv_sign_count = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tv_sign_count'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.rv_sign_rank = Utils.findRequiredViewAsType(source, R.id.rv_sign_rank, "field 'rv_sign_rank'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_month_select, "method 'onClicked'");
    viewLlMonthSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onClicked'");
    viewIvToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignatrueRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sign_count = null;
    target.tv_month = null;
    target.rv_sign_rank = null;

    // Detaching each listener before dropping the reference removes the listener that captures the
    // activity, so the views no longer point back to it.
    viewLlMonthSelect.setOnClickListener(null);
    viewLlMonthSelect = null;
    viewIvToolbarBack.setOnClickListener(null);
    viewIvToolbarBack = null;
  }
}
