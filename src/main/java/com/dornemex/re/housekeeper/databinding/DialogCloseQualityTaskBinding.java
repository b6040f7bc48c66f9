/*
 * Wraps a layout whose root is a RelativeLayout holding two buttons, a title TextView, two divider
 * Views and an EditText, so callers reach each one through a final field instead of searching by
 * id. Control runs from the one-argument inflate to the three-argument inflate to bind. bind looks
 * up every child in a fixed order and either builds the holder or throws naming the first absent
 * id. The constructor is private, so an instance exists only after every lookup has succeeded.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class DialogCloseQualityTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDialogCancel;

  @NonNull
  public final Button btnDialogConfirm;

  @NonNull
  public final TextView dialogConfirmTitle;

  @NonNull
  public final View dividerBtn;

  @NonNull
  public final View dividerDialogContent;

  @NonNull
  public final EditText etDescription;

  private DialogCloseQualityTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDialogCancel, @NonNull Button btnDialogConfirm,
      @NonNull TextView dialogConfirmTitle, @NonNull View dividerBtn,
      @NonNull View dividerDialogContent, @NonNull EditText etDescription) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogConfirm = btnDialogConfirm;
    this.dialogConfirmTitle = dialogConfirmTitle;
    this.dividerBtn = dividerBtn;
    this.dividerDialogContent = dividerDialogContent;
    this.etDescription = etDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no LayoutParams from a container and is left
   * unattached.
   */
  @NonNull
  public static DialogCloseQualityTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseQualityTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent passed here with false only lets LayoutInflater build LayoutParams for the root.
    // Attaching is done separately below, so bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.dialog_close_quality_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseQualityTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it was
    // searching for. For example, if btn_dialog_confirm is absent, the title, divider and EditText
    // lookups never run, and the exception names btn_dialog_confirm.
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

      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; any other root type throws
      // ClassCastException even when all children were found.
      return new DialogCloseQualityTaskBinding((RelativeLayout) rootView, btnDialogCancel,
          btnDialogConfirm, dialogConfirmTitle, dividerBtn, dividerDialogContent, etDescription);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name, so the error names
    // a view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
