/*
 * Binds the layout_patrol_task layout to an image, two text views and two plain views on either
 * side of it, kept with the LinearLayout root. Inflation in either overload ends in bind, which
 * looks up the five children by id in order. bind returns a complete binding, or throws naming the
 * first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutPatrolTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final TextView tvPointName;

  @NonNull
  public final TextView tvPointTime;

  /**
   * vPointLeft and vPointRight are plain Views, so any widget type with those ids passes bind;
   * only the ImageView and TextView lookups constrain the type.
   */
  @NonNull
  public final View vPointLeft;

  @NonNull
  public final View vPointRight;

  /**
   * Only bind calls this, after all five lookups returned non-null views.
   */
  private LayoutPatrolTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPoint,
      @NonNull TextView tvPointName, @NonNull TextView tvPointTime, @NonNull View vPointLeft,
      @NonNull View vPointRight) {
    this.rootView = rootView;
    this.ivPoint = ivPoint;
    this.tvPointName = tvPointName;
    this.tvPointTime = tvPointTime;
    this.vPointLeft = vPointLeft;
    this.vPointRight = vPointRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPatrolTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the caller is responsible for adding
    // getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPatrolTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater, so parent must
    // be non-null when it is true.
    View root = inflater.inflate(R.layout.layout_patrol_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPatrolTaskBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the first missing view.
    int id;
    // Lookups stop at the first null. For example, if both v_point_left and v_point_right are
    // missing, the message names only v_point_left.
    missingId: {
      id = R.id.iv_point;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.tv_point_name;
      TextView tvPointName = ViewBindings.findChildViewById(rootView, id);
      if (tvPointName == null) {
        break missingId;
      }

      id = R.id.tv_point_time;
      TextView tvPointTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPointTime == null) {
        break missingId;
      }

      id = R.id.v_point_left;
      View vPointLeft = ViewBindings.findChildViewById(rootView, id);
      if (vPointLeft == null) {
        break missingId;
      }

      id = R.id.v_point_right;
      View vPointRight = ViewBindings.findChildViewById(rootView, id);
      if (vPointRight == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all lookups, so a wrong root type surfaces as
      // ClassCastException only when every child was found.
      return new LayoutPatrolTaskBinding((LinearLayout) rootView, ivPoint, tvPointName,
          tvPointTime, vPointLeft, vPointRight);
    }
    // getResourceName gives the id's full package:type/entry name, so the message names the
    // missing view rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
