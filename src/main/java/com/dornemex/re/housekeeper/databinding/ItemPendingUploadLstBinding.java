/*
 * Binds the item_pending_upload_lst layout, holding its root LinearLayout and two required text
 * views. inflate creates the layout and delegates to bind, which looks both views up by id and
 * builds the binding, or throws naming whichever id was missing first.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemPendingUploadLstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUploadCount;

  @NonNull
  public final TextView tvUploadTitle;

  private ItemPendingUploadLstBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvUploadCount, @NonNull TextView tvUploadTitle) {
    this.rootView = rootView;
    this.tvUploadCount = tvUploadCount;
    this.tvUploadTitle = tvUploadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPendingUploadLstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingUploadLstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so the returned view is the layout root, not the
    // parent; a true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pending_upload_lst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingUploadLstBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // tv_upload_count is checked before tv_upload_title, so if both are absent only
    // tv_upload_count is reported.
    missingId: {
      id = R.id.tv_upload_count;
      TextView tvUploadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadCount == null) {
        break missingId;
      }

      id = R.id.tv_upload_title;
      TextView tvUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new ItemPendingUploadLstBinding((LinearLayout) rootView, tvUploadCount, tvUploadTitle);
    }
    // id is the last id tried, which after a break is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
