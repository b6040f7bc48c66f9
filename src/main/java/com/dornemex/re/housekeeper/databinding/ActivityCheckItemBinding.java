/*
 * Wraps the activity_check_item layout, which binds no child views: its only fields are the
 * LinearLayout root and lytParent, and both hold that same root. bind does no lookups, so it
 * cannot fail on a missing ID. It fails only on a null root or on a root of another type.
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

public final class ActivityCheckItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytParent;

  private ActivityCheckItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytParent) {
    this.rootView = rootView;
    this.lytParent = lytParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and no attachment means the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the layout root. If attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_check_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckItemBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the cast and produce a binding with null fields. This check
    // fails early instead, naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout. lytParent and rootView end up
    // as the same object.
    LinearLayout lytParent = (LinearLayout) rootView;

    return new ActivityCheckItemBinding((LinearLayout) rootView, lytParent);
  }
}
