/*
 * Binds the patrol points item, a LinearLayout holding a point name, a sign time and a
 * RecyclerView for its images. inflate produces the view tree and calls bind, which looks up the
 * three children in order. It either returns a holder with typed references or throws naming the
 * first absent id.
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

public final class ItemPatrolPointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view is bound here. The RecyclerView gets no adapter or layout manager from this
   * holder, so the caller must set both before it shows anything.
   */
  @NonNull
  public final RecyclerView rvImageRes;

  @NonNull
  public final TextView tvPointName;

  @NonNull
  public final TextView tvSignTime;

  private ItemPatrolPointsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvImageRes, @NonNull TextView tvPointName,
      @NonNull TextView tvSignTime) {
    this.rootView = rootView;
    this.rvImageRes = rvImageRes;
    this.tvPointName = tvPointName;
    this.tvSignTime = tvSignTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatrolPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without a parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatrolPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_patrol_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatrolPointsBinding bind(@NonNull View rootView) {
    // id holds the view last looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_image_res;
      RecyclerView rvImageRes = ViewBindings.findChildViewById(rootView, id);
      if (rvImageRes == null) {
        break missingId;
      }

      id = R.id.tv_point_name;
      TextView tvPointName = ViewBindings.findChildViewById(rootView, id);
      if (tvPointName == null) {
        break missingId;
      }

      id = R.id.tv_sign_time;
      TextView tvSignTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSignTime == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast then requires a LinearLayout root.
      return new ItemPatrolPointsBinding((LinearLayout) rootView, rvImageRes, tvPointName,
          tvSignTime);
    }
    // id is the last lookup tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
