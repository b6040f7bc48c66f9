/*
 * Holds the views of the item_check_unit_lst layout: an arrow ImageView, two LinearLayouts, a
 * ProgressBar and a TextView under a LinearLayout root. Either inflate overload creates the view
 * tree and passes it to bind, and bind may also be called on a view inflated elsewhere. bind
 * checks the five children in declaration order and builds the holder only if every one exists.
 * Otherwise it throws, naming the first missing ID.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemCheckUnitLstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout lytBuildUnit;

  @NonNull
  public final LinearLayout lytUnit;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TextView tvBuildUnit;

  private ItemCheckUnitLstBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull LinearLayout lytBuildUnit, @NonNull LinearLayout lytUnit,
      @NonNull ProgressBar pbLoad, @NonNull TextView tvBuildUnit) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.lytBuildUnit = lytBuildUnit;
    this.lytUnit = lytUnit;
    this.pbLoad = pbLoad;
    this.tvBuildUnit = tvBuildUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckUnitLstBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root's layout attributes are not turned into layout
    // parameters until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckUnitLstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false keeps root as the returned view rather than the parent,
    // so bind receives the item itself.
    View root = inflater.inflate(R.layout.item_check_unit_lst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckUnitLstBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    // Each lookup assigns id before calling findChildViewById, so on a break id names the child
    // that was not found. If both lyt_unit and pb_load were absent, only lyt_unit would be
    // reported.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.lyt_build_unit;
      LinearLayout lytBuildUnit = ViewBindings.findChildViewById(rootView, id);
      if (lytBuildUnit == null) {
        break missingId;
      }

      id = R.id.lyt_unit;
      LinearLayout lytUnit = ViewBindings.findChildViewById(rootView, id);
      if (lytUnit == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.tv_build_unit;
      TextView tvBuildUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvBuildUnit == null) {
        break missingId;
      }

      // Unlike the children, the root is not searched for but cast, and a root that is not a
      // LinearLayout throws ClassCastException.
      return new ItemCheckUnitLstBinding((LinearLayout) rootView, ivArrow, lytBuildUnit, lytUnit,
          pbLoad, tvBuildUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
