/*
 * Wires PatrolTaskActivity's screen by looking up five text fields under a root view. It also
 * attaches one listener to each of five clickable views, the four tab-like text views plus the
 * toolbar back icon. Every listener forwards to the single onClicked(View), so the activity must
 * tell taps apart by the view it receives. unbind reverses this once: it nulls the activity's
 * fields, removes every listener and drops the kept views, and a second call throws.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class PatrolTaskActivity_ViewBinding implements Unbinder {
  private PatrolTaskActivity target;

  /**
   * These five references exist only so unbind can remove the listeners; the back icon has no
   * matching field on the activity.
   */
  private View viewTvPatrolTable;

  private View viewTvElecMap;

  private View viewTvTaskToday;

  private View viewTvSign;

  private View viewIvToolbarBack;

  public PatrolTaskActivity_ViewBinding(PatrolTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatrolTaskActivity_ViewBinding(final PatrolTaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and castView throws if the view is
    // not a TextView, so a layout mismatch fails here at construction rather than at first use.
    view = Utils.findRequiredView(source, R.id.tv_patrol_table, "field 'tv_patrol_table' and method 'onClicked'");
    target.tv_patrol_table = Utils.castView(view, R.id.tv_patrol_table, "field 'tv_patrol_table'", TextView.class);
    viewTvPatrolTable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // The id is tv_elec_map but the activity field it fills is tv_elc_map, so renaming either side
    // means updating both this block and unbind.
    view = Utils.findRequiredView(source, R.id.tv_elec_map, "field 'tv_elc_map' and method 'onClicked'");
    target.tv_elc_map = Utils.castView(view, R.id.tv_elec_map, "field 'tv_elc_map'", TextView.class);
    viewTvElecMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_today, "field 'tv_task_today' and method 'onClicked'");
    target.tv_task_today = Utils.castView(view, R.id.tv_task_today, "field 'tv_task_today'", TextView.class);
    viewTvTaskToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onClicked'");
    target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    viewTvSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // tv_project_name is bound without a click listener, so no view reference is kept for it and
    // unbind only nulls the field.
    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", TextView.class);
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
    PatrolTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_patrol_table = null;
    target.tv_elc_map = null;
    target.tv_task_today = null;
    target.tv_sign = null;
    target.tv_project_name = null;

    viewTvPatrolTable.setOnClickListener(null);
    viewTvPatrolTable = null;
    viewTvElecMap.setOnClickListener(null);
    viewTvElecMap = null;
    viewTvTaskToday.setOnClickListener(null);
    viewTvTaskToday = null;
    viewTvSign.setOnClickListener(null);
    viewTvSign = null;
    viewIvToolbarBack.setOnClickListener(null);
    viewIvToolbarBack = null;
  }
}
