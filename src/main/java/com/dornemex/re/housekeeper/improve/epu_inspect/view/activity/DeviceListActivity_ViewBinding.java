/*
 * Binds DeviceListActivity's device RecyclerView to its mRvDeviceList field and clears that field
 * on unbind(), which may be called only once.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class DeviceListActivity_ViewBinding implements Unbinder {
  private DeviceListActivity target;

  public DeviceListActivity_ViewBinding(DeviceListActivity target) {
    // Searches the decor view, so the content view must be set first, or the required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceListActivity_ViewBinding(DeviceListActivity target, View source) {
    this.target = target;

    target.mRvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'mRvDeviceList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDeviceList = null;
  }
}
