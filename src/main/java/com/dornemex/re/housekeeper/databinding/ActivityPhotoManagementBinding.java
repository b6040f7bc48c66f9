/*
 * Binds the activity_photo_management layout, whose LinearLayout root holds the photo RecyclerView
 * and three TextViews. bind looks each of them up by id and keeps them in final public fields.
 * Callers either use an inflate overload, which inflates the tree and passes it to bind, or call
 * bind on a view they already have. After that they read the fields directly.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityPhotoManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvPhotoDeleteHint;

  private ActivityPhotoManagementBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPhoto, @NonNull TextView tvConfirm, @NonNull TextView tvDelete,
      @NonNull TextView tvPhotoDeleteHint) {
    this.rootView = rootView;
    this.rvPhoto = rvPhoto;
    this.tvConfirm = tvConfirm;
    this.tvDelete = tvDelete;
    this.tvPhotoDeleteHint = tvPhotoDeleteHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so parent only supplies layout params. It is added below only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoManagementBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When a lookup returns null and breaks out of the block, id
    // still holds the missing view's id for the error message.
    int id;
    missingId: {
      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_photo_delete_hint;
      TextView tvPhotoDeleteHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoDeleteHint == null) {
        break missingId;
      }

      return new ActivityPhotoManagementBinding((LinearLayout) rootView, rvPhoto, tvConfirm,
          tvDelete, tvPhotoDeleteHint);
    }
    // The message reports only the first missing view in lookup order. For example, if tv_confirm
    // is absent the search stops there and tv_delete is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
