/*
 * Gives typed access to the dialog_patrol_sign_in layout, a LinearLayout root holding one
 * ImageView and three TextViews. inflate builds the tree from the layout resource and passes it to
 * bind, which finds every child by id in a fixed order and only then calls the private
 * constructor, so no instance exists with a missing field. The fields are final and set once, so a
 * binding stays tied to the view tree it was made from.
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

public final class DialogPatrolSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSignStatus;

  @NonNull
  public final TextView tvNextHint;

  @NonNull
  public final TextView tvSucHint;

  @NonNull
  public final TextView tvTakePhoto;

  private DialogPatrolSignInBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSignStatus,
      @NonNull TextView tvNextHint, @NonNull TextView tvSucHint, @NonNull TextView tvTakePhoto) {
    this.rootView = rootView;
    this.ivSignStatus = ivSignStatus;
    this.tvNextHint = tvNextHint;
    this.tvSucHint = tvSucHint;
    this.tvTakePhoto = tvTakePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPatrolSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPatrolSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the layout take its parameters from the parent without
    // joining it yet. The following addView does the attaching, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_patrol_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPatrolSignInBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // The first lookup that returns null leaves the block with id still set to that view's id. The
    // message therefore names the earliest missing view in this order, for example tv_next_hint
    // even when tv_take_photo is missing too.
    missingId: {
      id = R.id.iv_sign_status;
      ImageView ivSignStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSignStatus == null) {
        break missingId;
      }

      id = R.id.tv_next_hint;
      TextView tvNextHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNextHint == null) {
        break missingId;
      }

      id = R.id.tv_suc_hint;
      TextView tvSucHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSucHint == null) {
        break missingId;
      }

      id = R.id.tv_take_photo;
      TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      return new DialogPatrolSignInBinding((LinearLayout) rootView, ivSignStatus, tvNextHint,
          tvSucHint, tvTakePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
