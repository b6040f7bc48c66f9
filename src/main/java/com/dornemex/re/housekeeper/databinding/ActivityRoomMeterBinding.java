/*
 * Gives typed access to the room meter screen's layout, whose LinearLayout root holds a container,
 * a MeterListView and a unit TabLayout. Both inflate overloads end in bind, and bind can also be
 * called on a view inflated elsewhere. bind finds every required view before the private
 * constructor runs, so a finished binding always holds all three child references, and the first
 * absent id ends construction with a NullPointerException.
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

import com.google.android.material.tabs.TabLayout;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.meter.view.widget.MeterListView;

public final class ActivityRoomMeterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MeterListView meterListView;

  @NonNull
  public final TabLayout tlUnit;

  private ActivityRoomMeterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull MeterListView meterListView,
      @NonNull TabLayout tlUnit) {
    this.rootView = rootView;
    this.container = container;
    this.meterListView = meterListView;
    this.tlUnit = tlUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomMeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs,
    // rather than the parent; the parent is still passed so layout params are made from it.
    View root = inflater.inflate(R.layout.activity_room_meter, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomMeterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure path can name the missing view.
    int id;
    // Checks run in the order below, so if meter_list_view and tl_unit are both absent, only
    // meter_list_view is named in the exception.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.meter_list_view;
      MeterListView meterListView = ViewBindings.findChildViewById(rootView, id);
      if (meterListView == null) {
        break missingId;
      }

      id = R.id.tl_unit;
      TabLayout tlUnit = ViewBindings.findChildViewById(rootView, id);
      if (tlUnit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound view is not a LinearLayout.
      return new ActivityRoomMeterBinding((LinearLayout) rootView, container, meterListView,
          tlUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
