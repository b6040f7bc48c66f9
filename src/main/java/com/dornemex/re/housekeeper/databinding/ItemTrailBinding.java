/*
 * Wraps the item_trail layout: a LinearLayout root holding a RecyclerView and a TextView. Both
 * inflate overloads end in bind. bind finds rv_patrol_points, then tv_line_date, and throws on the
 * first one missing, so every binding holds both views.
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

public final class ItemTrailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only holds this reference. A caller must give the RecyclerView a layout manager
   * and an adapter before it shows any rows.
   */
  @NonNull
  public final RecyclerView rvPatrolPoints;

  @NonNull
  public final TextView tvLineDate;

  private ItemTrailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPatrolPoints,
      @NonNull TextView tvLineDate) {
    this.rootView = rootView;
    this.rvPatrolPoints = rvPatrolPoints;
    this.tvLineDate = tvLineDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater, and attaching is done by addView
    // below. So attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_trail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrailBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // If the RecyclerView is found but tv_line_date is not, id is left at R.id.tv_line_date and
    // the message names it. If both are missing, only rv_patrol_points is reported, because it is
    // checked first.
    missingId: {
      id = R.id.rv_patrol_points;
      RecyclerView rvPatrolPoints = ViewBindings.findChildViewById(rootView, id);
      if (rvPatrolPoints == null) {
        break missingId;
      }

      id = R.id.tv_line_date;
      TextView tvLineDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLineDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemTrailBinding((LinearLayout) rootView, rvPatrolPoints, tvLineDate);
    }
    // Reached only through a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
