/*
 * Wraps a layout whose only bound view is its ConstraintLayout root, so binding needs no child
 * lookups and bind can fail only on a null or wrongly typed root.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dornemex.re.housekeeper.R;

public final class ActivityTaskMaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityTaskMaskBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a true attachToParent then adds the view through parent.addView,
    // so parent must not be null.
    View root = inflater.inflate(R.layout.activity_task_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskMaskBinding bind(@NonNull View rootView) {
    // Explicit guard despite the annotation, giving a NullPointerException whose message is
    // "rootView"; the cast below throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityTaskMaskBinding((ConstraintLayout) rootView);
  }
}
