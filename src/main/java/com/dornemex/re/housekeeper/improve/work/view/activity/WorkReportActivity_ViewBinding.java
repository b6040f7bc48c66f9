/*
 * Assigns the activity's RecyclerView field from its layout and clears it again on unbind. A
 * second unbind call throws because the target is already gone.
 */
package com.dornemex.re.housekeeper.improve.work.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class WorkReportActivity_ViewBinding implements Unbinder {
  private WorkReportActivity target;

  public WorkReportActivity_ViewBinding(WorkReportActivity target) {
    // Uses the activity's whole window as the search root, so any view in its content hierarchy
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public WorkReportActivity_ViewBinding(WorkReportActivity target, View source) {
    this.target = target;

    target.mRvWorkReport = Utils.findRequiredViewAsType(source, R.id.rv_work_report, "field 'mRvWorkReport'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWorkReport = null;
  }
}
