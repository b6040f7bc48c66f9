/*
 * Binds the item_privacy_permission layout: a root LinearLayout with one ImageView and two
 * TextViews. The inflate overloads create the layout and hand the root to bind, and bind also
 * serves roots inflated elsewhere. Each child is looked up by id, and the binding is built only
 * when all three exist; otherwise the first missing one is named in a NullPointerException.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemPrivacyPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPermission;

  @NonNull
  public final TextView tvPermissionDesc;

  @NonNull
  public final TextView tvPermissionName;

  private ItemPrivacyPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPermission, @NonNull TextView tvPermissionDesc,
      @NonNull TextView tvPermissionName) {
    this.rootView = rootView;
    this.ivPermission = ivPermission;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvPermissionName = tvPermissionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivacyPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivacyPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; the optional attach below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_privacy_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivacyPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // tv_permission_desc is checked before tv_permission_name, so if both are missing the message
    // names tv_permission_desc.
    missingId: {
      id = R.id.iv_permission;
      ImageView ivPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivPermission == null) {
        break missingId;
      }

      id = R.id.tv_permission_desc;
      TextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.tv_permission_name;
      TextView tvPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionName == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout.
      return new ItemPrivacyPermissionBinding((LinearLayout) rootView, ivPermission,
          tvPermissionDesc, tvPermissionName);
    }
    // Only a break reaches here, leaving id at the failed lookup; getResourceName expands it for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
