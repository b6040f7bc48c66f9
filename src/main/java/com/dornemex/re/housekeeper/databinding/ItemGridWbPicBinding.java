/*
 * Binds a picture cell in a grid: a LinearLayout holding a content image and a RelativeLayout
 * referenced as rlAdd. inflate creates the cell and passes the root to bind, which resolves both
 * children in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemGridWbPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemWbContentPic;

  /**
   * Looked up by R.id.rlAdd, whose camelCase ID name differs from the snake_case style of the
   * image's ID.
   */
  @NonNull
  public final RelativeLayout rlAdd;

  private ItemGridWbPicBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemWbContentPic, @NonNull RelativeLayout rlAdd) {
    this.rootView = rootView;
    this.ivItemWbContentPic = ivItemWbContentPic;
    this.rlAdd = rlAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridWbPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridWbPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards keeps the returned view as the
    // cell root, which bind requires to be a LinearLayout.
    View root = inflater.inflate(R.layout.item_grid_wb_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridWbPicBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // If iv_item_wb_content_pic is missing, the rlAdd lookup never runs, so the exception names
    // only the image.
    missingId: {
      id = R.id.iv_item_wb_content_pic;
      ImageView ivItemWbContentPic = ViewBindings.findChildViewById(rootView, id);
      if (ivItemWbContentPic == null) {
        break missingId;
      }

      id = R.id.rlAdd;
      RelativeLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      // Both children are non-null here; the constructor only stores references, so the binding
      // holds no state beyond these views.
      return new ItemGridWbPicBinding((LinearLayout) rootView, ivItemWbContentPic, rlAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
