/*
 * Wires the patrol-record dialog's three options (record, maintenance and cancel) to the dialog's
 * onViewClicked through debounced listeners, assigning no dialog fields. The root is either the
 * given view or the dialog window's decor view. The three views are held here so that unbind can
 * detach their listeners, and a second unbind throws.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

/**
 * 描述：巡检记录弹窗
 */
public class PatrolRecordDialog_ViewBinding implements Unbinder {
  private PatrolRecordDialog target;

  /**
   * These are the only references to the three option views, and unbind needs them to remove the
   * listeners.
   */
  private View tvPatrolRecordView;
  private View tvPatrolMaintenanceView;
  private View tvCancelView;

  public PatrolRecordDialog_ViewBinding(PatrolRecordDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatrolRecordDialog_ViewBinding(PatrolRecordDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from the root, naming the onViewClicked
    // binding in the error.
    view = Utils.findRequiredView(source, R.id.tv_patrol_record, "method 'onViewClicked'");
    tvPatrolRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three options share this handler, which tells them apart by the tapped view.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_patrol_maintenance, "method 'onViewClicked'");
    tvPatrolMaintenanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a repeated call stops here before it reaches the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the dialog reference that each anonymous listener captured.
    tvPatrolRecordView.setOnClickListener(null);
    tvPatrolRecordView = null;
    tvPatrolMaintenanceView.setOnClickListener(null);
    tvPatrolMaintenanceView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
