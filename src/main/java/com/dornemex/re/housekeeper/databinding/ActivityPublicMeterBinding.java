/*
 * Binds the activity_public_meter layout, a LinearLayout root holding one MeterListView. bind
 * resolves that single view and throws with its resource name if it is absent. The inflate
 * overloads inflate the layout, add it to a parent only on request, and delegate to bind.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.meter.view.widget.MeterListView;

public final class ActivityPublicMeterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MeterListView meterListView;

  private ActivityPublicMeterBinding(@NonNull LinearLayout rootView,
      @NonNull MeterListView meterListView) {
    this.rootView = rootView;
    this.meterListView = meterListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublicMeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true the root is added explicitly,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_public_meter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicMeterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one view is required, so id can only hold meter_list_view when the error path runs.
      id = R.id.meter_list_view;
      MeterListView meterListView = ViewBindings.findChildViewById(rootView, id);
      if (meterListView == null) {
        break missingId;
      }

      return new ActivityPublicMeterBinding((LinearLayout) rootView, meterListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
