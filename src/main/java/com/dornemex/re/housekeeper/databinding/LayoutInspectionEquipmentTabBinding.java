/*
 * Binds R.layout.layout_inspection_equipment_tab. Its LinearLayout root contains four
 * LinearLayouts and four TextViews numbered 1 to 4, a lytTabBg LinearLayout and a ViewFlow. The
 * inflate overloads build the layout detached, add it to parent on request and pass the root to
 * bind. bind resolves all ten children by id in a fixed order and constructs the binding only when
 * each one is found; the first missing view ends the search with a NullPointerException naming its
 * id. Callers then reach the views through the final public fields and the root through getRoot.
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
import com.dornemex.re.housekeeper.widget.view_flow.ViewFlow;

/**
 * Holds ten child view references plus the root; none can be null once built, because bind checks
 * each one before the private constructor runs.
 */
public final class LayoutInspectionEquipmentTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytSubmitUserInfoTab1;

  @NonNull
  public final LinearLayout lytSubmitUserInfoTab2;

  @NonNull
  public final LinearLayout lytSubmitUserInfoTab3;

  @NonNull
  public final LinearLayout lytSubmitUserInfoTab4;

  @NonNull
  public final LinearLayout lytTabBg;

  @NonNull
  public final TextView tvSubmitUserInfoTab1;

  @NonNull
  public final TextView tvSubmitUserInfoTab2;

  @NonNull
  public final TextView tvSubmitUserInfoTab3;

  @NonNull
  public final TextView tvSubmitUserInfoTab4;

  @NonNull
  public final ViewFlow viewflow;

  /**
   * Argument order must match the call in bind: the four lyt tabs, lytTabBg, the four tv tabs,
   * then viewflow. Views of the same type sit next to each other, so a reordering would swap them
   * without any compile error.
   */
  private LayoutInspectionEquipmentTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytSubmitUserInfoTab1, @NonNull LinearLayout lytSubmitUserInfoTab2,
      @NonNull LinearLayout lytSubmitUserInfoTab3, @NonNull LinearLayout lytSubmitUserInfoTab4,
      @NonNull LinearLayout lytTabBg, @NonNull TextView tvSubmitUserInfoTab1,
      @NonNull TextView tvSubmitUserInfoTab2, @NonNull TextView tvSubmitUserInfoTab3,
      @NonNull TextView tvSubmitUserInfoTab4, @NonNull ViewFlow viewflow) {
    this.rootView = rootView;
    this.lytSubmitUserInfoTab1 = lytSubmitUserInfoTab1;
    this.lytSubmitUserInfoTab2 = lytSubmitUserInfoTab2;
    this.lytSubmitUserInfoTab3 = lytSubmitUserInfoTab3;
    this.lytSubmitUserInfoTab4 = lytSubmitUserInfoTab4;
    this.lytTabBg = lytTabBg;
    this.tvSubmitUserInfoTab1 = tvSubmitUserInfoTab1;
    this.tvSubmitUserInfoTab2 = tvSubmitUserInfoTab2;
    this.tvSubmitUserInfoTab3 = tvSubmitUserInfoTab3;
    this.tvSubmitUserInfoTab4 = tvSubmitUserInfoTab4;
    this.viewflow = viewflow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInspectionEquipmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, no layout params are made for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInspectionEquipmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root for bind; addView below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_inspection_equipment_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInspectionEquipmentTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves the block with id set to the view just tried. For instance, if the four
    // lyt tab layouts and lytTabBg are found but tv_submit_user_info_tab_1 is not, id is
    // R.id.tv_submit_user_info_tab_1 and tabs 2 to 4 and viewflow are never searched.
    missingId: {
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

      id = R.id.lyt_submit_user_info_tab_3;
      LinearLayout lytSubmitUserInfoTab3 = ViewBindings.findChildViewById(rootView, id);
      if (lytSubmitUserInfoTab3 == null) {
        break missingId;
      }

      id = R.id.lyt_submit_user_info_tab_4;
      LinearLayout lytSubmitUserInfoTab4 = ViewBindings.findChildViewById(rootView, id);
      if (lytSubmitUserInfoTab4 == null) {
        break missingId;
      }

      id = R.id.lyt_tab_bg;
      LinearLayout lytTabBg = ViewBindings.findChildViewById(rootView, id);
      if (lytTabBg == null) {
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

      id = R.id.tv_submit_user_info_tab_3;
      TextView tvSubmitUserInfoTab3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitUserInfoTab3 == null) {
        break missingId;
      }

      id = R.id.tv_submit_user_info_tab_4;
      TextView tvSubmitUserInfoTab4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitUserInfoTab4 == null) {
        break missingId;
      }

      id = R.id.viewflow;
      // The lookup is generic, so if the view with this id is of another class, the assignment
      // fails with ClassCastException rather than yielding null.
      ViewFlow viewflow = ViewBindings.findChildViewById(rootView, id);
      if (viewflow == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new LayoutInspectionEquipmentTabBinding((LinearLayout) rootView, lytSubmitUserInfoTab1,
          lytSubmitUserInfoTab2, lytSubmitUserInfoTab3, lytSubmitUserInfoTab4, lytTabBg,
          tvSubmitUserInfoTab1, tvSubmitUserInfoTab2, tvSubmitUserInfoTab3, tvSubmitUserInfoTab4,
          viewflow);
    }
    // Reached only via a break. getResourceName turns the recorded id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
