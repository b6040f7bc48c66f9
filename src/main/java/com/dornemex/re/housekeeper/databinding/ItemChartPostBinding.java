/*
 * Wraps the item_chart_post layout, whose root is a single ImageView with no children. inflate
 * creates it and passes it to bind, which casts it and stores it for getRoot.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dornemex.re.housekeeper.R;

public final class ItemChartPostBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemChartPostBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChartPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChartPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the ImageView itself rather than parent; any
    // attaching happens below.
    View root = inflater.inflate(R.layout.item_chart_post, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChartPostBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an ImageView.
    return new ItemChartPostBinding((ImageView) rootView);
  }
}
