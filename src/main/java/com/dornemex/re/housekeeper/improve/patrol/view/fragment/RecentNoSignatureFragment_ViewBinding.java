/*
 * Binds a RecentNoSignatureFragment's leak sign count, date label, leak list and
 * SmartRefreshLayout, and routes clicks on the ll_select_date container to its onClicked(View).
 * unbind clears the four fields, detaches that listener and throws if it is called a second time.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecentNoSignatureFragment_ViewBinding implements Unbinder {
  private RecentNoSignatureFragment target;

  /**
   * Kept only so unbind can detach the listener from the date selector view.
   */
  private View llSelectDateView;

  public RecentNoSignatureFragment_ViewBinding(final RecentNoSignatureFragment target, View source) {
    this.target = target;

    View view;
    target.tv_leak_sign_count = Utils.findRequiredViewAsType(source, R.id.tv_leak_sign_count, "field 'tv_leak_sign_count'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.rv_leak_list = Utils.findRequiredViewAsType(source, R.id.rv_leak_list, "field 'rv_leak_list'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    // The container is looked up as a plain View because only a click listener is attached. The
    // debouncing listener passes the clicked view on to onClicked.
    view = Utils.findRequiredView(source, R.id.ll_select_date, "method 'onClicked'");
    llSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecentNoSignatureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_leak_sign_count = null;
    target.tv_date = null;
    target.rv_leak_list = null;
    target.smartRefresh = null;

    // The listener holds the fragment, so removing it stops the date selector view from keeping
    // the fragment reachable.
    llSelectDateView.setOnClickListener(null);
    llSelectDateView = null;
  }
}
