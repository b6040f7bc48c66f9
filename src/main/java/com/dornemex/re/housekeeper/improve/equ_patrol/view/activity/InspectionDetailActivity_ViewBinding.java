/*
 * Fills ten fields of the inspection detail activity from views in its window, then nulls them all
 * on unbind. Nine are TextViews and one is a RecyclerView for feedback pictures. No listeners are
 * attached, so unbind only clears fields, and a second unbind throws.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class InspectionDetailActivity_ViewBinding implements Unbinder {

  private InspectionDetailActivity target;

  public InspectionDetailActivity_ViewBinding(InspectionDetailActivity target) {
    // Uses the decor view as the search root, so ids are resolved across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public InspectionDetailActivity_ViewBinding(InspectionDetailActivity target, View source) {
    // Each lookup below throws IllegalStateException if its id is missing from source or the view
    // has another type. The layout must therefore hold all ten ids with matching view classes.
    this.target = target;

    target.mTvInspectionName = Utils.findRequiredViewAsType(source, R.id.tv_inspection_name, "field 'mTvInspectionName'", TextView.class);
    target.mTvInspectionWay = Utils.findRequiredViewAsType(source, R.id.tv_inspection_way, "field 'mTvInspectionWay'", TextView.class);
    target.mTvInspectionRequirement = Utils.findRequiredViewAsType(source, R.id.tv_inspection_requirement, "field 'mTvInspectionRequirement'", TextView.class);
    target.mTvInspectionTime = Utils.findRequiredViewAsType(source, R.id.tv_inspection_time, "field 'mTvInspectionTime'", TextView.class);
    target.mTvInspectionActualTime = Utils.findRequiredViewAsType(source, R.id.tv_inspection_actual_time, "field 'mTvInspectionActualTime'", TextView.class);
    target.mTvInspectionResult = Utils.findRequiredViewAsType(source, R.id.tv_inspection_result, "field 'mTvInspectionResult'", TextView.class);
    target.mTvInspectionBreakdown = Utils.findRequiredViewAsType(source, R.id.tv_inspection_breakdown, "field 'mTvInspectionBreakdown'", TextView.class);
    target.mTvInspectionRemark = Utils.findRequiredViewAsType(source, R.id.tv_inspection_remark, "field 'mTvInspectionRemark'", TextView.class);
    // Field mLabelPiture is bound to id label_inspection_picture, and the two names differ.
    // Renaming either one means updating this line and the matching line in unbind.
    target.mLabelPiture = Utils.findRequiredViewAsType(source, R.id.label_inspection_picture, "field 'mLabelPiture'", TextView.class);
    target.mRvFeedbackPic = Utils.findRequiredViewAsType(source, R.id.rv_feedback_pic, "field 'mRvFeedbackPic'", RecyclerView.class);
  }

  @Override public void unbind() {
    InspectionDetailActivity target = this.target;
    // Makes unbind one-shot: after the first call target is null, so any later call fails at once
    // instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInspectionName = null;
    target.mTvInspectionWay = null;
    target.mTvInspectionRequirement = null;
    target.mTvInspectionTime = null;
    target.mTvInspectionActualTime = null;
    target.mTvInspectionResult = null;
    target.mTvInspectionBreakdown = null;
    target.mTvInspectionRemark = null;
    target.mLabelPiture = null;
    target.mRvFeedbackPic = null;
  }
}
