/*
 * Binds the activity_barcode_open_door layout's image, scroll view and two text views to final
 * fields. The inflate methods build the tree and pass its root to bind, which looks the children
 * up by ID in field order and throws naming the first one missing. lytParent is the root itself,
 * taken by cast.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityBarcodeOpenDoorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final ScrollView svData;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvRefresh;

  /**
   * Parameters are positional; tvOpen and tvRefresh share a type, so exchanging them in the call
   * from bind would compile yet bind each field to the other view.
   */
  private ActivityBarcodeOpenDoorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBarcode, @NonNull LinearLayout lytParent, @NonNull ScrollView svData,
      @NonNull TextView tvOpen, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.ivBarcode = ivBarcode;
    this.lytParent = lytParent;
    this.svData = svData;
    this.tvOpen = tvOpen;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeOpenDoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeOpenDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout parameters; attachment is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_barcode_open_door, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeOpenDoorBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_barcode;
      ImageView ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      // Sits between the iv_barcode and sv_data lookups but needs no null check, since it is the
      // root cast to LinearLayout.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.sv_data;
      ScrollView svData = ViewBindings.findChildViewById(rootView, id);
      if (svData == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      return new ActivityBarcodeOpenDoorBinding((LinearLayout) rootView, ivBarcode, lytParent,
          svData, tvOpen, tvRefresh);
    }
    // Example: if sv_data is missing, iv_barcode has already been found, id holds R.id.sv_data,
    // and the message names that ID; tv_open and tv_refresh are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
