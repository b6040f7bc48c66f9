/*
 * Binds the item_work_report_list layout, a ConstraintLayout root with an icon image view and two
 * text views for a description and a title. The inflate overloads create the tree, optionally
 * append it to a parent, and pass it to bind. bind looks up iv_work_report, tv_work_report_desc
 * and tv_work_report_title in that order and either returns a binding holding all three or throws,
 * naming the first missing one.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemWorkReportListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWorkReport;

  @NonNull
  public final TextView tvWorkReportDesc;

  @NonNull
  public final TextView tvWorkReportTitle;

  /**
   * Takes views that bind has already verified as non-null and stores them without further checks.
   */
  private ItemWorkReportListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWorkReport, @NonNull TextView tvWorkReportDesc,
      @NonNull TextView tvWorkReportTitle) {
    this.rootView = rootView;
    this.ivWorkReport = ivWorkReport;
    this.tvWorkReportDesc = tvWorkReportDesc;
    this.tvWorkReportTitle = tvWorkReportTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkReportListBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached: the caller must add getRoot() to a container before it appears on
    // screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root joins it solely through the addView call
    // below.
    View root = inflater.inflate(R.layout.item_work_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkReportListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // The search starts below the root, so this ID must belong to a descendant of the
      // ConstraintLayout.
      id = R.id.iv_work_report;
      ImageView ivWorkReport = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkReport == null) {
        break missingId;
      }

      id = R.id.tv_work_report_desc;
      TextView tvWorkReportDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkReportDesc == null) {
        break missingId;
      }

      id = R.id.tv_work_report_title;
      TextView tvWorkReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkReportTitle == null) {
        break missingId;
      }

      return new ItemWorkReportListBinding((ConstraintLayout) rootView, ivWorkReport,
          tvWorkReportDesc, tvWorkReportTitle);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
