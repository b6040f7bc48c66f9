/*
 * Binds R.layout.layout_inspect_project_tab, whose LinearLayout root holds a
 * KCalendarForTwoColorMarker, a PullToRefreshListView and a TextView. These are the same ids and
 * types as the info record tab binding, but the layout differs. inflate builds the layout and
 * passes its root to bind. bind resolves the three views by id and either returns a binding
 * holding them or throws for the first one it cannot find.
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

public final class LayoutInspectProjectTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KCalendarForTwoColorMarker kcCalendarYear;

  @NonNull
  public final PullToRefreshListView lstDefaultList;

  @NonNull
  public final TextView tvCalendarYear;

  private LayoutInspectProjectTabBinding(@NonNull LinearLayout rootView,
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
  public static LayoutInspectProjectTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInspectProjectTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root; parent must be non-null when attachToParent is
    // true, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_inspect_project_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInspectProjectTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the lookup that failed. If kc_calendar_year is
    // missing, for instance, the list and text view are never searched and the message names
    // kc_calendar_year.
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

      // Needs the layout root to be a LinearLayout, or the cast throws.
      return new LayoutInspectProjectTabBinding((LinearLayout) rootView, kcCalendarYear,
          lstDefaultList, tvCalendarYear);
    }
    // Reached only when a lookup broke out; a full match returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
