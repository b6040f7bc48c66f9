/*
 * Binds the maintenance equipment tab layout: a LinearLayout root with a calendar widget, two tab
 * LinearLayouts with matching TextViews, a tab background, a year TextView and a ViewFlow. inflate
 * builds the tree from R.layout.layout_maintenance_equipment_tab and passes it to bind. bind runs
 * eight lookups in field order and builds the binding only when all succeed. Otherwise it throws a
 * NullPointerException naming the first missing id.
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
import com.dornemex.re.housekeeper.widget.calendar.KCalendarForTwoColorMarker;
import com.dornemex.re.housekeeper.widget.view_flow.ViewFlow;

/**
 * Instances are built only through bind, so all eight view fields are non-null.
 */
public final class LayoutMaintenanceEquipmentTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id like the others; a view with this id but another class fails the implied cast with
   * ClassCastException.
   */
  @NonNull
  public final KCalendarForTwoColorMarker kcCalendarYear;

  /**
   * LayoutInspectionProjectTabBinding uses the same R.id values for its tab views; each binding
   * searches only under its own root, so they do not clash.
   */
  @NonNull
  public final LinearLayout lytSubmitUserInfoTab1;

  @NonNull
  public final LinearLayout lytSubmitUserInfoTab2;

  @NonNull
  public final LinearLayout lytTabBg;

  @NonNull
  public final TextView tvCalendarYear;

  @NonNull
  public final TextView tvSubmitUserInfoTab1;

  @NonNull
  public final TextView tvSubmitUserInfoTab2;

  @NonNull
  public final ViewFlow viewflow;

  /**
   * Private; bind calls it only after every argument has been checked non-null.
   */
  private LayoutMaintenanceEquipmentTabBinding(@NonNull LinearLayout rootView,
      @NonNull KCalendarForTwoColorMarker kcCalendarYear,
      @NonNull LinearLayout lytSubmitUserInfoTab1, @NonNull LinearLayout lytSubmitUserInfoTab2,
      @NonNull LinearLayout lytTabBg, @NonNull TextView tvCalendarYear,
      @NonNull TextView tvSubmitUserInfoTab1, @NonNull TextView tvSubmitUserInfoTab2,
      @NonNull ViewFlow viewflow) {
    this.rootView = rootView;
    this.kcCalendarYear = kcCalendarYear;
    this.lytSubmitUserInfoTab1 = lytSubmitUserInfoTab1;
    this.lytSubmitUserInfoTab2 = lytSubmitUserInfoTab2;
    this.lytTabBg = lytTabBg;
    this.tvCalendarYear = tvCalendarYear;
    this.tvSubmitUserInfoTab1 = tvSubmitUserInfoTab1;
    this.tvSubmitUserInfoTab2 = tvSubmitUserInfoTab2;
    this.viewflow = viewflow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMaintenanceEquipmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMaintenanceEquipmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_maintenance_equipment_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMaintenanceEquipmentTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The calendar is looked up first, so its absence is reported before any tab view is
      // checked.
      id = R.id.kc_calendar_year;
      KCalendarForTwoColorMarker kcCalendarYear = ViewBindings.findChildViewById(rootView, id);
      if (kcCalendarYear == null) {
        break missingId;
      }

      // id is reassigned before each lookup so that a break leaves the failing id in it.
      id = R.id.lyt_submit_user_info_tab_1;
      LinearLayout lytSubmitUserInfoTab1 = ViewBindings.findChildViewById(rootView, id);
      if (lytSubmitUserInfoTab1 == null) {
        break missingId;
      }

      id = R.id.lyt_submit_user_info_tab_2;
      LinearLayout lytSubmitUserInfoTab2 = ViewBindings.findChildViewById(rootView, id);
      if (lytSubmitUserInfoTab2 == null) {
        break missingId;
      }

      id = R.id.lyt_tab_bg;
      LinearLayout lytTabBg = ViewBindings.findChildViewById(rootView, id);
      if (lytTabBg == null) {
        break missingId;
      }

      id = R.id.tv_calendar_year;
      TextView tvCalendarYear = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarYear == null) {
        break missingId;
      }

      id = R.id.tv_submit_user_info_tab_1;
      TextView tvSubmitUserInfoTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitUserInfoTab1 == null) {
        break missingId;
      }

      id = R.id.tv_submit_user_info_tab_2;
      TextView tvSubmitUserInfoTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitUserInfoTab2 == null) {
        break missingId;
      }

      // Last lookup: when it fails, the message names viewflow even though the seven earlier views
      // were found.
      id = R.id.viewflow;
      ViewFlow viewflow = ViewBindings.findChildViewById(rootView, id);
      if (viewflow == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this throws ClassCastException after all lookups have
      // passed.
      return new LayoutMaintenanceEquipmentTabBinding((LinearLayout) rootView, kcCalendarYear,
          lytSubmitUserInfoTab1, lytSubmitUserInfoTab2, lytTabBg, tvCalendarYear,
          tvSubmitUserInfoTab1, tvSubmitUserInfoTab2, viewflow);
    }
    // Turns the int id into a readable name, such as
    // "com.dornemex.re.housekeeper:id/tv_calendar_year".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, since later lookups never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
