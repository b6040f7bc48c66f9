/*
 * Wraps the item_add_picture layout, whose root is a FrameLayout with no bound children. inflate
 * builds the tree and passes it to bind, which casts it and stores it as the value of getRoot.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dornemex.re.housekeeper.R;

public final class ItemAddPictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemAddPictureBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false as the last argument the inflater returns the FrameLayout itself rather than
    // parent, which bind expects; parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_add_picture, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPictureBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException results if the root is not a FrameLayout.
    return new ItemAddPictureBinding((FrameLayout) rootView);
  }
}
