/*
 * Binds the meter-building activity's views to its fields. Clicks on three views (the
 * meter-reading-error row, the batch-operation text and the scan button) all go to the activity's
 * single onClick method. Each listener is a debouncing one, and the three clicked views are kept
 * in fields so unbind can remove their listeners. The one-argument constructor uses the window's
 * decor view as the search root, and unbind throws on a second call.
 */
package com.dornemex.re.housekeeper.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.lib.view.tablayout.SlidingTabLayout;
import com.dornemex.re.housekeeper.R;

public class MeterBuildingActivityV2_ViewBinding implements Unbinder {
  private MeterBuildingActivityV2 target;

  private View meterReadingErrView;
  private View batchOperationView;
  private View scanMeterView;

  public MeterBuildingActivityV2_ViewBinding(MeterBuildingActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeterBuildingActivityV2_ViewBinding(final MeterBuildingActivityV2 target, View source) {
    this.target = target;

    target.mToolbarDivider = Utils.findRequiredView(source, R.id.toolbar_divider, "field 'mToolbarDivider'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mVpMeter = Utils.findRequiredViewAsType(source, R.id.vp_meter, "field 'mVpMeter'", ViewPager.class);
    View view;
    // This view is both a field and a click source, so it is found untyped first and then cast.
    // The cast fails if the view in the layout is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_meter_reading_err, "field 'mLlMeterReadingErr' and method 'onClick'");
    target.mLlMeterReadingErr = Utils.castView(view, R.id.ll_meter_reading_err, "field 'mLlMeterReadingErr'", LinearLayout.class);
    meterReadingErrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMeterReadingErr = Utils.findRequiredViewAsType(source, R.id.tv_meter_reading_err, "field 'mTvMeterReadingErr'", TextView.class);
    target.mLlMeterScan = Utils.findRequiredViewAsType(source, R.id.ll_meter_scan, "field 'mLlMeterScan'", LinearLayout.class);
    target.mContainerView = Utils.findRequiredView(source, R.id.container, "field 'mContainerView'");
    // Only a click handler is bound here and no activity field is set, so the activity's onClick
    // receives all three sources and must tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_batch_operation, "method 'onClick'");
    batchOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan_meter, "method 'onClick'");
    scanMeterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MeterBuildingActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of clearing
    // the views twice.
    this.target = null;

    target.mToolbarDivider = null;
    target.mTabLayout = null;
    target.mVpMeter = null;
    target.mLlMeterReadingErr = null;
    target.mTvMeterReadingErr = null;
    target.mLlMeterScan = null;
    target.mContainerView = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    meterReadingErrView.setOnClickListener(null);
    meterReadingErrView = null;
    batchOperationView.setOnClickListener(null);
    batchOperationView = null;
    scanMeterView.setOnClickListener(null);
    scanMeterView = null;
  }
}
