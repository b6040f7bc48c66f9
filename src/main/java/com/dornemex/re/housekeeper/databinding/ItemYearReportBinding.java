/*
 * Gives typed access to the RelativeLayout root, two ImageViews and one TextView of the
 * item_year_report layout. Instances come only from bind, either directly or through the inflate
 * overloads. bind checks the three children in a fixed order and throws on the first one that is
 * absent.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemYearReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEnvelope;

  @NonNull
  public final ImageView ivYearReportRead;

  @NonNull
  public final TextView tvHideReport;

  private ItemYearReportBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEnvelope,
      @NonNull ImageView ivYearReportRead, @NonNull TextView tvHideReport) {
    this.rootView = rootView;
    this.ivEnvelope = ivEnvelope;
    this.ivYearReportRead = ivYearReportRead;
    this.tvHideReport = tvHideReport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYearReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemYearReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout params on the root; the
    // optional addView afterwards does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_year_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemYearReportBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress. If iv_envelope is found but
    // iv_year_report_read is not, the error names iv_year_report_read and tv_hide_report is never
    // searched.
    missingId: {
      id = R.id.iv_envelope;
      ImageView ivEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (ivEnvelope == null) {
        break missingId;
      }

      id = R.id.iv_year_report_read;
      ImageView ivYearReportRead = ViewBindings.findChildViewById(rootView, id);
      if (ivYearReportRead == null) {
        break missingId;
      }

      id = R.id.tv_hide_report;
      TextView tvHideReport = ViewBindings.findChildViewById(rootView, id);
      if (tvHideReport == null) {
        break missingId;
      }

      // This throws ClassCastException rather than the missing-view error when the root is not a
      // RelativeLayout.
      return new ItemYearReportBinding((RelativeLayout) rootView, ivEnvelope, ivYearReportRead,
          tvHideReport);
    }
    // getResourceName resolves the ID captured before the break into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
