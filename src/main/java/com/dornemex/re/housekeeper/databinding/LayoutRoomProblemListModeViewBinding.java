/*
 * Wraps the layout_room_problem_list_mode_view layout and exposes only its root LinearLayout. No
 * child views are looked up, so bind cannot fail because of a missing id.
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

public final class LayoutRoomProblemListModeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutRoomProblemListModeViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomProblemListModeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomProblemListModeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added by hand when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_room_problem_list_mode_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomProblemListModeViewBinding bind(@NonNull View rootView) {
    // Fails fast with the message rootView before the cast. A non-null root that is not a
    // LinearLayout throws ClassCastException at the next line instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutRoomProblemListModeViewBinding((LinearLayout) rootView);
  }
}
