/*
 * Binds the item_maintenance_task_equ_type layout to typed fields. inflate creates the view tree
 * and hands its root to bind, which looks up each required child by id and builds the holder, or
 * throws a NullPointerException naming the first id it could not find. Callers keep the returned
 * object and reach the row's divider and text views through its public final fields. getRoot gives
 * the LinearLayout to attach to a container or to return from a view holder.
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

/**
 * Holds the views of item_maintenance_task_equ_type, one maintenance task row; every field is non-null once bind returns.
 */
public final class ItemMaintenanceTaskEquTypeBinding implements ViewBinding {
  /**
   * The inflated layout root. bind casts whatever view it is given to LinearLayout, so a root of
   * any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerMaintenance;

  @NonNull
  public final TextView tvEquInfo1;

  @NonNull
  public final TextView tvEquInfo2;

  @NonNull
  public final TextView tvEquInfo3;

  @NonNull
  public final TextView tvEquInfo4;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvOverdueTask;

  @NonNull
  public final TextView tvSectionName;

  @NonNull
  public final TextView tvTaskCount;

  private ItemMaintenanceTaskEquTypeBinding(@NonNull LinearLayout rootView, @NonNull View dividerMaintenance, @NonNull TextView tvEquInfo1, @NonNull TextView tvEquInfo2, @NonNull TextView tvEquInfo3, @NonNull TextView tvEquInfo4, @NonNull TextView tvLevel, @NonNull TextView tvOverdueTask, @NonNull TextView tvSectionName, @NonNull TextView tvTaskCount) {
    this.rootView = rootView;
    this.dividerMaintenance = dividerMaintenance;
    this.tvEquInfo1 = tvEquInfo1;
    this.tvEquInfo2 = tvEquInfo2;
    this.tvEquInfo3 = tvEquInfo3;
    this.tvEquInfo4 = tvEquInfo4;
    this.tvLevel = tvLevel;
    this.tvOverdueTask = tvOverdueTask;
    this.tvSectionName = tvSectionName;
    this.tvTaskCount = tvTaskCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from its XML layout_ attributes.
   * The three-argument form avoids this when a container is known.
   */
  @NonNull
  public static ItemMaintenanceTaskEquTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaintenanceTaskEquTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the root take LayoutParams built by
    // parent while the add is deferred. When attachToParent is true, parent must be non-null,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.item_maintenance_task_equ_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaintenanceTaskEquTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, and the first null breaks out of this block, so
    // afterwards id always holds the id that was missing. For example, if both tv_equ_info_2 and
    // tv_level are absent, the message names tv_equ_info_2 because it is checked earlier.
    missingId: {
      id = R.id.divider_maintenance;
      View dividerMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (dividerMaintenance == null) {
        break missingId;
      }

      id = R.id.tv_equ_info_1;
      TextView tvEquInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEquInfo1 == null) {
        break missingId;
      }

      id = R.id.tv_equ_info_2;
      TextView tvEquInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEquInfo2 == null) {
        break missingId;
      }

      id = R.id.tv_equ_info_3;
      TextView tvEquInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (tvEquInfo3 == null) {
        break missingId;
      }

      id = R.id.tv_equ_info_4;
      TextView tvEquInfo4 = ViewBindings.findChildViewById(rootView, id);
      if (tvEquInfo4 == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_overdue_task;
      TextView tvOverdueTask = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdueTask == null) {
        break missingId;
      }

      id = R.id.tv_section_name;
      TextView tvSectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionName == null) {
        break missingId;
      }

      id = R.id.tv_task_count;
      TextView tvTaskCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCount == null) {
        break missingId;
      }

      return new ItemMaintenanceTaskEquTypeBinding((LinearLayout) rootView, dividerMaintenance, tvEquInfo1, tvEquInfo2, tvEquInfo3, tvEquInfo4, tvLevel, tvOverdueTask, tvSectionName, tvTaskCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
