/*
 * Binds the item_approval_count layout: a LinearLayout root with two text views for an approval
 * count and name. bind casts the root, uses that same view as llInspectionTask, then looks up the
 * two text views by id. It returns a binding only when both are found; otherwise it throws a
 * NullPointerException naming the first missing id. llInspectionTask and getRoot() are therefore
 * the same object.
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

public final class ItemApprovalCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root LinearLayout, not to a separate child.
   */
  @NonNull
  public final LinearLayout llInspectionTask;

  @NonNull
  public final TextView tvApprovalCount;

  @NonNull
  public final TextView tvApprovalName;

  private ItemApprovalCountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llInspectionTask, @NonNull TextView tvApprovalCount,
      @NonNull TextView tvApprovalName) {
    this.rootView = rootView;
    this.llInspectionTask = llInspectionTask;
    this.tvApprovalCount = tvApprovalCount;
    this.tvApprovalName = tvApprovalName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApprovalCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApprovalCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes the inflater return the layout root rather than parent, which bind
    // needs to cast and search.
    View root = inflater.inflate(R.layout.item_approval_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApprovalCountBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported.
    int id;
    missingId: {
      // The root itself is taken as llInspectionTask, so no id is set before this step and no
      // lookup can fail here.
      LinearLayout llInspectionTask = (LinearLayout) rootView;

      id = R.id.tv_approval_count;
      // tv_approval_count is checked before tv_approval_name, so if both are missing the message
      // names tv_approval_count.
      TextView tvApprovalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovalCount == null) {
        break missingId;
      }

      id = R.id.tv_approval_name;
      TextView tvApprovalName = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovalName == null) {
        break missingId;
      }

      return new ItemApprovalCountBinding((LinearLayout) rootView, llInspectionTask,
          tvApprovalCount, tvApprovalName);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
