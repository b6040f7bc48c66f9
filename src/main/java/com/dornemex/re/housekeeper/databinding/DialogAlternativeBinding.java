/*
 * Exposes the two buttons, the title and content text, and the two divider views of the
 * dialog_alternative layout, which has a RelativeLayout root. inflate creates the layout and
 * passes its root to bind. bind checks the six IDs in the order left button, right button,
 * content, title, button divider, content divider, and constructs the binding only after all are
 * found. A missing view raises NullPointerException with its resource name.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class DialogAlternativeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final TextView dialogConfirmContent;

  @NonNull
  public final TextView dialogConfirmTitle;

  /**
   * Both dividers are typed as plain View, so any view class with these IDs satisfies the lookup.
   */
  @NonNull
  public final View dividerBtn;

  @NonNull
  public final View dividerDialogContent;

  /**
   * The constructor is private, and its only caller is bind, which passes views it has already
   * checked for null.
   */
  private DialogAlternativeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLeft,
      @NonNull Button btnRight, @NonNull TextView dialogConfirmContent,
      @NonNull TextView dialogConfirmTitle, @NonNull View dividerBtn,
      @NonNull View dividerDialogContent) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.dialogConfirmContent = dialogConfirmContent;
    this.dialogConfirmTitle = dialogConfirmTitle;
    this.dividerBtn = dividerBtn;
    this.dividerDialogContent = dividerDialogContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlternativeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, LayoutInflater drops the layout_* attributes of the
    // root element, so the caller must set layout params if they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlternativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so bind always receives the RelativeLayout itself. When
    // attachToParent is true the root is added by addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_alternative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlternativeBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so at any break it identifies the view just found missing.
    int id;
    missingId: {
      id = R.id.btn_left;
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      // Content is checked before title, so a layout missing both reports dialog_confirm_content.
      id = R.id.dialog_confirm_content;
      TextView dialogConfirmContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmContent == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_title;
      TextView dialogConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmTitle == null) {
        break missingId;
      }

      id = R.id.divider_btn;
      View dividerBtn = ViewBindings.findChildViewById(rootView, id);
      if (dividerBtn == null) {
        break missingId;
      }

      id = R.id.divider_dialog_content;
      View dividerDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dividerDialogContent == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a different root type passes every ID check and then
      // throws ClassCastException.
      return new DialogAlternativeBinding((RelativeLayout) rootView, btnLeft, btnRight,
          dialogConfirmContent, dialogConfirmTitle, dividerBtn, dividerDialogContent);
    }
    // getResourceName turns the int ID into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
