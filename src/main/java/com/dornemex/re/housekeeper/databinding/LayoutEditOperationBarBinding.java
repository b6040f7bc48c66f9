/*
 * Wraps layout_edit_operation_bar, a LinearLayout root with three text views, and keeps them as
 * fields. Both inflate forms lead to bind, which finds the three views by id in turn. bind
 * constructs the instance only after all three lookups succeed.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutEditOperationBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These three fields are found below the root and are never the root view itself.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNoChoice;

  @NonNull
  public final TextView tvSelect;

  private LayoutEditOperationBarBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvNoChoice, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvNoChoice = tvNoChoice;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditOperationBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached bar for callers that will place it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditOperationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params; it is joined by addView below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_edit_operation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditOperationBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked in order cancel, no-choice, select; the first null stops the search, so later
      // views are not looked up at all.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_no_choice;
      TextView tvNoChoice = ViewBindings.findChildViewById(rootView, id);
      if (tvNoChoice == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // The cast requires the bar's root to be a LinearLayout.
      return new LayoutEditOperationBarBinding((LinearLayout) rootView, tvCancel, tvNoChoice,
          tvSelect);
    }
    // If tv_no_choice is missing, id was last set to that value, so the message names it even
    // though tv_select was never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
