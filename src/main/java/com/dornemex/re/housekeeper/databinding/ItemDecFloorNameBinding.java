/*
 * Wraps the item_dec_floor_name layout, whose whole content is one TextView that serves as both
 * the root and tvFloorName. Either inflate overload builds it and calls bind. bind only checks for
 * null and casts, so it never searches for children.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dornemex.re.housekeeper.R;

public final class ItemDecFloorNameBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvFloorName;

  private ItemDecFloorNameBinding(@NonNull TextView rootView, @NonNull TextView tvFloorName) {
    this.rootView = rootView;
    this.tvFloorName = tvFloorName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDecFloorNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDecFloorNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters. The view is attached separately so that
    // the returned root is the TextView, not the parent.
    View root = inflater.inflate(R.layout.item_dec_floor_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDecFloorNameBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a TextView.
    TextView tvFloorName = (TextView) rootView;

    return new ItemDecFloorNameBinding((TextView) rootView, tvFloorName);
  }
}
