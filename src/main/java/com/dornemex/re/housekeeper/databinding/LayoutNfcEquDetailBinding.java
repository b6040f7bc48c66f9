/*
 * Binds the five text views of the layout_nfc_equ_detail layout to typed fields so callers can
 * read them without repeated id lookups. Both inflate overloads end in bind, which resolves each
 * child by id in a fixed order and either builds the binding or throws on the first absent view.
 * The root and all views are set once in the constructor and never reassigned.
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

public final class LayoutNfcEquDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvInstallLocation;

  @NonNull
  public final TextView tvMaintenanceCompany;

  @NonNull
  public final TextView tvReleaseDate;

  @NonNull
  public final TextView tvUseDate;

  @NonNull
  public final TextView tvVendorName;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is a
   * non-null view found under the root.
   */
  private LayoutNfcEquDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvInstallLocation, @NonNull TextView tvMaintenanceCompany,
      @NonNull TextView tvReleaseDate, @NonNull TextView tvUseDate,
      @NonNull TextView tvVendorName) {
    this.rootView = rootView;
    this.tvInstallLocation = tvInstallLocation;
    this.tvMaintenanceCompany = tvMaintenanceCompany;
    this.tvReleaseDate = tvReleaseDate;
    this.tvUseDate = tvUseDate;
    this.tvVendorName = tvVendorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNfcEquDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNfcEquDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the new root. false stops the
    // inflater from attaching it; attaching happens just below instead. When attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_nfc_equ_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNfcEquDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the first missing view.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the later lookups, so only
    // the first missing id in this order is reported.
    missingId: {
      id = R.id.tv_install_location;
      TextView tvInstallLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallLocation == null) {
        break missingId;
      }

      id = R.id.tv_maintenance_company;
      TextView tvMaintenanceCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenanceCompany == null) {
        break missingId;
      }

      id = R.id.tv_release_date;
      TextView tvReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseDate == null) {
        break missingId;
      }

      id = R.id.tv_use_date;
      TextView tvUseDate = ViewBindings.findChildViewById(rootView, id);
      if (tvUseDate == null) {
        break missingId;
      }

      id = R.id.tv_vendor_name;
      TextView tvVendorName = ViewBindings.findChildViewById(rootView, id);
      if (tvVendorName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException, and only after all five lookups succeed.
      return new LayoutNfcEquDetailBinding((LinearLayout) rootView, tvInstallLocation,
          tvMaintenanceCompany, tvReleaseDate, tvUseDate, tvVendorName);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing vendor
    // view is reported under its id/tv_vendor_name entry rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
