/*
 * Binds the inspection list fragment's views from the root view passed in, then clears them on
 * unbind. These are the current-time text, normal and abnormal check boxes with their counts, a
 * SmartRefreshLayout and a RecyclerView. No click handlers are bound, so unbind only nulls the
 * seven fields and throws if called twice.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InspectionFragment_ViewBinding implements Unbinder {

  private InspectionFragment target;

  /**
   * Has no window-based constructor, so the caller must pass the fragment's root view as source.
   */
  public InspectionFragment_ViewBinding(InspectionFragment target, View source) {
    this.target = target;

    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mCbNormal = Utils.findRequiredViewAsType(source, R.id.cb_normal, "field 'mCbNormal'", CheckBox.class);
    target.mTvNormalCount = Utils.findRequiredViewAsType(source, R.id.tv_normal_count, "field 'mTvNormalCount'", TextView.class);
    target.mCbAbnormal = Utils.findRequiredViewAsType(source, R.id.cb_abnormal, "field 'mCbAbnormal'", CheckBox.class);
    target.mTvAbnormalCount = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_count, "field 'mTvAbnormalCount'", TextView.class);
    // Id smartRefresh must hold a SmartRefreshLayout from the scwang library; any other class
    // fails the cast check and throws.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRvInspection = Utils.findRequiredViewAsType(source, R.id.rv_inspection, "field 'mRvInspection'", RecyclerView.class);
  }

  @Override public void unbind() {
    InspectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCurrentTime = null;
    target.mCbNormal = null;
    target.mTvNormalCount = null;
    target.mCbAbnormal = null;
    target.mTvAbnormalCount = null;
    target.mSmartRefreshLayout = null;
    target.mRvInspection = null;
  }
}
