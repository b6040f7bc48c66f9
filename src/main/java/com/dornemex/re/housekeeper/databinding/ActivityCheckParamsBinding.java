/*
 * Binds the activity_check_params layout: a check-in button, a FrameLayout container and a
 * RecyclerView, held as typed final fields next to the LinearLayout root. Both inflate overloads
 * end in bind. bind resolves the three children by ID in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityCheckParamsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnToCheckIn;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView rvCheckParams;

  private ActivityCheckParamsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnToCheckIn, @NonNull FrameLayout container,
      @NonNull RecyclerView rvCheckParams) {
    this.rootView = rootView;
    this.btnToCheckIn = btnToCheckIn;
    this.container = container;
    this.rvCheckParams = rvCheckParams;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the new layout root. With true it would return the
    // parent, and the lookups in bind would run against the wrong view.
    View root = inflater.inflate(R.layout.activity_check_params, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckParamsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // A null from any lookup breaks to the error code, so only the first missing ID in the order
    // btn_to_check_in, container, rv_check_params is reported. For example, with container and
    // rv_check_params both absent, the message names container.
    missingId: {
      id = R.id.btn_to_check_in;
      Button btnToCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnToCheckIn == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rv_check_params;
      RecyclerView rvCheckParams = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckParams == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. That can happen only
      // once all three children have been found.
      return new ActivityCheckParamsBinding((LinearLayout) rootView, btnToCheckIn, container,
          rvCheckParams);
    }
    // Converts the ID that broke out of the block into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
