/*
 * Binds layout_service_menu_v2 to its FrameLayout root and three child views: two ImageViews and
 * one TextView. Both inflate overloads end in bind. bind looks up each child by id and constructs
 * the binding only when all three are found, so its public fields are never null.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutServiceMenuV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivServiceMenuIcon;

  @NonNull
  public final ImageView ivUploadIcon;

  @NonNull
  public final TextView tvServiceMenuName;

  private LayoutServiceMenuV2Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivServiceMenuIcon, @NonNull ImageView ivUploadIcon,
      @NonNull TextView tvServiceMenuName) {
    this.rootView = rootView;
    this.ivServiceMenuIcon = ivServiceMenuIcon;
    this.ivUploadIcon = ivUploadIcon;
    this.tvServiceMenuName = tvServiceMenuName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutServiceMenuV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutServiceMenuV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that bind receives the layout's own root rather than the parent. When
    // attachToParent is true, the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_service_menu_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutServiceMenuV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Lookups run in order: menu icon, upload icon, then name. The first one missing breaks out of
    // the block with id naming it. For example, with iv_upload_icon absent, the message ends in
    // id/iv_upload_icon and tv_service_menu_name is never searched.
    missingId: {
      id = R.id.iv_service_menu_icon;
      ImageView ivServiceMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceMenuIcon == null) {
        break missingId;
      }

      id = R.id.iv_upload_icon;
      ImageView ivUploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadIcon == null) {
        break missingId;
      }

      id = R.id.tv_service_menu_name;
      TextView tvServiceMenuName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceMenuName == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three children were found. A root of another type
      // throws ClassCastException here.
      return new LayoutServiceMenuV2Binding((FrameLayout) rootView, ivServiceMenuIcon, ivUploadIcon,
          tvServiceMenuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
