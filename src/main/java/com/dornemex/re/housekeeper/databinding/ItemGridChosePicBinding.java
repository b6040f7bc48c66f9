/*
 * Binds the grid cell for choosing a picture: an image, a check box and a separate click area
 * view, all inside a RelativeLayout root. inflate builds the cell and passes the root to bind,
 * which looks up the three children in a fixed order and fails on the first absent one. The root
 * is exposed twice, as the private rootView behind getRoot and as the public rlItemChosePic, so
 * both refer to one object.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemGridChosePicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so only View methods such as click listeners are available without a
   * cast.
   */
  @NonNull
  public final View itemCbClickArea;

  @NonNull
  public final ImageView ivItemChosePic;

  @NonNull
  public final CheckBox listItemCb;

  /**
   * Same instance as rootView; a change made through either field affects the one view they share.
   */
  @NonNull
  public final RelativeLayout rlItemChosePic;

  private ItemGridChosePicBinding(@NonNull RelativeLayout rootView, @NonNull View itemCbClickArea,
      @NonNull ImageView ivItemChosePic, @NonNull CheckBox listItemCb,
      @NonNull RelativeLayout rlItemChosePic) {
    this.rootView = rootView;
    this.itemCbClickArea = itemCbClickArea;
    this.ivItemChosePic = ivItemChosePic;
    this.listItemCb = listItemCb;
    this.rlItemChosePic = rlItemChosePic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridChosePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridChosePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_grid_chose_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridChosePicBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Order matters for the message: if both the click area and the check box are missing, only
    // item_cb_click_area is reported.
    missingId: {
      id = R.id.item_cb_click_area;
      View itemCbClickArea = ViewBindings.findChildViewById(rootView, id);
      if (itemCbClickArea == null) {
        break missingId;
      }

      id = R.id.iv_item_chose_pic;
      ImageView ivItemChosePic = ViewBindings.findChildViewById(rootView, id);
      if (ivItemChosePic == null) {
        break missingId;
      }

      id = R.id.list_item_cb;
      CheckBox listItemCb = ViewBindings.findChildViewById(rootView, id);
      if (listItemCb == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so this field can never be reported missing; a root
      // that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout rlItemChosePic = (RelativeLayout) rootView;

      return new ItemGridChosePicBinding((RelativeLayout) rootView, itemCbClickArea, ivItemChosePic,
          listItemCb, rlItemChosePic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
