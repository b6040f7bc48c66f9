/*
 * Holds the LinearLayout root of the activity_photo_mask layout, with no child references. inflate
 * creates the tree, optionally adds it to a parent, and hands it to bind, which wraps it.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dornemex.re.housekeeper.R;

public final class ActivityPhotoMaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityPhotoMaskBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoMaskBinding bind(@NonNull View rootView) {
    // A null view fails here with the parameter's name. A root that is not a LinearLayout fails at
    // the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPhotoMaskBinding((LinearLayout) rootView);
  }
}
