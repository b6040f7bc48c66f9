/*
 * Binds SubmitTaskDialog's two progress bars and two count labels, and sends taps on the
 * inspection row, maintenance row and submit button to onViewClicked. The dialog has no fields for
 * the clickable views, so this binding keeps its own references to them for unbind.
 */
package com.dornemex.re.housekeeper.improve.work.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class SubmitTaskDialog_ViewBinding implements Unbinder {
  private SubmitTaskDialog target;

  private View inspectionTaskView;

  private View maintenanceTaskView;

  private View submitView;

  public SubmitTaskDialog_ViewBinding(SubmitTaskDialog target) {
    // Looks views up under the dialog window's decor view, so the dialog's content must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitTaskDialog_ViewBinding(final SubmitTaskDialog target, View source) {
    this.target = target;

    View view;
    target.mPbInspection = Utils.findRequiredViewAsType(source, R.id.pb_inspection, "field 'mPbInspection'", ProgressBar.class);
    target.mTvInspectionCount = Utils.findRequiredViewAsType(source, R.id.tv_inspection_count, "field 'mTvInspectionCount'", TextView.class);
    target.mPbMaintenance = Utils.findRequiredViewAsType(source, R.id.pb_maintenance, "field 'mPbMaintenance'", ProgressBar.class);
    target.mTvMaintenanceCount = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_count, "field 'mTvMaintenanceCount'", TextView.class);
    // The description names only the method because no field receives this view; a missing id
    // still throws.
    view = Utils.findRequiredView(source, R.id.ll_inspection_task, "method 'onViewClicked'");
    inspectionTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_maintenance_task, "method 'onViewClicked'");
    maintenanceTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    submitView = view;
    // Submit uses the same debouncing listener, so a quick double tap does not call onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitTaskDialog target = this.target;
    // After the first unbind, target is null, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPbInspection = null;
    target.mTvInspectionCount = null;
    target.mPbMaintenance = null;
    target.mTvMaintenanceCount = null;

    // Detaching the listeners releases the references to the dialog that the anonymous listeners
    // hold.
    inspectionTaskView.setOnClickListener(null);
    inspectionTaskView = null;
    maintenanceTaskView.setOnClickListener(null);
    maintenanceTaskView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
