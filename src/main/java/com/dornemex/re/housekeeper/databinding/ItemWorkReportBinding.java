/*
 * Binds the item_work_report layout, a FrameLayout root with nine children. Three are plain View
 * objects, dashDivider, viewWorkApproval and viewWorkUncommitted, and six are text views for the
 * title, two labels and two counts. inflate builds the tree and hands its root to bind, which
 * resolves the nine IDs one after another in alphabetical ID order and constructs the binding only
 * if every one is present. The first absent ID stops the search and is reported by its resource
 * name.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemWorkReportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as View, so only generic View operations such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View dashDivider;

  /**
   * Declared as TextView despite its name, matching the type the lookup in bind assigns; code that
   * treats it as an ImageView would not compile.
   */
  @NonNull
  public final TextView imageView;

  /**
   * Only a reference; this class writes no text, so the count shown is whatever the layout or a
   * caller sets.
   */
  @NonNull
  public final TextView tvApprovalCount;

  @NonNull
  public final TextView tvUncommittedCount;

  @NonNull
  public final TextView tvWorkApproval;

  @NonNull
  public final TextView tvWorkTitle;

  @NonNull
  public final TextView tvWorkUncommitted;

  @NonNull
  public final View viewWorkApproval;

  @NonNull
  public final View viewWorkUncommitted;

  /**
   * Ten parameters in the same order as the fields; since all are View or TextView, swapping two
   * same-typed arguments would still compile, so the order must match bind's call.
   */
  private ItemWorkReportBinding(@NonNull FrameLayout rootView, @NonNull View dashDivider,
      @NonNull TextView imageView, @NonNull TextView tvApprovalCount,
      @NonNull TextView tvUncommittedCount, @NonNull TextView tvWorkApproval,
      @NonNull TextView tvWorkTitle, @NonNull TextView tvWorkUncommitted,
      @NonNull View viewWorkApproval, @NonNull View viewWorkUncommitted) {
    this.rootView = rootView;
    this.dashDivider = dashDivider;
    this.imageView = imageView;
    this.tvApprovalCount = tvApprovalCount;
    this.tvUncommittedCount = tvUncommittedCount;
    this.tvWorkApproval = tvWorkApproval;
    this.tvWorkTitle = tvWorkTitle;
    this.tvWorkUncommitted = tvWorkUncommitted;
    this.viewWorkApproval = viewWorkApproval;
    this.viewWorkUncommitted = viewWorkUncommitted;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_work_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      id = R.id.dash_divider;
      // A plain View lookup accepts a view of any type with this ID.
      View dashDivider = ViewBindings.findChildViewById(rootView, id);
      if (dashDivider == null) {
        break missingId;
      }

      id = R.id.imageView;
      // Assigning the result to a TextView variable casts the found view, so a non-TextView under
      // this ID throws ClassCastException here rather than reaching the missing-ID report.
      TextView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_approval_count;
      TextView tvApprovalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovalCount == null) {
        break missingId;
      }

      id = R.id.tv_uncommitted_count;
      TextView tvUncommittedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUncommittedCount == null) {
        break missingId;
      }

      id = R.id.tv_work_approval;
      TextView tvWorkApproval = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkApproval == null) {
        break missingId;
      }

      id = R.id.tv_work_title;
      TextView tvWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTitle == null) {
        break missingId;
      }

      id = R.id.tv_work_uncommitted;
      TextView tvWorkUncommitted = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkUncommitted == null) {
        break missingId;
      }

      id = R.id.view_work_approval;
      View viewWorkApproval = ViewBindings.findChildViewById(rootView, id);
      if (viewWorkApproval == null) {
        break missingId;
      }

      id = R.id.view_work_uncommitted;
      View viewWorkUncommitted = ViewBindings.findChildViewById(rootView, id);
      if (viewWorkUncommitted == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly, with the root first and the two status
      // views last.
      return new ItemWorkReportBinding((FrameLayout) rootView, dashDivider, imageView,
          tvApprovalCount, tvUncommittedCount, tvWorkApproval, tvWorkTitle, tvWorkUncommitted,
          viewWorkApproval, viewWorkUncommitted);
    }
    // Example: a layout lacking only view_work_uncommitted passes the first eight checks and
    // arrives here with id set to R.id.view_work_uncommitted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
