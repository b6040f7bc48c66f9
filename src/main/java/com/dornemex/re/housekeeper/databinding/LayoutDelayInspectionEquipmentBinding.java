/*
 * Wraps layout_delay_inspection_equipment, exposing one LinearLayout container and three text
 * views that sit under its LinearLayout root. bind checks the four ids one after another and
 * builds the instance only when every one is found. inflate is a thin front end that creates the
 * tree first. Unlike several sibling bindings, no field here is the root itself; every field
 * except rootView comes from a child lookup.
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

public final class LayoutDelayInspectionEquipmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A descendant found by id, distinct from rootView.
   */
  @NonNull
  public final LinearLayout lytUpContent;

  @NonNull
  public final TextView tvInspectionAlready;

  @NonNull
  public final TextView tvInspectionEmpty;

  @NonNull
  public final TextView tvInspectionError;

  private LayoutDelayInspectionEquipmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytUpContent, @NonNull TextView tvInspectionAlready,
      @NonNull TextView tvInspectionEmpty, @NonNull TextView tvInspectionError) {
    this.rootView = rootView;
    this.lytUpContent = lytUpContent;
    this.tvInspectionAlready = tvInspectionAlready;
    this.tvInspectionEmpty = tvInspectionEmpty;
    this.tvInspectionError = tvInspectionError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDelayInspectionEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree; the caller adds getRoot to a container when needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDelayInspectionEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns this layout's root, and the optional
    // attach is done by hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_delay_inspection_equipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDelayInspectionEquipmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is container first, then the three text views; a missing container is
      // reported even if text views are also missing.
      id = R.id.lyt_up_content;
      LinearLayout lytUpContent = ViewBindings.findChildViewById(rootView, id);
      if (lytUpContent == null) {
        break missingId;
      }

      id = R.id.tv_inspection_already;
      TextView tvInspectionAlready = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionAlready == null) {
        break missingId;
      }

      id = R.id.tv_inspection_empty;
      TextView tvInspectionEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionEmpty == null) {
        break missingId;
      }

      id = R.id.tv_inspection_error;
      TextView tvInspectionError = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionError == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException even though
      // all four children were found.
      return new LayoutDelayInspectionEquipmentBinding((LinearLayout) rootView, lytUpContent,
          tvInspectionAlready, tvInspectionEmpty, tvInspectionError);
    }
    // For a root that lacks only tv_inspection_error, id still holds that value here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
