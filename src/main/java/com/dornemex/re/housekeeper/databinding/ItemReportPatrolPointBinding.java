/*
 * Binds the item_report_patrol_point row, whose LinearLayout root is exposed twice: through
 * getRoot and as llPoint. Only two children are searched by ID, an ImageView and a TextView.
 * inflate always routes through bind, which constructs the binding once both are found and
 * otherwise throws naming the missing one.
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

public final class ItemReportPatrolPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPointEnter;

  /**
   * Refers to the same LinearLayout object as rootView, not to a child; bind sets it from the root
   * itself.
   */
  @NonNull
  public final LinearLayout llPoint;

  @NonNull
  public final TextView tvPointName;

  private ItemReportPatrolPointBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPointEnter, @NonNull LinearLayout llPoint,
      @NonNull TextView tvPointName) {
    this.rootView = rootView;
    this.ivPointEnter = ivPointEnter;
    this.llPoint = llPoint;
    this.tvPointName = tvPointName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportPatrolPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportPatrolPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment is done by the explicit addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_report_patrol_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportPatrolPointBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_point_enter;
      ImageView ivPointEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivPointEnter == null) {
        break missingId;
      }

      // llPoint is the root view, so it needs no lookup and cannot be missing. A root that is not
      // a LinearLayout fails this cast with a ClassCastException.
      LinearLayout llPoint = (LinearLayout) rootView;

      id = R.id.tv_point_name;
      TextView tvPointName = ViewBindings.findChildViewById(rootView, id);
      if (tvPointName == null) {
        break missingId;
      }

      return new ItemReportPatrolPointBinding((LinearLayout) rootView, ivPointEnter, llPoint,
          tvPointName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
