/*
 * Binds item_meter_list: one meter row with a selection checkbox, two dividers, two image views
 * and eleven text views. inflate creates the tree and calls bind, which resolves the sixteen
 * children by id in a fixed order. bind then either returns a holder holding all of them or throws
 * a NullPointerException naming the first absent id. Callers keep the holder and write readings,
 * names and pictures straight into its public fields; getRoot is the view to attach.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

/**
 * Holds the views of item_meter_list, one room meter row; every field is non-null once bind returns.
 */
public final class ItemMeterListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbMeter;

  /**
   * Typed as a plain View: bind only needs a view with id divider to exist and accepts any widget
   * class for it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final ImageView ivMeterCamera;

  @NonNull
  public final ImageView ivMeterPicture;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvFloorName;

  @NonNull
  public final TextView tvLastMonthValue;

  @NonNull
  public final TextView tvLastReadDate;

  @NonNull
  public final TextView tvLastReading;

  @NonNull
  public final TextView tvMeterName;

  @NonNull
  public final TextView tvRatio;

  @NonNull
  public final TextView tvReadingErr;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvThisMonthValue;

  @NonNull
  public final TextView tvThisReading;

  /**
   * Arguments follow the same order as the lookups in bind. Since many of them share the TextView
   * type, swapping two would still compile and wire the wrong views.
   */
  private ItemMeterListBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbMeter, @NonNull View divider, @NonNull View dividerBottom, @NonNull ImageView ivMeterCamera, @NonNull ImageView ivMeterPicture, @NonNull TextView tvCustomerName, @NonNull TextView tvFloorName, @NonNull TextView tvLastMonthValue, @NonNull TextView tvLastReadDate, @NonNull TextView tvLastReading, @NonNull TextView tvMeterName, @NonNull TextView tvRatio, @NonNull TextView tvReadingErr, @NonNull TextView tvRoomName, @NonNull TextView tvThisMonthValue, @NonNull TextView tvThisReading) {
    this.rootView = rootView;
    this.cbMeter = cbMeter;
    this.divider = divider;
    this.dividerBottom = dividerBottom;
    this.ivMeterCamera = ivMeterCamera;
    this.ivMeterPicture = ivMeterPicture;
    this.tvCustomerName = tvCustomerName;
    this.tvFloorName = tvFloorName;
    this.tvLastMonthValue = tvLastMonthValue;
    this.tvLastReadDate = tvLastReadDate;
    this.tvLastReading = tvLastReading;
    this.tvMeterName = tvMeterName;
    this.tvRatio = tvRatio;
    this.tvReadingErr = tvReadingErr;
    this.tvRoomName = tvRoomName;
    this.tvThisMonthValue = tvThisMonthValue;
    this.tvThisReading = tvThisReading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams until a
   * container adds it.
   */
  @NonNull
  public static ItemMeterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When supplied, parent only provides LayoutParams during inflation. The add is a separate
    // step, taken only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_meter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeterListBinding bind(@NonNull View rootView) {
    int id;
    // The first null exits this block with id still set to the failing lookup. For example, if
    // tv_ratio is the only absent child, the eleven lookups before it succeed and the twelfth
    // breaks out. The exception then names tv_ratio, and the four later ids are never searched.
    missingId: {
      id = R.id.cb_meter;
      CheckBox cbMeter = ViewBindings.findChildViewById(rootView, id);
      if (cbMeter == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.iv_meter_camera;
      ImageView ivMeterCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivMeterCamera == null) {
        break missingId;
      }

      id = R.id.iv_meter_picture;
      ImageView ivMeterPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivMeterPicture == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_floor_name;
      TextView tvFloorName = ViewBindings.findChildViewById(rootView, id);
      if (tvFloorName == null) {
        break missingId;
      }

      id = R.id.tv_last_month_value;
      TextView tvLastMonthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMonthValue == null) {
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

      id = R.id.tv_meter_name;
      TextView tvMeterName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeterName == null) {
        break missingId;
      }

      id = R.id.tv_ratio;
      TextView tvRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      id = R.id.tv_reading_err;
      TextView tvReadingErr = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingErr == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_this_month_value;
      TextView tvThisMonthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvThisMonthValue == null) {
        break missingId;
      }

      id = R.id.tv_this_reading;
      TextView tvThisReading = ViewBindings.findChildViewById(rootView, id);
      if (tvThisReading == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. So a root that is not a
      // LinearLayout and also lacks a child reports the missing id rather than a
      // ClassCastException.
      return new ItemMeterListBinding((LinearLayout) rootView, cbMeter, divider, dividerBottom, ivMeterCamera, ivMeterPicture, tvCustomerName, tvFloorName, tvLastMonthValue, tvLastReadDate, tvLastReading, tvMeterName, tvRatio, tvReadingErr, tvRoomName, tvThisMonthValue, tvThisReading);
    }
    // getResourceName gives the package:type/name form of the failing id, so the message names the
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
