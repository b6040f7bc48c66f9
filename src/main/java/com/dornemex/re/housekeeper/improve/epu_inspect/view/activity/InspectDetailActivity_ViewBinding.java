/*
 * Binds InspectDetailActivity's device detail screen. This covers the container, nine device text
 * fields, a ViewPager with its SlidingTabLayout, and a check-in button that calls the activity's
 * no-argument onViewClicked(). The pager and tab layout are only bound here and are connected
 * elsewhere by the activity. unbind() nulls all eleven fields, detaches the button's listener and
 * may run only once.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.lib.view.tablayout.SlidingTabLayout;
import com.dornemex.re.housekeeper.R;

public class InspectDetailActivity_ViewBinding implements Unbinder {
  private InspectDetailActivity target;

  private View viewCheckIn;

  /**
   * Uses the decor view, so the activity's layout must already be set when this runs.
   */
  public InspectDetailActivity_ViewBinding(InspectDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InspectDetailActivity_ViewBinding(final InspectDetailActivity target, View source) {
    this.target = target;

    View view;
    // container is kept as an untyped View, so any view type at that id is accepted.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceLevel = Utils.findRequiredViewAsType(source, R.id.tv_device_level, "field 'mTvDeviceLevel'", TextView.class);
    target.mTvDeviceLocation = Utils.findRequiredViewAsType(source, R.id.tv_device_location, "field 'mTvDeviceLocation'", TextView.class);
    target.mTvProduceDate = Utils.findRequiredViewAsType(source, R.id.tv_produce_date, "field 'mTvProduceDate'", TextView.class);
    target.mTvInstallDate = Utils.findRequiredViewAsType(source, R.id.tv_install_date, "field 'mTvInstallDate'", TextView.class);
    target.mTvVendor = Utils.findRequiredViewAsType(source, R.id.tv_vendor, "field 'mTvVendor'", TextView.class);
    target.mTvMaintenanceCompany = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_company, "field 'mTvMaintenanceCompany'", TextView.class);
    target.mTvMaintenanceExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_expire_date, "field 'mTvMaintenanceExpireDate'", TextView.class);
    // The pager and the tab layout are bound as separate fields. Linking the tabs to the pager is
    // left to the activity.
    target.mVpInspectDetail = Utils.findRequiredViewAsType(source, R.id.vp_inspect_detail, "field 'mVpInspectDetail'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    // The check-in button has no field on the activity. It is reached only through viewCheckIn,
    // which unbind() needs to remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_check_in, "method 'onViewClicked'");
    viewCheckIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no view argument because this is the screen's only click binding, and
        // the debounce drops repeated taps.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local before nulling the field lets the rest of the method clear the
    // activity's fields after the binding itself is marked as cleared.
    InspectDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.mTvDeviceName = null;
    target.mTvDeviceLevel = null;
    target.mTvDeviceLocation = null;
    target.mTvProduceDate = null;
    target.mTvInstallDate = null;
    target.mTvVendor = null;
    target.mTvMaintenanceCompany = null;
    target.mTvMaintenanceExpireDate = null;
    target.mVpInspectDetail = null;
    target.mTabLayout = null;

    // The listener is removed after the fields are nulled. This order is harmless because the
    // listener refers only to the final target captured by the constructor, not to any of those
    // fields.
    viewCheckIn.setOnClickListener(null);
    viewCheckIn = null;
  }
}
