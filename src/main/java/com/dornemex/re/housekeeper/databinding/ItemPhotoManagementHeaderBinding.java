/*
 * Binds the item_photo_management_header layout, exposing its root LinearLayout, a selector
 * FrameLayout, a selector ImageView and a date TextView. Either inflate overload creates the
 * layout and hands its root to bind, which resolves the three children by id; the binding is built
 * only when all are found, otherwise a NullPointerException names the first missing id. It uses
 * the same selector id constants as ItemPhotoManagementChildBinding, with a date text in place of
 * the photo image.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemPhotoManagementHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flPhotoSelector;

  @NonNull
  public final ImageView ivPhotoSelector;

  @NonNull
  public final TextView tvPhotoDate;

  private ItemPhotoManagementHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flPhotoSelector, @NonNull ImageView ivPhotoSelector,
      @NonNull TextView tvPhotoDate) {
    this.rootView = rootView;
    this.flPhotoSelector = flPhotoSelector;
    this.ivPhotoSelector = ivPhotoSelector;
    this.tvPhotoDate = tvPhotoDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoManagementHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoManagementHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return the parent, so the root is attached
    // separately; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_photo_management_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoManagementHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_photo_selector;
      FrameLayout flPhotoSelector = ViewBindings.findChildViewById(rootView, id);
      if (flPhotoSelector == null) {
        break missingId;
      }

      id = R.id.iv_photo_selector;
      ImageView ivPhotoSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSelector == null) {
        break missingId;
      }

      id = R.id.tv_photo_date;
      TextView tvPhotoDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoDate == null) {
        break missingId;
      }

      // The header layout's root must be a LinearLayout for this cast, unlike the FrameLayout root
      // of the child layout.
      return new ItemPhotoManagementHeaderBinding((LinearLayout) rootView, flPhotoSelector,
          ivPhotoSelector, tvPhotoDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
