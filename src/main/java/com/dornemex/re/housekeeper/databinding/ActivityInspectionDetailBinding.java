/*
 * Binds the activity_inspection_detail layout and exposes twenty-nine views under its LinearLayout
 * root: eight dividers typed as plain View, nine label TextViews, three LinearLayout containers,
 * one RecyclerView and eight value TextViews. inflate inflates the layout detached, optionally
 * adds the root to the given parent, and hands the root to bind. bind walks the ids in a fixed
 * order, setting id before each lookup, and leaves its labelled block at the first null. It calls
 * the private constructor only when all twenty-nine views are found, so no field of a built
 * instance is null.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

/**
 * Instances are immutable holders: every field is final and set once in the constructor, and the
 * class adds no behaviour beyond getRoot.
 */
public final class ActivityInspectionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Divider fields are declared as View, so bind accepts any view class under these eight ids, and
   * callers get no widget-specific methods from them.
   */
  @NonNull
  public final View dividerActualTime;

  @NonNull
  public final View dividerBreakdown;

  @NonNull
  public final View dividerInspectionProject;

  @NonNull
  public final View dividerInspectionWay;

  @NonNull
  public final View dividerRemark;

  @NonNull
  public final View dividerRequirement;

  @NonNull
  public final View dividerResult;

  @NonNull
  public final View dividerTime;

  /**
   * Each label field must resolve to a TextView; if a view of another class sits under the id, the
   * assignment in bind throws ClassCastException before the null check runs.
   */
  @NonNull
  public final TextView labelInspectionActualTime;

  @NonNull
  public final TextView labelInspectionBreakdown;

  @NonNull
  public final TextView labelInspectionPicture;

  @NonNull
  public final TextView labelInspectionProject;

  @NonNull
  public final TextView labelInspectionRemark;

  @NonNull
  public final TextView labelInspectionRequirement;

  @NonNull
  public final TextView labelInspectionResult;

  @NonNull
  public final TextView labelInspectionTime;

  @NonNull
  public final TextView labelInspectionWay;

  /**
   * These ids must resolve to LinearLayout or a subclass; the root, also a LinearLayout, is held
   * separately in rootView.
   */
  @NonNull
  public final LinearLayout llInspectionName;

  @NonNull
  public final LinearLayout llInspectionRequirement;

  @NonNull
  public final LinearLayout llInspectionWay;

  /**
   * Bound without an adapter or layout manager; the caller has to set those.
   */
  @NonNull
  public final RecyclerView rvFeedbackPic;

  /**
   * Value TextViews share the tvInspection prefix and, like the labels, must each be a TextView or
   * a subclass.
   */
  @NonNull
  public final TextView tvInspectionActualTime;

  @NonNull
  public final TextView tvInspectionBreakdown;

  @NonNull
  public final TextView tvInspectionName;

  @NonNull
  public final TextView tvInspectionRemark;

  @NonNull
  public final TextView tvInspectionRequirement;

  @NonNull
  public final TextView tvInspectionResult;

  @NonNull
  public final TextView tvInspectionTime;

  @NonNull
  public final TextView tvInspectionWay;

  /**
   * The constructor is private, so callers cannot build an instance from unchecked views. The
   * thirty arguments must stay in the same order as in the call at the end of bind, because many
   * share the type View or TextView and a swap would still compile.
   */
  private ActivityInspectionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerActualTime, @NonNull View dividerBreakdown,
      @NonNull View dividerInspectionProject, @NonNull View dividerInspectionWay,
      @NonNull View dividerRemark, @NonNull View dividerRequirement, @NonNull View dividerResult,
      @NonNull View dividerTime, @NonNull TextView labelInspectionActualTime,
      @NonNull TextView labelInspectionBreakdown, @NonNull TextView labelInspectionPicture,
      @NonNull TextView labelInspectionProject, @NonNull TextView labelInspectionRemark,
      @NonNull TextView labelInspectionRequirement, @NonNull TextView labelInspectionResult,
      @NonNull TextView labelInspectionTime, @NonNull TextView labelInspectionWay,
      @NonNull LinearLayout llInspectionName, @NonNull LinearLayout llInspectionRequirement,
      @NonNull LinearLayout llInspectionWay, @NonNull RecyclerView rvFeedbackPic,
      @NonNull TextView tvInspectionActualTime, @NonNull TextView tvInspectionBreakdown,
      @NonNull TextView tvInspectionName, @NonNull TextView tvInspectionRemark,
      @NonNull TextView tvInspectionRequirement, @NonNull TextView tvInspectionResult,
      @NonNull TextView tvInspectionTime, @NonNull TextView tvInspectionWay) {
    this.rootView = rootView;
    this.dividerActualTime = dividerActualTime;
    this.dividerBreakdown = dividerBreakdown;
    this.dividerInspectionProject = dividerInspectionProject;
    this.dividerInspectionWay = dividerInspectionWay;
    this.dividerRemark = dividerRemark;
    this.dividerRequirement = dividerRequirement;
    this.dividerResult = dividerResult;
    this.dividerTime = dividerTime;
    this.labelInspectionActualTime = labelInspectionActualTime;
    this.labelInspectionBreakdown = labelInspectionBreakdown;
    this.labelInspectionPicture = labelInspectionPicture;
    this.labelInspectionProject = labelInspectionProject;
    this.labelInspectionRemark = labelInspectionRemark;
    this.labelInspectionRequirement = labelInspectionRequirement;
    this.labelInspectionResult = labelInspectionResult;
    this.labelInspectionTime = labelInspectionTime;
    this.labelInspectionWay = labelInspectionWay;
    this.llInspectionName = llInspectionName;
    this.llInspectionRequirement = llInspectionRequirement;
    this.llInspectionWay = llInspectionWay;
    this.rvFeedbackPic = rvFeedbackPic;
    this.tvInspectionActualTime = tvInspectionActualTime;
    this.tvInspectionBreakdown = tvInspectionBreakdown;
    this.tvInspectionName = tvInspectionName;
    this.tvInspectionRemark = tvInspectionRemark;
    this.tvInspectionRequirement = tvInspectionRequirement;
    this.tvInspectionResult = tvInspectionResult;
    this.tvInspectionTime = tvInspectionTime;
    this.tvInspectionWay = tvInspectionWay;
  }

  /**
   * Returns the root LinearLayout that bind received; every other field is a descendant found
   * under it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityInspectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInspectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root rather than
    // parent, and bind always receives the right view; parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_inspection_detail, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInspectionDetailBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // The labelled block replaces twenty-nine nested ifs: each failed check jumps past the return
    // to the throw below, with id still holding the failing id.
    missingId: {
      id = R.id.divider_actual_time;
      // findChildViewById searches the descendants of rootView; a null result means no view with
      // this id was found under the root.
      View dividerActualTime = ViewBindings.findChildViewById(rootView, id);
      if (dividerActualTime == null) {
        break missingId;
      }

      id = R.id.divider_breakdown;
      View dividerBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (dividerBreakdown == null) {
        break missingId;
      }

      id = R.id.divider_inspection_project;
      View dividerInspectionProject = ViewBindings.findChildViewById(rootView, id);
      if (dividerInspectionProject == null) {
        break missingId;
      }

      id = R.id.divider_inspection_way;
      View dividerInspectionWay = ViewBindings.findChildViewById(rootView, id);
      if (dividerInspectionWay == null) {
        break missingId;
      }

      id = R.id.divider_remark;
      View dividerRemark = ViewBindings.findChildViewById(rootView, id);
      if (dividerRemark == null) {
        break missingId;
      }

      id = R.id.divider_requirement;
      View dividerRequirement = ViewBindings.findChildViewById(rootView, id);
      if (dividerRequirement == null) {
        break missingId;
      }

      id = R.id.divider_result;
      View dividerResult = ViewBindings.findChildViewById(rootView, id);
      if (dividerResult == null) {
        break missingId;
      }

      // Lookups run in field declaration order, so a layout missing both divider_time and
      // tv_inspection_way reports divider_time.
      id = R.id.divider_time;
      View dividerTime = ViewBindings.findChildViewById(rootView, id);
      if (dividerTime == null) {
        break missingId;
      }

      id = R.id.label_inspection_actual_time;
      TextView labelInspectionActualTime = ViewBindings.findChildViewById(rootView, id);
      if (labelInspectionActualTime == null) {
        break missingId;
      }

      id = R.id.label_inspection_breakdown;
      TextView labelInspectionBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (labelInspectionBreakdown == null) {
        break missingId;
      }

      // label_inspection_picture is looked up as a TextView like the other labels, separately from
      // rv_feedback_pic, which is checked later.
      id = R.id.label_inspection_picture;
      TextView labelInspectionPicture = ViewBindings.findChildViewById(rootView, id);
      if (labelInspectionPicture == null) {
        break missingId;
      }

      id = R.id.label_inspection_project;
      TextView labelInspectionProject = ViewBindings.findChildViewById(rootView, id);
      if (labelInspectionProject == null) {
        break missingId;
      }

      id = R.id.label_inspection_remark;
      TextView labelInspectionRemark = ViewBindings.findChildViewById(rootView, id);
      if (labelInspectionRemark == null) {
        break missingId;
      }

      id = R.id.label_inspection_requirement;
      TextView labelInspectionRequirement = ViewBindings.findChildViewById(rootView, id);
      if (labelInspectionRequirement == null) {
        break missingId;
      }

      id = R.id.label_inspection_result;
      TextView labelInspectionResult = ViewBindings.findChildViewById(rootView, id);
      if (labelInspectionResult == null) {
        break missingId;
      }

      id = R.id.label_inspection_time;
      TextView labelInspectionTime = ViewBindings.findChildViewById(rootView, id);
      if (labelInspectionTime == null) {
        break missingId;
      }

      id = R.id.label_inspection_way;
      TextView labelInspectionWay = ViewBindings.findChildViewById(rootView, id);
      if (labelInspectionWay == null) {
        break missingId;
      }

      // The containers are checked after all the labels and before the RecyclerView, following the
      // field declaration order.
      id = R.id.ll_inspection_name;
      LinearLayout llInspectionName = ViewBindings.findChildViewById(rootView, id);
      if (llInspectionName == null) {
        break missingId;
      }

      id = R.id.ll_inspection_requirement;
      LinearLayout llInspectionRequirement = ViewBindings.findChildViewById(rootView, id);
      if (llInspectionRequirement == null) {
        break missingId;
      }

      id = R.id.ll_inspection_way;
      LinearLayout llInspectionWay = ViewBindings.findChildViewById(rootView, id);
      if (llInspectionWay == null) {
        break missingId;
      }

      // The RecyclerView is checked like any other view; only its presence is required.
      id = R.id.rv_feedback_pic;
      RecyclerView rvFeedbackPic = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackPic == null) {
        break missingId;
      }

      id = R.id.tv_inspection_actual_time;
      TextView tvInspectionActualTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionActualTime == null) {
        break missingId;
      }

      id = R.id.tv_inspection_breakdown;
      TextView tvInspectionBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionBreakdown == null) {
        break missingId;
      }

      id = R.id.tv_inspection_name;
      TextView tvInspectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionName == null) {
        break missingId;
      }

      id = R.id.tv_inspection_remark;
      TextView tvInspectionRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionRemark == null) {
        break missingId;
      }

      id = R.id.tv_inspection_requirement;
      TextView tvInspectionRequirement = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionRequirement == null) {
        break missingId;
      }

      id = R.id.tv_inspection_result;
      TextView tvInspectionResult = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionResult == null) {
        break missingId;
      }

      id = R.id.tv_inspection_time;
      TextView tvInspectionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionTime == null) {
        break missingId;
      }

      // This is the last lookup: passing it means all twenty-nine views exist and the block
      // reaches the return.
      id = R.id.tv_inspection_way;
      TextView tvInspectionWay = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionWay == null) {
        break missingId;
      }

      // rootView is cast only at this point, so a root that is not a LinearLayout throws
      // ClassCastException even when every child id was found.
      return new ActivityInspectionDetailBinding((LinearLayout) rootView, dividerActualTime,
          dividerBreakdown, dividerInspectionProject, dividerInspectionWay, dividerRemark,
          dividerRequirement, dividerResult, dividerTime, labelInspectionActualTime,
          labelInspectionBreakdown, labelInspectionPicture, labelInspectionProject,
          labelInspectionRemark, labelInspectionRequirement, labelInspectionResult,
          labelInspectionTime, labelInspectionWay, llInspectionName, llInspectionRequirement,
          llInspectionWay, rvFeedbackPic, tvInspectionActualTime, tvInspectionBreakdown,
          tvInspectionName, tvInspectionRemark, tvInspectionRequirement, tvInspectionResult,
          tvInspectionTime, tvInspectionWay);
    }
    // Reached only through break; getResourceName turns the last assigned id into its resource
    // name, so a failure at the tv_inspection_time step yields a message ending in that entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
