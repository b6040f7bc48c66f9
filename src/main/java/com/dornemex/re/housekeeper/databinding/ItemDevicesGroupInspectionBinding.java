/*
 * Binds the item_devices_group_inspection layout into a holder of final fields: a LinearLayout
 * root holding a CheckBox, two ImageViews, a FrameLayout, a nested LinearLayout and eight
 * TextViews. Callers go through inflate, which builds the tree and calls bind, or call bind on an
 * existing view. bind fetches each child by ID in the order the fields are declared and treats the
 * root itself as lytParent. It throws, naming the first ID it cannot find, so a returned holder
 * never holds a null child.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemDevicesGroupInspectionBinding implements ViewBinding {
  /**
   * Also stored as lytParent; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbInspectionStatus;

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

  @NonNull
  public final TextView tvPlanInsTime;

  @NonNull
  public final TextView tvRequiredCheckParams;

  @NonNull
  public final TextView tvTaskName;

  private ItemDevicesGroupInspectionBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbInspectionStatus, @NonNull ImageView ivArrow, @NonNull ImageView ivStu6,
      @NonNull FrameLayout lytContentBg, @NonNull LinearLayout lytMachineCode,
      @NonNull LinearLayout lytParent, @NonNull TextView tvDelayDate, @NonNull TextView tvLevel,
      @NonNull TextView tvMachineAddress, @NonNull TextView tvMachineCode,
      @NonNull TextView tvMachineName, @NonNull TextView tvPlanInsTime,
      @NonNull TextView tvRequiredCheckParams, @NonNull TextView tvTaskName) {
    this.rootView = rootView;
    this.cbInspectionStatus = cbInspectionStatus;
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
    this.tvPlanInsTime = tvPlanInsTime;
    this.tvRequiredCheckParams = tvRequiredCheckParams;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicesGroupInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout parameters for the root, so its layout_
    // attributes go unused until a container applies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicesGroupInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root parameters for that parent while keeping the
    // root as the returned view. Adding it manually afterwards avoids getting the parent back, and
    // a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_devices_group_inspection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicesGroupInspectionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    // Each step sets id first, so a break leaves id at the lookup that failed. Children already
    // found are discarded.
    missingId: {
      id = R.id.cb_inspection_status;
      CheckBox cbInspectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (cbInspectionStatus == null) {
        break missingId;
      }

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

      // There is no lookup for lytParent: the root is cast, so it is the same object as getRoot().
      // A root of another type throws ClassCastException here, which bypasses the missing-ID
      // message entirely.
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

      id = R.id.tv_plan_ins_time;
      TextView tvPlanInsTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanInsTime == null) {
        break missingId;
      }

      id = R.id.tv_required_check_params;
      TextView tvRequiredCheckParams = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredCheckParams == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      // Thirteen looked-up children go in, plus the root passed twice, once as rootView and once
      // as lytParent.
      return new ItemDevicesGroupInspectionBinding((LinearLayout) rootView, cbInspectionStatus,
          ivArrow, ivStu6, lytContentBg, lytMachineCode, lytParent, tvDelayDate, tvLevel,
          tvMachineAddress, tvMachineCode, tvMachineName, tvPlanInsTime, tvRequiredCheckParams,
          tvTaskName);
    }
    // id holds the failed lookup, giving a message like "Missing required view with ID:
    // com.dornemex.re.housekeeper:id/tv_level".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
