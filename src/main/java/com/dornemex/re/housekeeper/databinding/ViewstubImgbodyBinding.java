/*
 * Binds the viewstub_imgbody layout, a LinearLayout root around one MultiImageView, and exposes
 * that child as a public field. inflate builds the view tree and passes it to bind. bind succeeds
 * only when a view with the multiImagView ID exists below the root, and it throws otherwise.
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
import com.dornemex.re.housekeeper.widget.MultiImageView;

public final class ViewstubImgbodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultiImageView multiImagView;

  private ViewstubImgbodyBinding(@NonNull LinearLayout rootView,
      @NonNull MultiImageView multiImagView) {
    this.rootView = rootView;
    this.multiImagView = multiImagView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubImgbodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubImgbodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for LayoutParams; attaching happens in addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewstub_imgbody, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubImgbodyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, which is reported if that view is missing.
    int id;
    // With a single lookup, the error path can only ever report multiImagView.
    missingId: {
      id = R.id.multiImagView;
      // The lookup is generic, so if the view with this ID is not a MultiImageView, the implicit
      // cast throws ClassCastException instead of producing a null.
      MultiImageView multiImagView = ViewBindings.findChildViewById(rootView, id);
      if (multiImagView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new ViewstubImgbodyBinding((LinearLayout) rootView, multiImagView);
    }
    // Produces <package>:id/multiImagView for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
