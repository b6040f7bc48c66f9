/*
 * Binds a device row, a LinearLayout with three text views for a device's ID, location and name.
 * inflate creates the row and hands the root to bind. bind looks up the three texts in that order
 * and throws a NullPointerException naming the first one that is absent. getRoot returns the same
 * LinearLayout so callers can add it to a list or container.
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

public final class ItemInspectDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Final and set once by the constructor, so it always points to the view found during bind.
   */
  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceLocation;

  @NonNull
  public final TextView tvDeviceName;

  private ItemInspectDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDeviceId,
      @NonNull TextView tvDeviceLocation, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceLocation = tvDeviceLocation;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInspectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a row that is not attached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInspectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent just to build matching layout params. With attachToParent true,
    // the row is added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_inspect_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInspectDeviceBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // The code after the block is reached only through break, so it always sees id set to the
    // lookup that returned null.
    missingId: {
      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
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

      return new ItemInspectDeviceBinding((LinearLayout) rootView, tvDeviceId, tvDeviceLocation,
          tvDeviceName);
    }
    // getResourceName gives the full resource name, so the message names the view's ID rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
