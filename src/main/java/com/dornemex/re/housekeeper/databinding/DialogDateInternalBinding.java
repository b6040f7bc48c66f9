/*
 * Exposes two plain Views under a LinearLayout root, resolved by bind in the order end date then
 * start date. inflate creates the view tree and hands its root to bind. bind either returns a
 * holder with both references or throws naming the missing id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class DialogDateInternalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so callers must cast before using anything beyond View methods.
   */
  @NonNull
  public final View pickEndDate;

  @NonNull
  public final View pickStartDate;

  private DialogDateInternalBinding(@NonNull LinearLayout rootView, @NonNull View pickEndDate,
      @NonNull View pickStartDate) {
    this.rootView = rootView;
    this.pickEndDate = pickEndDate;
    this.pickStartDate = pickStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with no parent and no attachment.
   */
  @NonNull
  public static DialogDateInternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is always passed to LayoutInflater, the returned view is the layout's root,
    // which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_date_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateInternalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The end date is looked up first. If both views are absent, the exception names
      // pick_end_date.
      id = R.id.pick_end_date;
      View pickEndDate = ViewBindings.findChildViewById(rootView, id);
      if (pickEndDate == null) {
        break missingId;
      }

      id = R.id.pick_start_date;
      View pickStartDate = ViewBindings.findChildViewById(rootView, id);
      if (pickStartDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even though both
      // children were found.
      return new DialogDateInternalBinding((LinearLayout) rootView, pickEndDate, pickStartDate);
    }
    // Converts the id recorded at the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
