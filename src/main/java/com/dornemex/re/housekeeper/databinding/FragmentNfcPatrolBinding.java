/*
 * Wraps the R.layout.fragment_nfc_patrol layout, whose root is a ConstraintLayout with no child
 * views bound by ID. The inflate overloads pass the new tree to bind, which only checks and casts
 * the root.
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

public final class FragmentNfcPatrolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentNfcPatrolBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNfcPatrolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNfcPatrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent supplies only layout params; attaching happens below, when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_nfc_patrol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNfcPatrolBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView. A root of another type
    // fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentNfcPatrolBinding((ConstraintLayout) rootView);
  }
}
