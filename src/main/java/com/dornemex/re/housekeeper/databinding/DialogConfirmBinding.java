/*
 * Wraps a layout whose root is a RelativeLayout holding cancel and confirm buttons, content and
 * title TextViews, and two divider Views. Control runs from inflate to bind, which resolves the
 * six children in the order cancel, confirm, content, title, button divider, content divider. It
 * returns a fully populated holder or throws NullPointerException for the first child it cannot
 * find. Fields are final and set once in the private constructor.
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

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDialogCancel;

  @NonNull
  public final Button btnDialogConfirm;

  @NonNull
  public final TextView dialogConfirmContent;

  @NonNull
  public final TextView dialogConfirmTitle;

  @NonNull
  public final View dividerBtn;

  @NonNull
  public final View dividerDialogContent;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field is ever null.
   */
  private DialogConfirmBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDialogCancel,
      @NonNull Button btnDialogConfirm, @NonNull TextView dialogConfirmContent,
      @NonNull TextView dialogConfirmTitle, @NonNull View dividerBtn,
      @NonNull View dividerDialogContent) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogConfirm = btnDialogConfirm;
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

  /**
   * This overload passes a null parent and false, producing a detached root with no parent-derived
   * LayoutParams.
   */
  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is always told not to attach, so it returns the layout root. The explicit
    // addView afterwards performs the attach when it was requested, and the root still comes back
    // to bind.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns the chain of lookups into a single exit. For example, if
    // dialog_confirm_content is absent, id holds that value at the break, and the title and
    // divider lookups are skipped.
    missingId: {
      id = R.id.btn_dialog_cancel;
      Button btnDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_confirm;
      Button btnDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogConfirm == null) {
        break missingId;
      }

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

      // The argument order must match the constructor's parameter order. Content and title are
      // both TextViews, so swapping them would still compile.
      return new DialogConfirmBinding((RelativeLayout) rootView, btnDialogCancel, btnDialogConfirm,
          dialogConfirmContent, dialogConfirmTitle, dividerBtn, dividerDialogContent);
    }
    // The numeric id is resolved to its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
