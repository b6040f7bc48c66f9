/*
 * Wraps the activity_check_item_question layout, whose binding holds only its LinearLayout root,
 * stored both as rootView and as lytParent. With no child lookups, bind never reports a missing
 * ID. It rejects a null root explicitly, and a root that is not a LinearLayout fails the cast.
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

public final class ActivityCheckItemQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytParent;

  private ActivityCheckItemQuestionBinding(@NonNull LinearLayout rootView,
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
  public static ActivityCheckItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept away from the inflater so bind gets the inflated root and not the parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_check_item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckItemQuestionBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this explicit check keeps bind from building a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast is the only place a wrong root type shows up, as a ClassCastException. The same
    // object fills both fields.
    LinearLayout lytParent = (LinearLayout) rootView;

    return new ActivityCheckItemQuestionBinding((LinearLayout) rootView, lytParent);
  }
}
