/*
 * Wraps an inflated item_dynamic_photo layout, whose LinearLayout root holds one required
 * ImageView. inflate builds the tree and passes it to bind, which finds the image by id and
 * returns the binding, or throws a NullPointerException naming the id when it is absent.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemDynamicPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCoverPerson;

  /**
   * Filled by bind with the root itself rather than a child lookup, so mllImage and getRoot()
   * refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout mllImage;

  private ItemDynamicPhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCoverPerson,
      @NonNull LinearLayout mllImage) {
    this.rootView = rootView;
    this.ivCoverPerson = ivCoverPerson;
    this.mllImage = mllImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDynamicPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the item root; attaching, when asked, happens in the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dynamic_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_cover_person;
      ImageView ivCoverPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverPerson == null) {
        break missingId;
      }

      // The root is reused as mllImage rather than searched for, so it needs no id and no null
      // check.
      LinearLayout mllImage = (LinearLayout) rootView;

      return new ItemDynamicPhotoBinding((LinearLayout) rootView, ivCoverPerson, mllImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
