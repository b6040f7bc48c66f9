/*
 * Assigns RoomMeterActivity's container, sliding tab layout and view pager into its fields by id,
 * and unbind clears them. There are no click handlers, so no views are kept beyond the target.
 */
package com.dornemex.re.housekeeper.improve.meter.view.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.lib.view.tablayout.SlidingTabLayout;
import com.dornemex.re.housekeeper.R;

public class RoomMeterActivity_ViewBinding implements Unbinder {
  private RoomMeterActivity target;

  /**
   * The decor view is used as the lookup root, so it must already hold the activity's layout.
   */
  public RoomMeterActivity_ViewBinding(RoomMeterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomMeterActivity_ViewBinding(RoomMeterActivity target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mTlUnit = Utils.findRequiredViewAsType(source, R.id.tl_unit, "field 'mTlUnit'", SlidingTabLayout.class);
    target.mVpUnit = Utils.findRequiredViewAsType(source, R.id.vp_unit, "field 'mVpUnit'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RoomMeterActivity target = this.target;
    // A second unbind fails here because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mTlUnit = null;
    target.mVpUnit = null;
  }
}
