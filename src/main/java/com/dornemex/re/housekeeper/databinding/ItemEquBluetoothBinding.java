/*
 * Binds an item_equ_bluetooth row, a LinearLayout root with four text views. Callers inflate the
 * layout through either inflate overload or bind an existing root directly, and both paths end in
 * bind. bind looks up each text view by id and builds the binding only when all four exist;
 * otherwise it throws a NullPointerException that names the first missing id.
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

public final class ItemEquBluetoothBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEquCode;

  @NonNull
  public final TextView tvEquInstallLocation;

  @NonNull
  public final TextView tvEquName;

  @NonNull
  public final TextView tvTagNfc;

  /**
   * Private, so every instance comes from bind after each view has been checked non-null.
   */
  private ItemEquBluetoothBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEquCode,
      @NonNull TextView tvEquInstallLocation, @NonNull TextView tvEquName,
      @NonNull TextView tvTagNfc) {
    this.rootView = rootView;
    this.tvEquCode = tvEquCode;
    this.tvEquInstallLocation = tvEquInstallLocation;
    this.tvEquName = tvEquName;
    this.tvTagNfc = tvTagNfc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEquBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEquBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the row's own root; any attaching is done by the addView step
    // that follows, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_equ_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEquBluetoothBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The order tv_equ_code, tv_equ_install_location, tv_equ_name, tv_tag_nfc decides which id is
    // reported when several are absent: the earliest one wins.
    missingId: {
      id = R.id.tv_equ_code;
      TextView tvEquCode = ViewBindings.findChildViewById(rootView, id);
      if (tvEquCode == null) {
        break missingId;
      }

      id = R.id.tv_equ_install_location;
      TextView tvEquInstallLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvEquInstallLocation == null) {
        break missingId;
      }

      id = R.id.tv_equ_name;
      TextView tvEquName = ViewBindings.findChildViewById(rootView, id);
      if (tvEquName == null) {
        break missingId;
      }

      id = R.id.tv_tag_nfc;
      TextView tvTagNfc = ViewBindings.findChildViewById(rootView, id);
      if (tvTagNfc == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; a different root type raises
      // ClassCastException instead of the missing-view exception.
      return new ItemEquBluetoothBinding((LinearLayout) rootView, tvEquCode, tvEquInstallLocation,
          tvEquName, tvTagNfc);
    }
    // With tv_equ_name absent, for example, the message ends in the full resource name of
    // R.id.tv_equ_name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
