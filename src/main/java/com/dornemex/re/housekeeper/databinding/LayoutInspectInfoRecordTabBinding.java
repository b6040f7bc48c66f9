/*
 * Binds R.layout.layout_inspect_info_record_tab, a LinearLayout root that holds a
 * KCalendarForTwoColorMarker, a PullToRefreshListView and a TextView. The inflate overloads build
 * the layout detached, add it to parent if asked, and hand it to bind. bind looks up the three
 * children by id and returns a binding only if all three are found. The public fields are final,
 * so each binding keeps the views it was created with.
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
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;
import com.dornemex.re.housekeeper.widget.calendar.KCalendarForTwoColorMarker;

public final class LayoutInspectInfoRecordTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KCalendarForTwoColorMarker kcCalendarYear;

  @NonNull
  public final PullToRefreshListView lstDefaultList;

  @NonNull
  public final TextView tvCalendarYear;

  private LayoutInspectInfoRecordTabBinding(@NonNull LinearLayout rootView,
      @NonNull KCalendarForTwoColorMarker kcCalendarYear,
      @NonNull PullToRefreshListView lstDefaultList, @NonNull TextView tvCalendarYear) {
    this.rootView = rootView;
    this.kcCalendarYear = kcCalendarYear;
    this.lstDefaultList = lstDefaultList;
    this.tvCalendarYear = tvCalendarYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInspectInfoRecordTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInspectInfoRecordTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; the attach happens by hand below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_inspect_info_record_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInspectInfoRecordTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run calendar, list, then text view, and the first null breaks out with id still
    // naming it. For example, if the calendar is found but lst_default_list is not, id is
    // R.id.lst_default_list and tv_calendar_year is never looked up.
    missingId: {
      id = R.id.kc_calendar_year;
      KCalendarForTwoColorMarker kcCalendarYear = ViewBindings.findChildViewById(rootView, id);
      if (kcCalendarYear == null) {
        break missingId;
      }

      id = R.id.lst_default_list;
      PullToRefreshListView lstDefaultList = ViewBindings.findChildViewById(rootView, id);
      if (lstDefaultList == null) {
        break missingId;
      }

      id = R.id.tv_calendar_year;
      TextView tvCalendarYear = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarYear == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new LayoutInspectInfoRecordTabBinding((LinearLayout) rootView, kcCalendarYear,
          lstDefaultList, tvCalendarYear);
    }
    // Reached only through a break, because the block otherwise returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
