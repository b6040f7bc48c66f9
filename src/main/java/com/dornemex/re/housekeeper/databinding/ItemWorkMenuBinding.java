/*
 * Binds the item_work_menu layout, a RelativeLayout root with two image views and a text view,
 * exposed as ivUpload, ivWorkMenu and tvWorkMenu. inflate creates the tree and delegates to bind.
 * bind runs the three ID lookups in order and either returns a binding holding all of them or
 * throws, naming the first one not found.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemWorkMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All view fields are public and final: callers can change a view's state but cannot swap which
   * view a field refers to.
   */
  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final ImageView ivWorkMenu;

  @NonNull
  public final TextView tvWorkMenu;

  private ItemWorkMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivUpload,
      @NonNull ImageView ivWorkMenu, @NonNull TextView tvWorkMenu) {
    this.rootView = rootView;
    this.ivUpload = ivUpload;
    this.ivWorkMenu = ivWorkMenu;
    this.tvWorkMenu = tvWorkMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params of the parent's type even though
    // attachment is deferred.
    View root = inflater.inflate(R.layout.item_work_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // Checked first, so a layout missing both image views reports iv_upload.
      id = R.id.iv_upload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.iv_work_menu;
      ImageView ivWorkMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkMenu == null) {
        break missingId;
      }

      id = R.id.tv_work_menu;
      TextView tvWorkMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkMenu == null) {
        break missingId;
      }

      return new ItemWorkMenuBinding((RelativeLayout) rootView, ivUpload, ivWorkMenu, tvWorkMenu);
    }
    // The message carries the full resource name, so a missing tv_work_menu is reported as
    // package:id/tv_work_menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
