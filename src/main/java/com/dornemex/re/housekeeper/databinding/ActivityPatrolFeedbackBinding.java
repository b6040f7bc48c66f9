/*
 * Binds the activity_patrol_feedback layout to typed fields. These are a save button, a remark
 * field, a feedback-type row with its text, an error-detail and a time label, and a picture list.
 * inflate expands the layout and passes the root to bind, which resolves the seven children by id
 * in order and hands them to the private constructor. A missing child stops the lookups and ends
 * in a NullPointerException naming it, so a returned binding always has all fields set.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityPatrolFeedbackBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the layout's top view, cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etFeedbackRemark;

  @NonNull
  public final LinearLayout llFeedbackType;

  @NonNull
  public final RecyclerView rvFeedbackPic;

  @NonNull
  public final TextView tvFeedbackErrDetail;

  @NonNull
  public final TextView tvFeedbackTime;

  @NonNull
  public final TextView tvFeedbackType;

  private ActivityPatrolFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText etFeedbackRemark, @NonNull LinearLayout llFeedbackType,
      @NonNull RecyclerView rvFeedbackPic, @NonNull TextView tvFeedbackErrDetail,
      @NonNull TextView tvFeedbackTime, @NonNull TextView tvFeedbackType) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etFeedbackRemark = etFeedbackRemark;
    this.llFeedbackType = llFeedbackType;
    this.rvFeedbackPic = rvFeedbackPic;
    this.tvFeedbackErrDetail = tvFeedbackErrDetail;
    this.tvFeedbackTime = tvFeedbackTime;
    this.tvFeedbackType = tvFeedbackType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatrolFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatrolFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params because attachToRoot is false. Attaching happens
    // explicitly below, so bind always gets the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_patrol_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatrolFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block leaves id holding the first child whose lookup returned null.
    // That id feeds the error message after the block.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_feedback_remark;
      EditText etFeedbackRemark = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackRemark == null) {
        break missingId;
      }

      id = R.id.ll_feedback_type;
      LinearLayout llFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackType == null) {
        break missingId;
      }

      id = R.id.rv_feedback_pic;
      RecyclerView rvFeedbackPic = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackPic == null) {
        break missingId;
      }

      id = R.id.tv_feedback_err_detail;
      TextView tvFeedbackErrDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackErrDetail == null) {
        break missingId;
      }

      id = R.id.tv_feedback_time;
      TextView tvFeedbackTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTime == null) {
        break missingId;
      }

      id = R.id.tv_feedback_type;
      TextView tvFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackType == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root cast here throws
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityPatrolFeedbackBinding((LinearLayout) rootView, btnSave, etFeedbackRemark,
          llFeedbackType, rvFeedbackPic, tvFeedbackErrDetail, tvFeedbackTime, tvFeedbackType);
    }
    // Example: if tv_feedback_time is absent but the five views before it exist, the lookups stop
    // there. The message then names id/tv_feedback_time, and tv_feedback_type is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
