/*
 * Binds the layout_title_button_bar_v2 layout to typed fields with the same inflate-then-bind
 * flow: inflate builds the tree, bind resolves each required view, and the private constructor
 * stores them. Eight child views are looked up by id in a fixed order, and the first absent one
 * ends binding with an exception naming it. The root LinearLayout serves both as getRoot's value
 * and as lytTitleBarBg, so that field needs no lookup.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.RoundImageView;

public final class LayoutTitleButtonBarV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as ImageButton here, so a view with this id of another type fails the cast in bind.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final RoundImageView ivLeftUserImage;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RoundImageView ivRightUserImage;

  @NonNull
  public final ImageView ivTitleDown;

  @NonNull
  public final LinearLayout lytTitle;

  /**
   * The same object as rootView; bind takes it from the root rather than finding it among the
   * children.
   */
  @NonNull
  public final LinearLayout lytTitleBarBg;

  @NonNull
  public final TextView tvTitle;

  private LayoutTitleButtonBarV2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnRight,
      @NonNull RoundImageView ivLeftUserImage, @NonNull ImageView ivRight,
      @NonNull RoundImageView ivRightUserImage, @NonNull ImageView ivTitleDown,
      @NonNull LinearLayout lytTitle, @NonNull LinearLayout lytTitleBarBg,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRight = btnRight;
    this.ivLeftUserImage = ivLeftUserImage;
    this.ivRight = ivRight;
    this.ivRightUserImage = ivRightUserImage;
    this.ivTitleDown = ivTitleDown;
    this.lytTitle = lytTitle;
    this.lytTitleBarBg = lytTitleBarBg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleButtonBarV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleButtonBarV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for the root's layout params; attaching happens separately so that
    // the returned root is the layout's own view, not the parent.
    View root = inflater.inflate(R.layout.layout_title_button_bar_v2, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleButtonBarV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any break lands on the throw below with id set to the failing lookup; if iv_right is absent,
    // btn_back, btn_right and iv_left_user_image succeed first and the message names iv_right.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.iv_left_user_image;
      RoundImageView ivLeftUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftUserImage == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_right_user_image;
      RoundImageView ivRightUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRightUserImage == null) {
        break missingId;
      }

      id = R.id.iv_title_down;
      ImageView ivTitleDown = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleDown == null) {
        break missingId;
      }

      id = R.id.lyt_title;
      LinearLayout lytTitle = ViewBindings.findChildViewById(rootView, id);
      if (lytTitle == null) {
        break missingId;
      }

      // The root itself is used for this view, with no missing-id check. The cast runs before
      // tv_title is looked up, so a root that is not a LinearLayout fails here with
      // ClassCastException instead of a missing-view message.
      LinearLayout lytTitleBarBg = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutTitleButtonBarV2Binding((LinearLayout) rootView, btnBack, btnRight,
          ivLeftUserImage, ivRight, ivRightUserImage, ivTitleDown, lytTitle, lytTitleBarBg,
          tvTitle);
    }
    // Resolves the numeric id to its resource name so the message tells which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
