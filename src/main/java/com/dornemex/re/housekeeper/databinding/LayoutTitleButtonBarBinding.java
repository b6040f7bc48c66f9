/*
 * Binds the views of the layout_title_button_bar layout to typed fields so callers reach them
 * without their own lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up fifteen child views by id in a fixed order. It stops at the first absent one and
 * throws an exception naming its resource id. Otherwise it passes the root and every found view to
 * the private constructor, so a finished binding holds only non-null views under one root
 * LinearLayout that getRoot returns.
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

public final class LayoutTitleButtonBarBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast from the view given to bind, so a root that is not a
   * LinearLayout cannot produce a binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnH5First;

  @NonNull
  public final Button btnH5Second;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final Button btnRightCopy;

  @NonNull
  public final ImageButton ibH5More;

  @NonNull
  public final ImageButton ibH5Third;

  @NonNull
  public final ImageButton ibRight;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RoundImageView ivRightUserImage;

  @NonNull
  public final ImageView ivTitleDown;

  @NonNull
  public final LinearLayout lytH5BtnBar;

  @NonNull
  public final LinearLayout lytTitle;

  @NonNull
  public final LinearLayout lytTitleBarBg;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every view has been found; the references are
   * stored without further checks.
   */
  private LayoutTitleButtonBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull Button btnH5First, @NonNull Button btnH5Second, @NonNull Button btnRight,
      @NonNull Button btnRightCopy, @NonNull ImageButton ibH5More, @NonNull ImageButton ibH5Third,
      @NonNull ImageButton ibRight, @NonNull ImageView ivClose,
      @NonNull RoundImageView ivRightUserImage, @NonNull ImageView ivTitleDown,
      @NonNull LinearLayout lytH5BtnBar, @NonNull LinearLayout lytTitle,
      @NonNull LinearLayout lytTitleBarBg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnH5First = btnH5First;
    this.btnH5Second = btnH5Second;
    this.btnRight = btnRight;
    this.btnRightCopy = btnRightCopy;
    this.ibH5More = ibH5More;
    this.ibH5Third = ibH5Third;
    this.ibRight = ibRight;
    this.ivClose = ivClose;
    this.ivRightUserImage = ivRightUserImage;
    this.ivTitleDown = ivTitleDown;
    this.lytH5BtnBar = lytH5BtnBar;
    this.lytTitle = lytTitle;
    this.lytTitleBarBg = lytTitleBarBg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container; the caller must add it somewhere itself.
   */
  @NonNull
  public static LayoutTitleButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from its XML
    // attributes. Attaching is always false here and done by addView below, so bind receives the
    // layout's own root rather than the parent, which inflate would return if it attached.
    View root = inflater.inflate(R.layout.layout_title_button_bar, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since it is
    // dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Besides a missing id, a found view whose type differs from its field, such as an id on a
   * TextView where an ImageView is expected, fails the cast at its assignment with
   * ClassCastException.
   */
  @NonNull
  public static LayoutTitleButtonBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any break skips the return and falls through to the throw, with id still holding the lookup
    // that failed; for example, if btn_right is absent, btn_back, btn_h5_first and btn_h5_second
    // succeed first and the message names btn_right.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_h5_first;
      Button btnH5First = ViewBindings.findChildViewById(rootView, id);
      if (btnH5First == null) {
        break missingId;
      }

      id = R.id.btn_h5_second;
      Button btnH5Second = ViewBindings.findChildViewById(rootView, id);
      if (btnH5Second == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_right_copy;
      Button btnRightCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnRightCopy == null) {
        break missingId;
      }

      id = R.id.ib_h5_more;
      ImageButton ibH5More = ViewBindings.findChildViewById(rootView, id);
      if (ibH5More == null) {
        break missingId;
      }

      id = R.id.ib_h5_third;
      ImageButton ibH5Third = ViewBindings.findChildViewById(rootView, id);
      if (ibH5Third == null) {
        break missingId;
      }

      id = R.id.ib_right;
      ImageButton ibRight = ViewBindings.findChildViewById(rootView, id);
      if (ibRight == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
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

      id = R.id.lyt_h5_btn_bar;
      LinearLayout lytH5BtnBar = ViewBindings.findChildViewById(rootView, id);
      if (lytH5BtnBar == null) {
        break missingId;
      }

      id = R.id.lyt_title;
      LinearLayout lytTitle = ViewBindings.findChildViewById(rootView, id);
      if (lytTitle == null) {
        break missingId;
      }

      id = R.id.lyt_title_bar_bg;
      LinearLayout lytTitleBarBg = ViewBindings.findChildViewById(rootView, id);
      if (lytTitleBarBg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views; the root is cast here, so a root of
      // another type throws ClassCastException rather than a missing-view message.
      return new LayoutTitleButtonBarBinding((LinearLayout) rootView, btnBack, btnH5First,
          btnH5Second, btnRight, btnRightCopy, ibH5More, ibH5Third, ibRight, ivClose,
          ivRightUserImage, ivTitleDown, lytH5BtnBar, lytTitle, lytTitleBarBg, tvTitle);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
