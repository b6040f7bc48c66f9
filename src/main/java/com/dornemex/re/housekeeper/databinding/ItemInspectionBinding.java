/*
 * Gives typed access to the views of the item_inspection layout: a LinearLayout root with ten
 * required descendants, from a divider and title through machine code, address, plan date and
 * status. Both inflate methods inflate the layout and delegate to bind, and callers holding an
 * already inflated view can call bind directly. bind looks up every child by id and calls the
 * private constructor only when all of them are found, so a binding is never built with a missing
 * view. If a view is absent, bind throws and names the first id it failed to find.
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

public final class ItemInspectionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View ivInspectionDivider;

  @NonNull
  public final TextView ivInspectionTitle;

  @NonNull
  public final ImageView ivStu6;

  @NonNull
  public final FrameLayout lytContentBg;

  @NonNull
  public final LinearLayout lytMachineCode;

  @NonNull
  public final TextView tvInspectProject;

  @NonNull
  public final TextView tvMachineAddress;

  @NonNull
  public final TextView tvMachineCode;

  @NonNull
  public final TextView tvPlanDate;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so bind is the only caller and every argument has already been checked for null.
   */
  private ItemInspectionBinding(@NonNull LinearLayout rootView, @NonNull View ivInspectionDivider,
      @NonNull TextView ivInspectionTitle, @NonNull ImageView ivStu6,
      @NonNull FrameLayout lytContentBg, @NonNull LinearLayout lytMachineCode,
      @NonNull TextView tvInspectProject, @NonNull TextView tvMachineAddress,
      @NonNull TextView tvMachineCode, @NonNull TextView tvPlanDate, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivInspectionDivider = ivInspectionDivider;
    this.ivInspectionTitle = ivInspectionTitle;
    this.ivStu6 = ivStu6;
    this.lytContentBg = lytContentBg;
    this.lytMachineCode = lytMachineCode;
    this.tvInspectProject = tvInspectProject;
    this.tvMachineAddress = tvMachineAddress;
    this.tvMachineCode = tvMachineCode;
    this.tvPlanDate = tvPlanDate;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root-level layout attributes get no container to resolve
    // against. Use the three-argument form when the row will sit inside a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater even when attaching. The parent then only supplies layout
    // params, and the call returns the inflated root rather than the parent. Any attaching is done
    // on the next line, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_inspection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInspectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break from this labelled block skips the constructor and falls through to the exception,
    // with id still holding the failed lookup. Lookups run in field order, so if both
    // tv_machine_code and tv_status are absent, the message names tv_machine_code.
    missingId: {
      id = R.id.iv_inspection_divider;
      View ivInspectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivInspectionDivider == null) {
        break missingId;
      }

      id = R.id.iv_inspection_title;
      TextView ivInspectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivInspectionTitle == null) {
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

      id = R.id.tv_inspect_project;
      TextView tvInspectProject = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectProject == null) {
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

      id = R.id.tv_plan_date;
      TextView tvPlanDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDate == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because child lookups search only below rootView.
      // A root that is not a LinearLayout fails here with a ClassCastException.
      return new ItemInspectionBinding((LinearLayout) rootView, ivInspectionDivider,
          ivInspectionTitle, ivStu6, lytContentBg, lytMachineCode, tvInspectProject,
          tvMachineAddress, tvMachineCode, tvPlanDate, tvStatus);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
