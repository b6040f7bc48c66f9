/*
 * Wraps the guide_third_line layout around its LineView root. Either inflate overload creates the
 * tree, optionally adds it to a parent, and passes it to bind, which stores the cast root for
 * getRoot.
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

public final class GuideThirdLineBinding implements ViewBinding {
  @NonNull
  private final LineView rootView;

  private GuideThirdLineBinding(@NonNull LineView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LineView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideThirdLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideThirdLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated LineView itself rather than
    // parent, which is what bind must receive; parent only contributes layout params here.
    View root = inflater.inflate(R.layout.guide_third_line, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideThirdLineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LineView makes this cast throw ClassCastException.
    return new GuideThirdLineBinding((LineView) rootView);
  }
}
