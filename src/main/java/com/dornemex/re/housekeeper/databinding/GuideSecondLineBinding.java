/*
 * Binds the guide_second_line layout, whose root is a LineView, so the binding carries only that
 * root. The inflate overloads inflate and may attach the layout; bind rejects null and casts.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.LineView;

public final class GuideSecondLineBinding implements ViewBinding {
  @NonNull
  private final LineView rootView;

  private GuideSecondLineBinding(@NonNull LineView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LineView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideSecondLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideSecondLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.guide_second_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideSecondLineBinding bind(@NonNull View rootView) {
    // Rejects null explicitly with a NullPointerException naming rootView, since the annotation is
    // not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view passed in is not a LineView.
    return new GuideSecondLineBinding((LineView) rootView);
  }
}
