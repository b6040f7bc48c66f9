/*
 * Gives typed access to the twelve child views of the item_inspection_three_in_one_lst layout: two
 * ImageViews, a RelativeLayout, a nested LinearLayout and eight TextViews. Callers either inflate
 * the layout through one of the inflate overloads or wrap an existing view with bind; both paths
 * end in bind. bind looks each view up in declaration order and only then calls the private
 * constructor. Once construction succeeds every field is final and non-null, so a holder can keep
 * the binding for as long as it keeps the row view. Any absent ID stops binding with a
 * NullPointerException that carries that ID's resource name.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemInspectionThreeInOneLstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivStu6;

  @NonNull
  public final RelativeLayout lytContentBg;

  @NonNull
  public final LinearLayout lytMachineCode;

  @NonNull
  public final TextView tvDelayDate;

  @NonNull
  public final TextView tvEquTypeName;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMachineAddress;

  @NonNull
  public final TextView tvMachineCode;

  @NonNull
  public final TextView tvMachineName;

  @NonNull
  public final TextView tvOverdueTask;

  @NonNull
  public final TextView tvTaskCount;

  /**
   * This constructor only stores references. It is private so that every instance comes out of
   * bind with all twelve lookups already checked.
   */
  private ItemInspectionThreeInOneLstBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivStu6, @NonNull RelativeLayout lytContentBg,
      @NonNull LinearLayout lytMachineCode, @NonNull TextView tvDelayDate,
      @NonNull TextView tvEquTypeName, @NonNull TextView tvLevel,
      @NonNull TextView tvMachineAddress, @NonNull TextView tvMachineCode,
      @NonNull TextView tvMachineName, @NonNull TextView tvOverdueTask,
      @NonNull TextView tvTaskCount) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivStu6 = ivStu6;
    this.lytContentBg = lytContentBg;
    this.lytMachineCode = lytMachineCode;
    this.tvDelayDate = tvDelayDate;
    this.tvEquTypeName = tvEquTypeName;
    this.tvLevel = tvLevel;
    this.tvMachineAddress = tvMachineAddress;
    this.tvMachineCode = tvMachineCode;
    this.tvMachineName = tvMachineName;
    this.tvOverdueTask = tvOverdueTask;
    this.tvTaskCount = tvTaskCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInspectionThreeInOneLstBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the layout_ attributes on the XML root are not turned
    // into LayoutParams, and the result stays detached until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInspectionThreeInOneLstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView below rather than done by the inflater. With a
    // parent given, the root still gets that parent's LayoutParams. A true attachToParent
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_inspection_three_in_one_lst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInspectionThreeInOneLstBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, the label's exit path always sees the ID that
    // just failed. The checks stop at the first gap, so if both iv_stu6 and tv_level are missing,
    // only iv_stu6 is reported.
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
      // findChildViewById is generic, so the declared type fixes the expected class. A view with
      // this ID that is not a RelativeLayout fails the assignment with ClassCastException rather
      // than the missing-ID exception.
      RelativeLayout lytContentBg = ViewBindings.findChildViewById(rootView, id);
      if (lytContentBg == null) {
        break missingId;
      }

      id = R.id.lyt_machine_code;
      LinearLayout lytMachineCode = ViewBindings.findChildViewById(rootView, id);
      if (lytMachineCode == null) {
        break missingId;
      }

      id = R.id.tv_delay_date;
      TextView tvDelayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayDate == null) {
        break missingId;
      }

      id = R.id.tv_equ_type_name;
      TextView tvEquTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvEquTypeName == null) {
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

      id = R.id.tv_overdue_task;
      TextView tvOverdueTask = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdueTask == null) {
        break missingId;
      }

      id = R.id.tv_task_count;
      TextView tvTaskCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCount == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the layout's top-level element must be a LinearLayout
      // or this line throws ClassCastException.
      return new ItemInspectionThreeInOneLstBinding((LinearLayout) rootView, ivArrow, ivStu6,
          lytContentBg, lytMachineCode, tvDelayDate, tvEquTypeName, tvLevel, tvMachineAddress,
          tvMachineCode, tvMachineName, tvOverdueTask, tvTaskCount);
    }
    // Only a break reaches this line. getResourceName turns the integer ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
