/*
 * Binds the item_inspection_equipment_lst_v2 layout, a LinearLayout row with an arrow, a status
 * image, a content background frame and a machine-code container. It also holds text views for
 * delay date, level, machine address, code and name. Callers inflate through either inflate
 * overload or pass an existing view to bind, and every path ends in bind. bind checks nine
 * children by id in a fixed order and builds the binding only when all are present, otherwise it
 * throws naming the first absent one. As in the first version of this row, the root doubles as the
 * public lytParent field.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemInspectionEquipmentLstV2Binding implements ViewBinding {
  /**
   * Same object as lytParent, since bind takes both from rootView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivStu6;

  @NonNull
  public final FrameLayout lytContentBg;

  @NonNull
  public final LinearLayout lytMachineCode;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvDelayDate;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMachineAddress;

  @NonNull
  public final TextView tvMachineCode;

  @NonNull
  public final TextView tvMachineName;

  /**
   * Private, so instances come only from bind, after each view has been found non-null.
   */
  private ItemInspectionEquipmentLstV2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivStu6, @NonNull FrameLayout lytContentBg,
      @NonNull LinearLayout lytMachineCode, @NonNull LinearLayout lytParent,
      @NonNull TextView tvDelayDate, @NonNull TextView tvLevel, @NonNull TextView tvMachineAddress,
      @NonNull TextView tvMachineCode, @NonNull TextView tvMachineName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivStu6 = ivStu6;
    this.lytContentBg = lytContentBg;
    this.lytMachineCode = lytMachineCode;
    this.lytParent = lytParent;
    this.tvDelayDate = tvDelayDate;
    this.tvLevel = tvLevel;
    this.tvMachineAddress = tvMachineAddress;
    this.tvMachineCode = tvMachineCode;
    this.tvMachineName = tvMachineName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInspectionEquipmentLstV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the row is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInspectionEquipmentLstV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the row rather than the parent. The parent
    // is still used to build layout params, and attaching is done explicitly below when requested,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_inspection_equipment_lst_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInspectionEquipmentLstV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Breaking out of this block jumps straight to the exception, with id set to the lookup that
    // returned null. For example, if iv_stu6 and tv_level are both missing, the loop stops at
    // iv_stu6 and only that name is reported.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_stu6;
      ImageView ivStu6 = ViewBindings.findChildViewById(rootView, id);
      if (ivStu6 == null) {
        break missingId;
      }

      id = R.id.lyt_content_bg;
      FrameLayout lytContentBg = ViewBindings.findChildViewById(rootView, id);
      if (lytContentBg == null) {
        break missingId;
      }

      id = R.id.lyt_machine_code;
      LinearLayout lytMachineCode = ViewBindings.findChildViewById(rootView, id);
      if (lytMachineCode == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only at
      // descendants. A wrong root type raises ClassCastException here, not the missing-view
      // message.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.tv_delay_date;
      TextView tvDelayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayDate == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_machine_address;
      TextView tvMachineAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMachineAddress == null) {
        break missingId;
      }

      id = R.id.tv_machine_code;
      TextView tvMachineCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMachineCode == null) {
        break missingId;
      }

      id = R.id.tv_machine_name;
      TextView tvMachineName = ViewBindings.findChildViewById(rootView, id);
      if (tvMachineName == null) {
        break missingId;
      }

      // rootView is cast again here and stored as both rootView and lytParent.
      return new ItemInspectionEquipmentLstV2Binding((LinearLayout) rootView, ivArrow, ivStu6,
          lytContentBg, lytMachineCode, lytParent, tvDelayDate, tvLevel, tvMachineAddress,
          tvMachineCode, tvMachineName);
    }
    // getResourceName yields the full resource name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
