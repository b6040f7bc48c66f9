/*
 * Looks up MeterReadingErrActivity's list and container views by id and assigns them into its
 * fields; unbind later clears them. Each binding unbinds only once, since a second call finds
 * target already null and throws.
 */
package com.dornemex.re.housekeeper.improve.meter.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class MeterReadingErrActivity_ViewBinding implements Unbinder {
  private MeterReadingErrActivity target;

  /**
   * With no explicit root, the window's decor view is searched, so the activity's layout must
   * already be set.
   */
  public MeterReadingErrActivity_ViewBinding(MeterReadingErrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeterReadingErrActivity_ViewBinding(MeterReadingErrActivity target, View source) {
    this.target = target;

    target.mRvMeterList = Utils.findRequiredViewAsType(source, R.id.rv_meter_reading_err_list, "field 'mRvMeterList'", RecyclerView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  public void unbind() {
    MeterReadingErrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMeterList = null;
    target.container = null;
  }
}
