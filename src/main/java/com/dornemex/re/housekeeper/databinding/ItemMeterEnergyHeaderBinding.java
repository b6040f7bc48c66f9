/*
 * Binds item_meter_energy_header, whose one required child is the text view for the device type
 * name. inflate builds the view, and bind checks for that child before returning the holder.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

/**
 * Holds the views of item_meter_energy_header, the device type heading of the energy meter list.
 */
public final class ItemMeterEnergyHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeviceTypeName;

  private ItemMeterEnergyHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDeviceTypeName) {
    this.rootView = rootView;
    this.tvDeviceTypeName = tvDeviceTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeterEnergyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeterEnergyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root LayoutParams from parent. addView
    // runs only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_meter_energy_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeterEnergyHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labelled block can only exit early when tv_device_type_name is
    // absent, which the lines after the block report.
    missingId: {
      id = R.id.tv_device_type_name;
      TextView tvDeviceTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTypeName == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the root passed to bind is not a LinearLayout.
      return new ItemMeterEnergyHeaderBinding((LinearLayout) rootView, tvDeviceTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
