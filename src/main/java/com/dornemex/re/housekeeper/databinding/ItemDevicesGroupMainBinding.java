/*
 * Binds one inflated item_devices_group_main layout to typed fields for its check box and five
 * text views, so callers use fields instead of repeated id lookups. Either inflate overload builds
 * the view tree and hands its root to bind. bind resolves each child by id in a fixed order and
 * constructs the instance only when all six are found. A missing child ends the lookup with a
 * NullPointerException naming that id, so a partly filled binding is never returned.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemDevicesGroupMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this same RelativeLayout that
   * bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbInspectionStatus;

  @NonNull
  public final TextView tvComponentName;

  @NonNull
  public final TextView tvDelayDate;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMainRequirement;

  private ItemDevicesGroupMainBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbInspectionStatus, @NonNull TextView tvComponentName,
      @NonNull TextView tvDelayDate, @NonNull TextView tvDeviceName, @NonNull TextView tvLevel,
      @NonNull TextView tvMainRequirement) {
    this.rootView = rootView;
    this.cbInspectionStatus = cbInspectionStatus;
    this.tvComponentName = tvComponentName;
    this.tvDelayDate = tvDelayDate;
    this.tvDeviceName = tvDeviceName;
    this.tvLevel = tvLevel;
    this.tvMainRequirement = tvMainRequirement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicesGroupMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root from; use
    // the three-argument form when the row goes into a list or other container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicesGroupMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the item's own root rather than the parent, while a
    // non-null parent still supplies layout params; attaching, when asked for, happens separately
    // below.
    View root = inflater.inflate(R.layout.item_devices_group_main, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicesGroupMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break leaves the block with id still holding the failing lookup, so only the first absent
    // view in this order is reported; for example, if tv_delay_date is missing, tv_device_name and
    // the later views are never looked up.
    missingId: {
      id = R.id.cb_inspection_status;
      CheckBox cbInspectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (cbInspectionStatus == null) {
        break missingId;
      }

      id = R.id.tv_component_name;
      TextView tvComponentName = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentName == null) {
        break missingId;
      }

      id = R.id.tv_delay_date;
      TextView tvDelayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayDate == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_main_requirement;
      TextView tvMainRequirement = ViewBindings.findChildViewById(rootView, id);
      if (tvMainRequirement == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout; any other root type raises
      // ClassCastException here.
      return new ItemDevicesGroupMainBinding((RelativeLayout) rootView, cbInspectionStatus,
          tvComponentName, tvDelayDate, tvDeviceName, tvLevel, tvMainRequirement);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
