/*
 * Gives typed access to the include_preview_top layout: a RelativeLayout root holding a left
 * ImageButton, a right ImageView and a centre TextView. inflate creates the tree and hands its
 * root to bind, which looks up the three children by id in a fixed order and builds the binding
 * only if every one is found. A missing child ends the lookup with a NullPointerException naming
 * its id, so any binding that is returned has all fields non-null.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class IncludePreviewTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnCommonTopLeft;

  @NonNull
  public final ImageView btnCommonTopRight;

  @NonNull
  public final TextView tvCommonTopCenter;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private IncludePreviewTopBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnCommonTopLeft, @NonNull ImageView btnCommonTopRight,
      @NonNull TextView tvCommonTopCenter) {
    this.rootView = rootView;
    this.btnCommonTopLeft = btnCommonTopLeft;
    this.btnCommonTopRight = btnCommonTopRight;
    this.tvCommonTopCenter = tvCommonTopCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePreviewTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePreviewTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the RelativeLayout, not parent; bind relies on
    // getting the layout root.
    View root = inflater.inflate(R.layout.include_preview_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePreviewTopBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below; success leaves
    // by the return at its end.
    missingId: {
      id = R.id.btn_common_top_left;
      // Lookups run in this order and the first miss is reported, e.g. if the left button is found
      // but the right image is not, the message names btn_common_top_right.
      ImageButton btnCommonTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnCommonTopLeft == null) {
        break missingId;
      }

      id = R.id.btn_common_top_right;
      ImageView btnCommonTopRight = ViewBindings.findChildViewById(rootView, id);
      if (btnCommonTopRight == null) {
        break missingId;
      }

      id = R.id.tv_common_top_center;
      TextView tvCommonTopCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonTopCenter == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new IncludePreviewTopBinding((RelativeLayout) rootView, btnCommonTopLeft,
          btnCommonTopRight, tvCommonTopCenter);
    }
    // Converts the numeric id of the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
