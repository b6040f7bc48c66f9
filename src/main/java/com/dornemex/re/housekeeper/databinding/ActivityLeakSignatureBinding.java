/*
 * Binds the activity_leak_signature layout: a LinearLayout root with a toolbar back image, a
 * RecyclerView and seven TextViews, all exposed as public final non-null fields. inflate always
 * inflates the layout detached, optionally adds the root to parent, and then calls bind. bind
 * finds the nine views in a fixed order. It either builds the instance through the private
 * constructor or throws a NullPointerException naming the first missing id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityLeakSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivToolbarBack;

  /**
   * Only the RecyclerView itself is held; no adapter or layout manager is set here, so that is
   * left to the caller.
   */
  @NonNull
  public final RecyclerView rvImageRes;

  @NonNull
  public final TextView tvFeedbackMsg;

  @NonNull
  public final TextView tvPatrolMemberName;

  @NonNull
  public final TextView tvPatrolPointName;

  @NonNull
  public final TextView tvPatrolWayDate;

  @NonNull
  public final TextView tvPatrolWayName;

  @NonNull
  public final TextView tvPatrolWayTime;

  @NonNull
  public final TextView tvProjectName;

  /**
   * Private, so instances come only from bind, with references it has already checked for null.
   */
  private ActivityLeakSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivToolbarBack, @NonNull RecyclerView rvImageRes,
      @NonNull TextView tvFeedbackMsg, @NonNull TextView tvPatrolMemberName,
      @NonNull TextView tvPatrolPointName, @NonNull TextView tvPatrolWayDate,
      @NonNull TextView tvPatrolWayName, @NonNull TextView tvPatrolWayTime,
      @NonNull TextView tvProjectName) {
    this.rootView = rootView;
    this.ivToolbarBack = ivToolbarBack;
    this.rvImageRes = rvImageRes;
    this.tvFeedbackMsg = tvFeedbackMsg;
    this.tvPatrolMemberName = tvPatrolMemberName;
    this.tvPatrolPointName = tvPatrolPointName;
    this.tvPatrolWayDate = tvPatrolWayDate;
    this.tvPatrolWayName = tvPatrolWayName;
    this.tvPatrolWayTime = tvPatrolWayTime;
    this.tvProjectName = tvProjectName;
  }

  /**
   * Returns the same LinearLayout field that bind stored, not a new view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeakSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeakSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Example: inflate(inflater, group, true) inflates with group's layout params, adds the root
    // to group, then binds; inflate(inflater, null, true) throws at parent.addView.
    View root = inflater.inflate(R.layout.activity_leak_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeakSignatureBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_toolbar_back;
      // findChildViewById returns a generic type, so a view of another class under this id fails
      // with ClassCastException at the assignment, not with the missing-view exception.
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.rv_image_res;
      RecyclerView rvImageRes = ViewBindings.findChildViewById(rootView, id);
      if (rvImageRes == null) {
        break missingId;
      }

      id = R.id.tv_feedback_msg;
      TextView tvFeedbackMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackMsg == null) {
        break missingId;
      }

      id = R.id.tv_patrol_member_name;
      TextView tvPatrolMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolMemberName == null) {
        break missingId;
      }

      id = R.id.tv_patrol_point_name;
      TextView tvPatrolPointName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolPointName == null) {
        break missingId;
      }

      id = R.id.tv_patrol_way_date;
      TextView tvPatrolWayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolWayDate == null) {
        break missingId;
      }

      id = R.id.tv_patrol_way_name;
      TextView tvPatrolWayName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolWayName == null) {
        break missingId;
      }

      id = R.id.tv_patrol_way_time;
      TextView tvPatrolWayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolWayTime == null) {
        break missingId;
      }

      id = R.id.tv_project_name;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; swapping two of the TextViews here
      // would compile but would mix up the fields.
      return new ActivityLeakSignatureBinding((LinearLayout) rootView, ivToolbarBack, rvImageRes,
          tvFeedbackMsg, tvPatrolMemberName, tvPatrolPointName, tvPatrolWayDate, tvPatrolWayName,
          tvPatrolWayTime, tvProjectName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
