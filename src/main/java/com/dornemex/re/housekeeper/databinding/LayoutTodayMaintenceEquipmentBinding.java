/*
 * Holds typed references to the four child views of the layout_today_maintence_equipment layout,
 * whose root is a LinearLayout, so callers reach those views through fields instead of repeated ID
 * lookups. Both inflate methods build the view tree and pass it to bind. bind resolves every ID
 * and hands the results to the private constructor. All fields are final and set once, so an
 * instance stays tied to the single view tree it was bound to.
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

public final class LayoutTodayMaintenceEquipmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytDownContent;

  @NonNull
  public final TextView tvMaintenceAlready;

  @NonNull
  public final TextView tvMaintenceEmpty;

  @NonNull
  public final TextView tvMaintenceError;

  private LayoutTodayMaintenceEquipmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytDownContent, @NonNull TextView tvMaintenceAlready,
      @NonNull TextView tvMaintenceEmpty, @NonNull TextView tvMaintenceError) {
    this.rootView = rootView;
    this.lytDownContent = lytDownContent;
    this.tvMaintenceAlready = tvMaintenceAlready;
    this.tvMaintenceEmpty = tvMaintenceEmpty;
    this.tvMaintenceError = tvMaintenceError;
  }

  /**
   * Returns the same LinearLayout that bind received, so the caller can add it to a window or
   * parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTodayMaintenceEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, so the returned root has no parent and carries no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTodayMaintenceEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached even when attachToParent is true, and added on the next step
    // instead. With attachToParent true, parent must be non-null, since it is dereferenced there.
    View root = inflater.inflate(R.layout.layout_today_maintence_equipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTodayMaintenceEquipmentBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up. When a lookup returns null and the block is left,
    // the error below names that exact view. Lookups run in field order, so the first missing view
    // is the one reported.
    int id;
    missingId: {
      id = R.id.lyt_down_content;
      LinearLayout lytDownContent = ViewBindings.findChildViewById(rootView, R.id.lyt_down_content);
      if (lytDownContent == null) {
        break missingId;
      }

      id = R.id.tv_maintence_already;
      TextView tvMaintenceAlready = ViewBindings.findChildViewById(rootView, R.id.tv_maintence_already);
      if (tvMaintenceAlready == null) {
        break missingId;
      }

      id = R.id.tv_maintence_empty;
      TextView tvMaintenceEmpty = ViewBindings.findChildViewById(rootView, R.id.tv_maintence_empty);
      if (tvMaintenceEmpty == null) {
        break missingId;
      }

      id = R.id.tv_maintence_error;
      TextView tvMaintenceError = ViewBindings.findChildViewById(rootView, R.id.tv_maintence_error);
      if (tvMaintenceError == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new LayoutTodayMaintenceEquipmentBinding((LinearLayout) rootView, lytDownContent,
          tvMaintenceAlready, tvMaintenceEmpty, tvMaintenceError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
