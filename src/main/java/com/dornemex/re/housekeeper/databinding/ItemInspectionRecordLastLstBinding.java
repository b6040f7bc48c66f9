/*
 * Gives typed references to the six TextViews of the item_inspection_record_last_lst layout, so a
 * caller can fill a row without repeated ID lookups. Both inflate overloads create the view tree
 * and pass it to bind. bind checks each required view in a fixed order and only then builds the
 * immutable instance through the private constructor. If a layout edit drops or renames one of
 * these IDs, binding fails right away with a NullPointerException that names the resource.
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

public final class ItemInspectionRecordLastLstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvInsCycle;

  @NonNull
  public final TextView tvInsDescription;

  @NonNull
  public final TextView tvInsEmpNameForRecord;

  @NonNull
  public final TextView tvInsPlanDate;

  @NonNull
  public final TextView tvInsProjectName;

  @NonNull
  public final TextView tvInsStatus;

  /**
   * This constructor is private, so bind is the only way to get an instance, and bind has already
   * null-checked every argument.
   */
  private ItemInspectionRecordLastLstBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvInsCycle, @NonNull TextView tvInsDescription,
      @NonNull TextView tvInsEmpNameForRecord, @NonNull TextView tvInsPlanDate,
      @NonNull TextView tvInsProjectName, @NonNull TextView tvInsStatus) {
    this.rootView = rootView;
    this.tvInsCycle = tvInsCycle;
    this.tvInsDescription = tvInsDescription;
    this.tvInsEmpNameForRecord = tvInsEmpNameForRecord;
    this.tvInsPlanDate = tvInsPlanDate;
    this.tvInsProjectName = tvInsProjectName;
    this.tvInsStatus = tvInsStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInspectionRecordLastLstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInspectionRecordLastLstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false even when attaching, so the parent only
    // supplies layout parameters to the root. The addView below does the actual attaching, which
    // means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_inspection_record_last_lst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInspectionRecordLastLstBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id holding the first
    // missing ID. For example, if tv_ins_cycle is found but tv_ins_description is not, the message
    // names tv_ins_description and the four later IDs are never checked.
    missingId: {
      id = R.id.tv_ins_cycle;
      TextView tvInsCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvInsCycle == null) {
        break missingId;
      }

      id = R.id.tv_ins_description;
      TextView tvInsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvInsDescription == null) {
        break missingId;
      }

      id = R.id.tv_ins_emp_name_for_record;
      TextView tvInsEmpNameForRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvInsEmpNameForRecord == null) {
        break missingId;
      }

      id = R.id.tv_ins_plan_date;
      TextView tvInsPlanDate = ViewBindings.findChildViewById(rootView, id);
      if (tvInsPlanDate == null) {
        break missingId;
      }

      id = R.id.tv_ins_project_name;
      TextView tvInsProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvInsProjectName == null) {
        break missingId;
      }

      id = R.id.tv_ins_status;
      TextView tvInsStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvInsStatus == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new ItemInspectionRecordLastLstBinding((LinearLayout) rootView, tvInsCycle,
          tvInsDescription, tvInsEmpNameForRecord, tvInsPlanDate, tvInsProjectName, tvInsStatus);
    }
    // This line is reached only through a break. It turns the numeric ID left in id into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
