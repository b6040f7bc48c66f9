/*
 * Binds a RelativeLayout-rooted layout containing a confirm Button and three TextViews (title,
 * hint and content) to final fields. Instances come only from bind, reached directly or through
 * inflate. bind resolves the children in field order and throws with the name of the first one it
 * cannot find.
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

public final class DialogCopyTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView tvContent;

  /**
   * Private, so the only path to an instance goes through bind's lookups.
   */
  private DialogCopyTextBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConfirm,
      @NonNull TextView dialogTitle, @NonNull TextView hintText, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.dialogTitle = dialogTitle;
    this.hintText = hintText;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating detached with no parent.
   */
  @NonNull
  public static DialogCopyTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCopyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams for the root, because attachment is
    // handled by the addView below.
    View root = inflater.inflate(R.layout.dialog_copy_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCopyTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as btn_confirm, dialog_title, hint_text, tv_content. With hint_text absent, id
    // equals R.id.hint_text at the break, and tv_content is never searched.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException rather than
      // the missing-view error.
      return new DialogCopyTextBinding((RelativeLayout) rootView, btnConfirm, dialogTitle, hintText,
          tvContent);
    }
    // The message carries the resource name of the id recorded at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
