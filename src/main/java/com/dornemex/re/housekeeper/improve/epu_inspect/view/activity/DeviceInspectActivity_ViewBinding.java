/*
 * Binds DeviceInspectActivity's inspection-type list and wires three buttons to one click handler.
 * The batch operation, scan and search views all call onViewClicked(v) with the tapped view, so
 * the activity tells them apart by v. Each button is kept in a field so that unbind() can remove
 * its listener. unbind() throws if it is called a second time.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class DeviceInspectActivity_ViewBinding implements Unbinder {
  private DeviceInspectActivity target;

  private View viewBatchOperation;

  private View viewScan;

  private View viewSearch;

  public DeviceInspectActivity_ViewBinding(DeviceInspectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInspectActivity_ViewBinding(final DeviceInspectActivity target, View source) {
    this.target = target;

    View view;
    target.mRvInspectType = Utils.findRequiredViewAsType(source, R.id.rv_inspect_type, "field 'mRvInspectType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_batch_operation, "method 'onViewClicked'");
    viewBatchOperation = view;
    // All three listeners call the same method. Adding a button means giving it its own field and
    // listener here and a matching removal in unbind().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onViewClicked'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceInspectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the list field before the listeners are removed. The order does not matter because no
    // listener reads the field.
    target.mRvInspectType = null;

    viewBatchOperation.setOnClickListener(null);
    viewBatchOperation = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
