/*
 * Binds item_meter_energy_detail to typed fields for one selectable meter row. inflate builds the
 * view tree and passes its root to bind, which resolves the checkbox and five text views by id and
 * returns a holder whose public fields the caller fills for each row. A missing child stops
 * binding with a NullPointerException naming that view's id, so a partly built holder is never
 * returned.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

/**
 * Holds the views of item_meter_energy_detail, one energy meter row; every field is non-null once bind returns.
 */
public final class ItemMeterEnergyDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbMeter;

  @NonNull
  public final TextView tvCurrentReading;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvInstallLocation;

  @NonNull
  public final TextView tvLastReadDate;

  @NonNull
  public final TextView tvLastReading;

  /**
   * Reached only from bind after every lookup has succeeded. The argument order must match the
   * order in which bind passes the views.
   */
  private ItemMeterEnergyDetailBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbMeter, @NonNull TextView tvCurrentReading, @NonNull TextView tvDeviceName, @NonNull TextView tvInstallLocation, @NonNull TextView tvLastReadDate, @NonNull TextView tvLastReading) {
    this.rootView = rootView;
    this.cbMeter = cbMeter;
    this.tvCurrentReading = tvCurrentReading;
    this.tvDeviceName = tvDeviceName;
    this.tvInstallLocation = tvInstallLocation;
    this.tvLastReadDate = tvLastReadDate;
    this.tvLastReading = tvLastReading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeterEnergyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeterEnergyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies LayoutParams here. The add happens below and only if
    // attachToParent is true, which also requires a non-null parent.
    View root = inflater.inflate(R.layout.item_meter_energy_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeterEnergyDetailBinding bind(@NonNull View rootView) {
    int id;
    // The checkbox is looked up first, so a layout lacking both cb_meter and tv_last_reading
    // reports cb_meter. id carries that first failing id out of the block.
    missingId: {
      id = R.id.cb_meter;
      CheckBox cbMeter = ViewBindings.findChildViewById(rootView, id);
      if (cbMeter == null) {
        break missingId;
      }

      id = R.id.tv_current_reading;
      TextView tvCurrentReading = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentReading == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_install_location;
      TextView tvInstallLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallLocation == null) {
        break missingId;
      }

      id = R.id.tv_last_read_date;
      TextView tvLastReadDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastReadDate == null) {
        break missingId;
      }

      id = R.id.tv_last_reading;
      TextView tvLastReading = ViewBindings.findChildViewById(rootView, id);
      if (tvLastReading == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, the type getRoot promises. Any other root fails this cast
      // even after all lookups have succeeded.
      return new ItemMeterEnergyDetailBinding((LinearLayout) rootView, cbMeter, tvCurrentReading, tvDeviceName, tvInstallLocation, tvLastReadDate, tvLastReading);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
