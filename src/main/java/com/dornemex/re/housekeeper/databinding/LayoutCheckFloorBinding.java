/*
 * Wraps an inflated layout_check_floor view tree, exposing its FrameLayout root, the tvFloor text
 * view, the lytRoomName container and the gvRoomName grid. Callers either inflate a new tree or
 * bind an existing view. Both routes end in bind, which checks the three ids in order and throws a
 * NullPointerException naming the first one absent.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.GridViewInScrollView;

public final class LayoutCheckFloorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridViewInScrollView gvRoomName;

  @NonNull
  public final LinearLayout lytRoomName;

  @NonNull
  public final TextView tvFloor;

  private LayoutCheckFloorBinding(@NonNull FrameLayout rootView,
      @NonNull GridViewInScrollView gvRoomName, @NonNull LinearLayout lytRoomName,
      @NonNull TextView tvFloor) {
    this.rootView = rootView;
    this.gvRoomName = gvRoomName;
    this.lytRoomName = lytRoomName;
    this.tvFloor = tvFloor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckFloorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and takes no layout params from a container, so the
    // caller must add it to a container itself before it can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckFloorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_check_floor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckFloorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // Lookups run gv_room_name, then lyt_room_name, then tv_floor; if both lyt_room_name and
    // tv_floor were absent, only lyt_room_name would be reported, because the break happens on the
    // first null.
    missingId: {
      id = R.id.gv_room_name;
      GridViewInScrollView gvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (gvRoomName == null) {
        break missingId;
      }

      id = R.id.lyt_room_name;
      LinearLayout lytRoomName = ViewBindings.findChildViewById(rootView, id);
      if (lytRoomName == null) {
        break missingId;
      }

      id = R.id.tv_floor;
      TextView tvFloor = ViewBindings.findChildViewById(rootView, id);
      if (tvFloor == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; a root that is not a FrameLayout
      // throws ClassCastException here instead.
      return new LayoutCheckFloorBinding((FrameLayout) rootView, gvRoomName, lytRoomName, tvFloor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
