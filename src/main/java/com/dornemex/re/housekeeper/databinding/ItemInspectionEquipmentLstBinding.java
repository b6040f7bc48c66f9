/*
 * Binds the item_inspection_equipment_lst layout, a LinearLayout row holding a scan button, two
 * images and five text views for a machine's name, code, address, delay and plan date. The inflate
 * overloads create the view and hand it to bind, which resolves each child by id in a fixed order.
 * The binding is constructed only once every child is present. The root serves twice, as the
 * private rootView behind getRoot and as the public lytParent field, so both refer to the same
 * object.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemInspectionEquipmentLstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvMachineAddress;

  @NonNull
  public final TextView tvMachineCode;

  @NonNull
  public final TextView tvMachineDelay;

  @NonNull
  public final TextView tvMachineName;

  @NonNull
  public final TextView tvPlanDate;

  private ItemInspectionEquipmentLstBinding(@NonNull LinearLayout rootView, @NonNull Button btnScan,
      @NonNull ImageView ivArrow, @NonNull ImageView ivLevel, @NonNull LinearLayout lytParent,
      @NonNull TextView tvMachineAddress, @NonNull TextView tvMachineCode,
      @NonNull TextView tvMachineDelay, @NonNull TextView tvMachineName,
      @NonNull TextView tvPlanDate) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.ivArrow = ivArrow;
    this.ivLevel = ivLevel;
    this.lytParent = lytParent;
    this.tvMachineAddress = tvMachineAddress;
    this.tvMachineCode = tvMachineCode;
    this.tvMachineDelay = tvMachineDelay;
    this.tvMachineName = tvMachineName;
    this.tvPlanDate = tvPlanDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInspectionEquipmentLstBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with attachToParent false, so the row is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInspectionEquipmentLstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params while the returned
    // view stays the row itself. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_inspection_equipment_lst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInspectionEquipmentLstBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out to the exception below. id keeps the value it was given just
    // before the failing lookup, so the message reports the first missing view in this order.
    missingId: {
      id = R.id.btn_scan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      // lytParent cannot be found by id, since lookups look only beneath rootView, so the root
      // itself is cast. No id is set for this step, so a non-LinearLayout root throws
      // ClassCastException rather than the missing-view exception.
      LinearLayout lytParent = (LinearLayout) rootView;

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

      id = R.id.tv_machine_delay;
      TextView tvMachineDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvMachineDelay == null) {
        break missingId;
      }

      id = R.id.tv_machine_name;
      TextView tvMachineName = ViewBindings.findChildViewById(rootView, id);
      if (tvMachineName == null) {
        break missingId;
      }

      id = R.id.tv_plan_date;
      TextView tvPlanDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDate == null) {
        break missingId;
      }

      // This second cast yields the same object already stored in lytParent.
      return new ItemInspectionEquipmentLstBinding((LinearLayout) rootView, btnScan, ivArrow,
          ivLevel, lytParent, tvMachineAddress, tvMachineCode, tvMachineDelay, tvMachineName,
          tvPlanDate);
    }
    // The numeric id is resolved to its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
