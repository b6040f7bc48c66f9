/*
 * Binds the four row views of DeviceListAdapter.ViewHolder by resource id and clears them again.
 * The constructor fills the holder's fields from the row's root view, and unbind() sets them back
 * to null, so each binding object can be used for one bind and one unbind.
 */
package com.dornemex.re.housekeeper.improve.devicemanage.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class DeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceListAdapter.ViewHolder target;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from the layout or
   * the view has a different type, so the row layout must contain all four ids.
   */
  public DeviceListAdapter$ViewHolder_ViewBinding(DeviceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.ibPlay = Utils.findRequiredViewAsType(source, R.id.ibPlay, "field 'ibPlay'", ImageButton.class);
    target.ivOffline = Utils.findRequiredViewAsType(source, R.id.ivOffline, "field 'ivOffline'", ImageView.class);
    target.ivOfflineBg = Utils.findRequiredViewAsType(source, R.id.ivOfflineBg, "field 'ivOfflineBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceListAdapter.ViewHolder target = this.target;
    // A second unbind() throws instead of silently doing nothing, because target was nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.ibPlay = null;
    target.ivOffline = null;
    target.ivOfflineBg = null;
  }
}
