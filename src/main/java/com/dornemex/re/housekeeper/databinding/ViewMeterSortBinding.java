/*
 * Binds the view_meter_sort layout into an object with twelve public child views: three clickable
 * LinearLayouts, six ImageViews and three TextViews, grouped by meter name, read date and room
 * name. Each group has a container, a label and an up and a down image. Callers obtain an instance
 * through inflate or bind. bind resolves all twelve IDs one after another and stops at the first
 * that cannot be found, throwing a NullPointerException that names it. Only a complete set of
 * views ever reaches the private constructor, so no field is null in any instance.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ViewMeterSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three LinearLayout fields act as the tap targets of the three groups; the matching
   * TextView and up and down ImageViews sit alongside them in the same group.
   */
  @NonNull
  public final LinearLayout btnMeterName;

  @NonNull
  public final LinearLayout btnReadDate;

  @NonNull
  public final LinearLayout btnRoomName;

  /**
   * Each group has an up and a down image. This class only exposes them, so which one is shown for
   * a given order is left to the caller.
   */
  @NonNull
  public final ImageView ivMeterNameDown;

  @NonNull
  public final ImageView ivMeterNameUp;

  @NonNull
  public final ImageView ivReadDateDown;

  @NonNull
  public final ImageView ivReadDateUp;

  @NonNull
  public final ImageView ivRoomNameDown;

  @NonNull
  public final ImageView ivRoomNameUp;

  @NonNull
  public final TextView tvMeterName;

  @NonNull
  public final TextView tvReadDate;

  @NonNull
  public final TextView tvRoomName;

  /**
   * Argument order must match the bind call below exactly. The six ImageView parameters share one
   * type, so swapping two of them compiles but wires the wrong images.
   */
  private ViewMeterSortBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnMeterName, @NonNull LinearLayout btnReadDate,
      @NonNull LinearLayout btnRoomName, @NonNull ImageView ivMeterNameDown,
      @NonNull ImageView ivMeterNameUp, @NonNull ImageView ivReadDateDown,
      @NonNull ImageView ivReadDateUp, @NonNull ImageView ivRoomNameDown,
      @NonNull ImageView ivRoomNameUp, @NonNull TextView tvMeterName,
      @NonNull TextView tvReadDate, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.btnMeterName = btnMeterName;
    this.btnReadDate = btnReadDate;
    this.btnRoomName = btnRoomName;
    this.ivMeterNameDown = ivMeterNameDown;
    this.ivMeterNameUp = ivMeterNameUp;
    this.ivReadDateDown = ivReadDateDown;
    this.ivReadDateUp = ivReadDateUp;
    this.ivRoomNameDown = ivRoomNameDown;
    this.ivRoomNameUp = ivRoomNameUp;
    this.tvMeterName = tvMeterName;
    this.tvReadDate = tvReadDate;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeterSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMeterSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams during inflation because attachToRoot is false. The root
    // is added afterwards only when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.view_meter_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMeterSortBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, which is reported if that view is missing.
    int id;
    // Lookups follow a fixed order: the three containers, the six images, then the three texts.
    // The id variable records each step, so the error path knows which one failed.
    missingId: {
      id = R.id.btn_meter_name;
      LinearLayout btnMeterName = ViewBindings.findChildViewById(rootView, id);
      if (btnMeterName == null) {
        break missingId;
      }

      id = R.id.btn_read_date;
      LinearLayout btnReadDate = ViewBindings.findChildViewById(rootView, id);
      if (btnReadDate == null) {
        break missingId;
      }

      id = R.id.btn_room_name;
      LinearLayout btnRoomName = ViewBindings.findChildViewById(rootView, id);
      if (btnRoomName == null) {
        break missingId;
      }

      id = R.id.iv_meter_name_down;
      ImageView ivMeterNameDown = ViewBindings.findChildViewById(rootView, id);
      if (ivMeterNameDown == null) {
        break missingId;
      }

      id = R.id.iv_meter_name_up;
      ImageView ivMeterNameUp = ViewBindings.findChildViewById(rootView, id);
      if (ivMeterNameUp == null) {
        break missingId;
      }

      // If iv_read_date_up were absent, the first six lookups succeed, this one sets id, the next
      // lookup returns null and the break skips the remaining five lookups.
      id = R.id.iv_read_date_down;
      ImageView ivReadDateDown = ViewBindings.findChildViewById(rootView, id);
      if (ivReadDateDown == null) {
        break missingId;
      }

      id = R.id.iv_read_date_up;
      ImageView ivReadDateUp = ViewBindings.findChildViewById(rootView, id);
      if (ivReadDateUp == null) {
        break missingId;
      }

      id = R.id.iv_room_name_down;
      ImageView ivRoomNameDown = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomNameDown == null) {
        break missingId;
      }

      id = R.id.iv_room_name_up;
      ImageView ivRoomNameUp = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomNameUp == null) {
        break missingId;
      }

      id = R.id.tv_meter_name;
      TextView tvMeterName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeterName == null) {
        break missingId;
      }

      id = R.id.tv_read_date;
      TextView tvReadDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReadDate == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, or ClassCastException is thrown.
      return new ViewMeterSortBinding((LinearLayout) rootView, btnMeterName, btnReadDate,
          btnRoomName, ivMeterNameDown, ivMeterNameUp, ivReadDateDown, ivReadDateUp,
          ivRoomNameDown, ivRoomNameUp, tvMeterName, tvReadDate, tvRoomName);
    }
    // Continuing the example, the message reads Missing required view with ID:
    // <package>:id/iv_read_date_up, even if later IDs are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
