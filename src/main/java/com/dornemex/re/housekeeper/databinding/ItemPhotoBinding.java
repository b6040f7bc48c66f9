/*
 * Binds the item_photo layout: a root RelativeLayout and a single required ImageView. inflate
 * creates the layout and calls bind, which returns the binding when the image is found and
 * otherwise throws with its resource name.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFeedBackPhto;

  private ItemPhotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivFeedBackPhto) {
    this.rootView = rootView;
    this.ivFeedBackPhto = ivFeedBackPhto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the RelativeLayout itself; attachToParent true adds
    // it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.iv_feed_back_phto;
      ImageView ivFeedBackPhto = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedBackPhto == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout makes this cast throw ClassCastException.
      return new ItemPhotoBinding((RelativeLayout) rootView, ivFeedBackPhto);
    }
    // With one lookup, the only id that can be reported is iv_feed_back_phto.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
