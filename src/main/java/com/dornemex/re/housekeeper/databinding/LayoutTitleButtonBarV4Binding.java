/*
 * Binds the layout_title_button_bar_v4 layout to typed fields. Inflation feeds bind, which looks
 * up twelve child views by id in a fixed order. It throws on the first absent one, naming its
 * resource id; otherwise the private constructor stores them together with the root. As in the v2
 * binding, lytTitleBarBg is the root view itself rather than a looked-up child.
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

public final class LayoutTitleButtonBarV4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnRight;

  /**
   * Its id is the camel-case ivCircle, unlike the snake_case ids of most other views here, and
   * bind looks it up exactly as declared in R.
   */
  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final RoundImageView ivLeftUserImage;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RoundImageView ivRightUserImage;

  @NonNull
  public final ImageView ivTitleDown;

  @NonNull
  public final ImageView ivUnreadCircle;

  @NonNull
  public final LinearLayout lytTitle;

  @NonNull
  public final LinearLayout lytTitleBarBg;

  /**
   * Declared and found as an ImageView, so the lookup for tv_has_msg fails with ClassCastException
   * if the layout places another view type under that id.
   */
  @NonNull
  public final ImageView tvHasMsg;

  @NonNull
  public final TextView tvRightCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and reached only from bind once all twelve lookups have succeeded, so every field is
   * non-null.
   */
  private LayoutTitleButtonBarV4Binding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnRight, @NonNull ImageView ivCircle,
      @NonNull RoundImageView ivLeftUserImage, @NonNull ImageView ivRight,
      @NonNull RoundImageView ivRightUserImage, @NonNull ImageView ivTitleDown,
      @NonNull ImageView ivUnreadCircle, @NonNull LinearLayout lytTitle,
      @NonNull LinearLayout lytTitleBarBg, @NonNull ImageView tvHasMsg,
      @NonNull TextView tvRightCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRight = btnRight;
    this.ivCircle = ivCircle;
    this.ivLeftUserImage = ivLeftUserImage;
    this.ivRight = ivRight;
    this.ivRightUserImage = ivRightUserImage;
    this.ivTitleDown = ivTitleDown;
    this.ivUnreadCircle = ivUnreadCircle;
    this.lytTitle = lytTitle;
    this.lytTitleBarBg = lytTitleBarBg;
    this.tvHasMsg = tvHasMsg;
    this.tvRightCount = tvRightCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleButtonBarV4Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleButtonBarV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to addView below so that bind
    // gets the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.layout_title_button_bar_v4, parent, false);
    // Precondition: parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleButtonBarV4Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each break jumps to the throw with id on the failing lookup; if ivUnreadCircle is absent,
    // the seven lookups before it succeed and the exception names ivUnreadCircle.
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

      id = R.id.ivCircle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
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

      id = R.id.ivUnreadCircle;
      ImageView ivUnreadCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivUnreadCircle == null) {
        break missingId;
      }

      id = R.id.lyt_title;
      LinearLayout lytTitle = ViewBindings.findChildViewById(rootView, id);
      if (lytTitle == null) {
        break missingId;
      }

      // The root is reused as this view with no lookup or missing check. Because the cast precedes
      // the tv_has_msg, tv_right_count and tv_title lookups, a root that is not a LinearLayout
      // fails here before those ids are checked.
      LinearLayout lytTitleBarBg = (LinearLayout) rootView;

      id = R.id.tv_has_msg;
      ImageView tvHasMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvHasMsg == null) {
        break missingId;
      }

      id = R.id.tv_right_count;
      TextView tvRightCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRightCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when every one of the twelve lookups found a view.
      return new LayoutTitleButtonBarV4Binding((LinearLayout) rootView, btnBack, btnRight, ivCircle,
          ivLeftUserImage, ivRight, ivRightUserImage, ivTitleDown, ivUnreadCircle, lytTitle,
          lytTitleBarBg, tvHasMsg, tvRightCount, tvTitle);
    }
    // Converts the id of the failed lookup into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
