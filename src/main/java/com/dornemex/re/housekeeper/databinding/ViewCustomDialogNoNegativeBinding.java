/*
 * Binds the view_custom_dialog_no_negative layout, a LinearLayout with one button and one message
 * text, to an object that holds both as public fields. inflate creates the view tree and hands it
 * to bind. bind resolves the button first and then the text, and it throws if either is absent.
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

public final class ViewCustomDialogNoNegativeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSelectTimeSure;

  @NonNull
  public final TextView tvMessage;

  private ViewCustomDialogNoNegativeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSelectTimeSure, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnSelectTimeSure = btnSelectTimeSure;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomDialogNoNegativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomDialogNoNegativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, so the inflater only borrows parent for LayoutParams. The
    // root is attached by addView when attachToParent is true, which therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_custom_dialog_no_negative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomDialogNoNegativeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, which is reported if that view is missing.
    int id;
    // A missing child breaks to the throw after this block; success returns from inside it.
    missingId: {
      id = R.id.btn_select_time_sure;
      // findChildViewById searches below rootView for the ID and returns null when nothing
      // matches, which is the only signal of a missing view here.
      Button btnSelectTimeSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTimeSure == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ViewCustomDialogNoNegativeBinding((LinearLayout) rootView, btnSelectTimeSure,
          tvMessage);
    }
    // With btn_select_time_sure absent, tv_message is never looked up, and the message names
    // <package>:id/btn_select_time_sure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
