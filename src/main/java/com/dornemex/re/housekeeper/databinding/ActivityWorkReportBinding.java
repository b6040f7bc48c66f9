/*
 * Binds the work report layout, a LinearLayout root holding one RecyclerView. inflate produces the
 * root and optionally attaches it. bind then finds the RecyclerView by id and either returns the
 * binding or throws, naming the id it could not find.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityWorkReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvWorkReport;

  private ActivityWorkReportBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvWorkReport) {
    this.rootView = rootView;
    this.rvWorkReport = rvWorkReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that the explicit addView below decides
    // attachment; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_work_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkReportBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With a single lookup, the only possible failure is rv_work_report, which the code after the
    // block reports by resource name.
    missingId: {
      id = R.id.rv_work_report;
      RecyclerView rvWorkReport = ViewBindings.findChildViewById(rootView, id);
      if (rvWorkReport == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type in the layout would make this
      // throw ClassCastException.
      return new ActivityWorkReportBinding((LinearLayout) rootView, rvWorkReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
