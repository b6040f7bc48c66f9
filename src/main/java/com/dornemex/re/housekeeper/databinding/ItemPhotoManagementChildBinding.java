/*
 * Binds the item_photo_management_child layout, exposing a root FrameLayout, a selector
 * FrameLayout, the photo ImageView and a selector ImageView. The inflate overloads build the
 * layout and pass its root to bind; bind looks the three children up by id and either constructs
 * the binding or throws for the first absent one. The selector ids are the same R.id constants
 * that ItemPhotoManagementHeaderBinding looks up, so both layouts must contain them.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemPhotoManagementChildBinding implements ViewBinding {
  /**
   * Distinct from flPhotoSelector: this is the view passed to bind, while flPhotoSelector is found
   * by id within it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flPhotoSelector;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPhotoSelector;

  private ItemPhotoManagementChildBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flPhotoSelector, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivPhotoSelector) {
    this.rootView = rootView;
    this.flPhotoSelector = flPhotoSelector;
    this.ivPhoto = ivPhoto;
    this.ivPhotoSelector = ivPhotoSelector;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoManagementChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoManagementChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the FrameLayout root is what bind receives; attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.item_photo_management_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoManagementChildBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If fl_photo_selector exists but iv_photo does not, the block is left at the second check and
    // the message names iv_photo.
    missingId: {
      id = R.id.fl_photo_selector;
      FrameLayout flPhotoSelector = ViewBindings.findChildViewById(rootView, id);
      if (flPhotoSelector == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_photo_selector;
      ImageView ivPhotoSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSelector == null) {
        break missingId;
      }

      return new ItemPhotoManagementChildBinding((FrameLayout) rootView, flPhotoSelector, ivPhoto,
          ivPhotoSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
