/*
 * Binds the item_check_batch_lst layout: a LinearLayout root containing two nested LinearLayouts
 * and text views for a name, a plan time and a project name. bind looks up all five children by id
 * in a fixed order and builds the binding only if every lookup succeeds. Unlike the selector
 * fields of sibling bindings, both nested layouts here are real children found by id, not the
 * root. The first missing child ends bind with a NullPointerException naming its id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemCheckBatchLstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found by id under the root, so it is a different object from rootView.
   */
  @NonNull
  public final LinearLayout lytBatchName;

  @NonNull
  public final LinearLayout lytBuilding;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlanTimeStr;

  @NonNull
  public final TextView tvProjectName;

  /**
   * Private, so a binding exists only after bind has found all five children.
   */
  private ItemCheckBatchLstBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytBatchName, @NonNull LinearLayout lytBuilding,
      @NonNull TextView tvName, @NonNull TextView tvPlanTimeStr,
      @NonNull TextView tvProjectName) {
    this.rootView = rootView;
    this.lytBatchName = lytBatchName;
    this.lytBuilding = lytBuilding;
    this.tvName = tvName;
    this.tvPlanTimeStr = tvPlanTimeStr;
    this.tvProjectName = tvProjectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckBatchLstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckBatchLstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the LinearLayout root instead of parent, which
    // bind casts and searches.
    View root = inflater.inflate(R.layout.item_check_batch_lst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckBatchLstBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.lyt_batch_name;
      // The first of five lookups; the order decides which id is reported when several children
      // are missing.
      LinearLayout lytBatchName = ViewBindings.findChildViewById(rootView, id);
      if (lytBatchName == null) {
        break missingId;
      }

      id = R.id.lyt_building;
      LinearLayout lytBuilding = ViewBindings.findChildViewById(rootView, id);
      if (lytBuilding == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // If the name view is found but the plan-time view is not, the lookup stops here and the
      // message names tv_plan_time_str.
      id = R.id.tv_plan_time_str;
      TextView tvPlanTimeStr = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTimeStr == null) {
        break missingId;
      }

      id = R.id.tv_project_name;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemCheckBatchLstBinding((LinearLayout) rootView, lytBatchName, lytBuilding,
          tvName, tvPlanTimeStr, tvProjectName);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
