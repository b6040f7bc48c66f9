/*
 * Binds the layout_nfc_patrol_detail layout to three TextView fields for patrol location,
 * requirement and point type. Both inflate overloads delegate to bind, which looks each view up by
 * id under the root in a fixed order. It returns a fully populated binding, or throws naming the
 * first id it could not find.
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

public final class LayoutNfcPatrolDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPatrolLocation;

  @NonNull
  public final TextView tvPatrolRequirement;

  @NonNull
  public final TextView tvPointType;

  /**
   * Private, so callers go through inflate or bind, which guarantee all three views exist before
   * construction.
   */
  private LayoutNfcPatrolDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPatrolLocation, @NonNull TextView tvPatrolRequirement,
      @NonNull TextView tvPointType) {
    this.rootView = rootView;
    this.tvPatrolLocation = tvPatrolLocation;
    this.tvPatrolRequirement = tvPatrolRequirement;
    this.tvPointType = tvPointType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNfcPatrolDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach; the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNfcPatrolDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent applies its layout params without attaching. The manual addView
    // then attaches only when asked, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.layout_nfc_patrol_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNfcPatrolDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the first missing view.
    int id;
    // Order matters for the error: if tv_patrol_location and tv_point_type are both missing, the
    // message names tv_patrol_location because its lookup runs first.
    missingId: {
      id = R.id.tv_patrol_location;
      TextView tvPatrolLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolLocation == null) {
        break missingId;
      }

      id = R.id.tv_patrol_requirement;
      TextView tvPatrolRequirement = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolRequirement == null) {
        break missingId;
      }

      id = R.id.tv_point_type;
      TextView tvPointType = ViewBindings.findChildViewById(rootView, id);
      if (tvPointType == null) {
        break missingId;
      }

      // Casting the root to LinearLayout is what lets getRoot return that type; a differently
      // typed root throws ClassCastException here.
      return new LayoutNfcPatrolDetailBinding((LinearLayout) rootView, tvPatrolLocation,
          tvPatrolRequirement, tvPointType);
    }
    // The id is resolved to its full resource name so the NullPointerException message identifies
    // the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
