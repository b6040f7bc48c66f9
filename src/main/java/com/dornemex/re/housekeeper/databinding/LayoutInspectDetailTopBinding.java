/*
 * Holds typed references to the eight text views of R.layout.layout_inspect_detail_top, which sit
 * under one LinearLayout root. Either inflate overload builds the layout and passes its root to
 * bind; a caller that already has the inflated view can call bind directly. bind finds each child
 * by id and creates the object only when every view is present, otherwise it throws. getRoot
 * returns the same root view the binding was built from.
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

public final class LayoutInspectDetailTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeviceLevel;

  @NonNull
  public final TextView tvDeviceLocation;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvInstallDate;

  @NonNull
  public final TextView tvMaintenanceCompany;

  @NonNull
  public final TextView tvMaintenanceExpireDate;

  @NonNull
  public final TextView tvProduceDate;

  @NonNull
  public final TextView tvVendor;

  /**
   * Private, so instances come only from bind, which has already checked that each view is
   * non-null.
   */
  private LayoutInspectDetailTopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDeviceLevel, @NonNull TextView tvDeviceLocation,
      @NonNull TextView tvDeviceName, @NonNull TextView tvInstallDate,
      @NonNull TextView tvMaintenanceCompany, @NonNull TextView tvMaintenanceExpireDate,
      @NonNull TextView tvProduceDate, @NonNull TextView tvVendor) {
    this.rootView = rootView;
    this.tvDeviceLevel = tvDeviceLevel;
    this.tvDeviceLocation = tvDeviceLocation;
    this.tvDeviceName = tvDeviceName;
    this.tvInstallDate = tvInstallDate;
    this.tvMaintenanceCompany = tvMaintenanceCompany;
    this.tvMaintenanceExpireDate = tvMaintenanceExpireDate;
    this.tvProduceDate = tvProduceDate;
    this.tvVendor = tvVendor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInspectDetailTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInspectDetailTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which is
    // what bind needs. A non-null parent still lets it build matching layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_inspect_detail_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInspectDetailTopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block, which skips the return and falls through to the
    // exception with id still holding the missing view. Lookups run in field order, so only the
    // first absent view is reported.
    missingId: {
      id = R.id.tv_device_level;
      TextView tvDeviceLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLevel == null) {
        break missingId;
      }

      id = R.id.tv_device_location;
      TextView tvDeviceLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLocation == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_install_date;
      TextView tvInstallDate = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallDate == null) {
        break missingId;
      }

      id = R.id.tv_maintenance_company;
      TextView tvMaintenanceCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenanceCompany == null) {
        break missingId;
      }

      id = R.id.tv_maintenance_expire_date;
      TextView tvMaintenanceExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenanceExpireDate == null) {
        break missingId;
      }

      id = R.id.tv_produce_date;
      TextView tvProduceDate = ViewBindings.findChildViewById(rootView, id);
      if (tvProduceDate == null) {
        break missingId;
      }

      id = R.id.tv_vendor;
      TextView tvVendor = ViewBindings.findChildViewById(rootView, id);
      if (tvVendor == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutInspectDetailTopBinding((LinearLayout) rootView, tvDeviceLevel,
          tvDeviceLocation, tvDeviceName, tvInstallDate, tvMaintenanceCompany,
          tvMaintenanceExpireDate, tvProduceDate, tvVendor);
    }
    // getResourceName gives the package:type/entry form. For example, if the first three views
    // exist but tv_install_date does not, id is R.id.tv_install_date and the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
