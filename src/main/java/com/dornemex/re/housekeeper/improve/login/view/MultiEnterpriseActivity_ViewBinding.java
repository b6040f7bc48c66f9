/*
 * Looks up MultiEnterpriseActivity's refresh layout, toolbar divider and enterprise RecyclerView
 * under a root view and stores them in the activity's fields. No click handlers are bound, so
 * unbind only nulls those three fields, and it throws if called a second time.
 */
package com.dornemex.re.housekeeper.improve.login.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MultiEnterpriseActivity_ViewBinding implements Unbinder {
  private MultiEnterpriseActivity target;

  /**
   * The single-argument form uses the window's decor view, which holds the views only after the
   * content view is set.
   */
  public MultiEnterpriseActivity_ViewBinding(MultiEnterpriseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultiEnterpriseActivity_ViewBinding(MultiEnterpriseActivity target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // Bound as a plain View with no type check, unlike the two typed lookups around it.
    target.mToolbarDivider = Utils.findRequiredView(source, R.id.toolbar_divider, "field 'mToolbarDivider'");
    target.mRvEnterprise = Utils.findRequiredViewAsType(source, R.id.rv_enterprise, "field 'mRvEnterprise'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MultiEnterpriseActivity target = this.target;
    // Nulling target first makes any later unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mToolbarDivider = null;
    target.mRvEnterprise = null;
  }
}
