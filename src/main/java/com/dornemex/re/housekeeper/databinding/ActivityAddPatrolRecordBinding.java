/*
 * Binds the activity_add_patrol_record layout's views to final fields through the same
 * inflate-then-bind path: the inflate methods create the view tree and hand its root to bind,
 * which resolves each child by ID and throws naming the first one it cannot find. lytParent is the
 * root itself rather than a child.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.GridViewInScrollView;

/**
 * Holds nothing beyond view references; a new instance is needed for each inflated tree.
 */
public final class ActivityAddPatrolRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etPosition;

  @NonNull
  public final EditText etResult;

  @NonNull
  public final GridViewInScrollView gvImgId;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final FrameLayout lytSubmit;

  @NonNull
  public final ProgressBar pbSubmit;

  @NonNull
  public final TextView tvTime;

  /**
   * Three EditText parameters sit side by side, so the positional order here and in the call in
   * bind must agree exactly, or the content, position and result fields would point at each
   * other's views without a compile error.
   */
  private ActivityAddPatrolRecordBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etContent, @NonNull EditText etPosition, @NonNull EditText etResult,
      @NonNull GridViewInScrollView gvImgId, @NonNull LinearLayout lytParent,
      @NonNull FrameLayout lytSubmit, @NonNull ProgressBar pbSubmit, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.etPosition = etPosition;
    this.etResult = etResult;
    this.gvImgId = gvImgId;
    this.lytParent = lytParent;
    this.lytSubmit = lytSubmit;
    this.pbSubmit = pbSubmit;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPatrolRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPatrolRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attachment happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_patrol_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPatrolRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Example: with tv_time absent, the seven lookups before it succeed, id is left as
    // R.id.tv_time, and the throw names that ID.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_position;
      EditText etPosition = ViewBindings.findChildViewById(rootView, id);
      if (etPosition == null) {
        break missingId;
      }

      id = R.id.et_result;
      EditText etResult = ViewBindings.findChildViewById(rootView, id);
      if (etResult == null) {
        break missingId;
      }

      id = R.id.gv_img_id;
      GridViewInScrollView gvImgId = ViewBindings.findChildViewById(rootView, id);
      if (gvImgId == null) {
        break missingId;
      }

      // No lookup or null check here: the root is cast, so a root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view error.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.lyt_submit;
      FrameLayout lytSubmit = ViewBindings.findChildViewById(rootView, id);
      if (lytSubmit == null) {
        break missingId;
      }

      id = R.id.pb_submit;
      ProgressBar pbSubmit = ViewBindings.findChildViewById(rootView, id);
      if (pbSubmit == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView and lytParent receive the same object.
      return new ActivityAddPatrolRecordBinding((LinearLayout) rootView, btnSubmit, etContent,
          etPosition, etResult, gvImgId, lytParent, lytSubmit, pbSubmit, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
