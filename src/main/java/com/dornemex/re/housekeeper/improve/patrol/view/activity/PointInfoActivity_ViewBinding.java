/*
 * Fills PointInfoActivity's four text fields and its RecyclerView from a root view. It sends
 * clicks on the toolbar back icon and the time-select icon to one onClicked(View), and the
 * activity tells the two apart by the view passed in. The one-argument constructor uses the
 * window's decor view as the root, so the layout must already be in place when it runs. unbind
 * nulls the fields and detaches both listeners, and it may be called only once.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class PointInfoActivity_ViewBinding implements Unbinder {
  private PointInfoActivity target;

  private View viewIvToolbarBack;

  /**
   * Neither clickable icon has a field on the activity, so these two references are unbind's only
   * handles for removing their listeners.
   */
  private View viewIvSelectTime;

  public PointInfoActivity_ViewBinding(PointInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PointInfoActivity_ViewBinding(final PointInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_point_name = Utils.findRequiredViewAsType(source, R.id.tv_point_name, "field 'tv_point_name'", TextView.class);
    target.tv_point_address = Utils.findRequiredViewAsType(source, R.id.tv_point_address, "field 'tv_point_address'", TextView.class);
    target.tv_point_time = Utils.findRequiredViewAsType(source, R.id.tv_point_time, "field 'tv_point_time'", TextView.class);
    target.tv_sign_count = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tv_sign_count'", TextView.class);
    target.rv_patrol_line = Utils.findRequiredViewAsType(source, R.id.rv_patrol_line, "field 'rv_patrol_line'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onClicked'");
    viewIvToolbarBack = view;
    // The anonymous listener holds target, so until unbind runs, the icon keeps the activity
    // reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_time, "method 'onClicked'");
    viewIvSelectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PointInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_point_name = null;
    target.tv_point_address = null;
    target.tv_point_time = null;
    target.tv_sign_count = null;
    target.rv_patrol_line = null;

    viewIvToolbarBack.setOnClickListener(null);
    viewIvToolbarBack = null;
    viewIvSelectTime.setOnClickListener(null);
    viewIvSelectTime = null;
  }
}
