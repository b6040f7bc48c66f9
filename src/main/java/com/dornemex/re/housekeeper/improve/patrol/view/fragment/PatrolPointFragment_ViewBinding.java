/*
 * Binds the patrol point RecyclerView and its SmartRefreshLayout from a fragment's root view into
 * the fragment, and undoes that binding in unbind.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PatrolPointFragment_ViewBinding implements Unbinder {
  private PatrolPointFragment target;

  public PatrolPointFragment_ViewBinding(PatrolPointFragment target, View source) {
    this.target = target;

    target.rv_patrol_point = Utils.findRequiredViewAsType(source, R.id.rv_patrol_point, "field 'rv_patrol_point'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PatrolPointFragment target = this.target;
    // Clearing this.target before the fields means a repeated unbind hits this exception instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_patrol_point = null;
    target.smartRefresh = null;
  }
}
