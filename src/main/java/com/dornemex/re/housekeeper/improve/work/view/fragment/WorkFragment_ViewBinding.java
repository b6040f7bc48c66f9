/*
 * Finds the fragment's RecyclerView and SmartRefreshLayout inside the given root view and stores
 * them in its fields. Unbind nulls both fields and throws if it is called a second time.
 */
package com.dornemex.re.housekeeper.improve.work.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkFragment_ViewBinding implements Unbinder {
  private WorkFragment target;

  public WorkFragment_ViewBinding(WorkFragment target, View source) {
    this.target = target;

    // Fails at once if either id is missing from the layout, instead of leaving the field null.
    target.mRvWork = Utils.findRequiredViewAsType(source, R.id.rv_work, "field 'mRvWork'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWork = null;
    target.mRefreshLayout = null;
  }
}
