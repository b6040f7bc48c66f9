/*
 * Binds the small activity_nfc layout, a LinearLayout root with one image and one text view.
 * inflate builds the tree and calls bind, which finds both views by id. bind throws a
 * NullPointerException naming the first missing one, and otherwise stores both views with the
 * root.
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

public final class ActivityNfcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNfcStatus;

  @NonNull
  public final TextView tvNfcStatus;

  private ActivityNfcBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNfcStatus,
      @NonNull TextView tvNfcStatus) {
    this.rootView = rootView;
    this.ivNfcStatus = ivNfcStatus;
    this.tvNfcStatus = tvNfcStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the result is the layout root, and the
    // optional addView decides attachment.
    View root = inflater.inflate(R.layout.activity_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The image is checked first, so if both views are absent the error names iv_nfc_status.
      id = R.id.iv_nfc_status;
      ImageView ivNfcStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivNfcStatus == null) {
        break missingId;
      }

      id = R.id.tv_nfc_status;
      TextView tvNfcStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNfcStatus == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityNfcBinding((LinearLayout) rootView, ivNfcStatus, tvNfcStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
