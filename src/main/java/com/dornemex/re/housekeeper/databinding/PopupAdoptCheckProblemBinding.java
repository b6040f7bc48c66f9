/*
 * Binds the popup_adopt_check_problem layout, rooted at a LinearLayout, to two buttons and a title
 * text view. inflate creates the tree and passes it to bind, which looks up the three IDs in order
 * and builds the instance. If any is missing, bind throws a NullPointerException naming the first
 * absent resource, and no binding is returned.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class PopupAdoptCheckProblemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView tvTitle;

  private PopupAdoptCheckProblemBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAdoptCheckProblemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attach false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAdoptCheckProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only when attachToParent is true, which makes a
    // non-null parent necessary in that case.
    View root = inflater.inflate(R.layout.popup_adopt_check_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAdoptCheckProblemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id at the missing view. For example,
    // an absent btn_confirm reports R.id.btn_confirm, and tv_title is not searched.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new PopupAdoptCheckProblemBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          tvTitle);
    }
    // getResourceName converts the failing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
