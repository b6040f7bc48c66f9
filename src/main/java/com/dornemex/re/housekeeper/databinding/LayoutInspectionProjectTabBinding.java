/*
 * Holds typed references to the fifteen child views of the inspection project tab layout, plus its
 * LinearLayout root. Callers get an instance from inflate, which builds the tree from
 * R.layout.layout_inspection_project_tab and passes it to bind, or from bind directly on a tree
 * inflated elsewhere. bind finds every view by id before the constructor runs, so a finished
 * binding never holds a null field. A missing view instead ends in a NullPointerException that
 * names the first id not found.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.view_flow.ViewFlow;

/**
 * All view fields are public and final, set once in the private constructor, so callers read them
 * directly and cannot swap a view after binding.
 */
public final class LayoutInspectionProjectTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTabCutline;

  @NonNull
  public final LinearLayout lytAbnormalTop;

  @NonNull
  public final FrameLayout lytEmergencyRepair;

  @NonNull
  public final FrameLayout lytGeneralWarrantyRepair;

  @NonNull
  public final LinearLayout lytSubmitUserInfoTab1;

  @NonNull
  public final LinearLayout lytSubmitUserInfoTab2;

  @NonNull
  public final LinearLayout lytTabBg;

  @NonNull
  public final ProgressBar pbEmergencyRepair;

  @NonNull
  public final ProgressBar pbGeneralWarrantyRepair;

  @NonNull
  public final TextView tvAbnormalNum;

  @NonNull
  public final TextView tvEmergencyRepair;

  @NonNull
  public final TextView tvGeneralWarrantyRepair;

  @NonNull
  public final TextView tvSubmitUserInfoTab1;

  @NonNull
  public final TextView tvSubmitUserInfoTab2;

  /**
   * Looked up last in bind, so it is only reached after all fourteen earlier lookups succeeded.
   */
  @NonNull
  public final ViewFlow viewflow;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only once every
   * argument has been found non-null.
   */
  private LayoutInspectionProjectTabBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTabCutline, @NonNull LinearLayout lytAbnormalTop,
      @NonNull FrameLayout lytEmergencyRepair, @NonNull FrameLayout lytGeneralWarrantyRepair,
      @NonNull LinearLayout lytSubmitUserInfoTab1, @NonNull LinearLayout lytSubmitUserInfoTab2,
      @NonNull LinearLayout lytTabBg, @NonNull ProgressBar pbEmergencyRepair,
      @NonNull ProgressBar pbGeneralWarrantyRepair, @NonNull TextView tvAbnormalNum,
      @NonNull TextView tvEmergencyRepair, @NonNull TextView tvGeneralWarrantyRepair,
      @NonNull TextView tvSubmitUserInfoTab1, @NonNull TextView tvSubmitUserInfoTab2,
      @NonNull ViewFlow viewflow) {
    this.rootView = rootView;
    this.ivTabCutline = ivTabCutline;
    this.lytAbnormalTop = lytAbnormalTop;
    this.lytEmergencyRepair = lytEmergencyRepair;
    this.lytGeneralWarrantyRepair = lytGeneralWarrantyRepair;
    this.lytSubmitUserInfoTab1 = lytSubmitUserInfoTab1;
    this.lytSubmitUserInfoTab2 = lytSubmitUserInfoTab2;
    this.lytTabBg = lytTabBg;
    this.pbEmergencyRepair = pbEmergencyRepair;
    this.pbGeneralWarrantyRepair = pbGeneralWarrantyRepair;
    this.tvAbnormalNum = tvAbnormalNum;
    this.tvEmergencyRepair = tvEmergencyRepair;
    this.tvGeneralWarrantyRepair = tvGeneralWarrantyRepair;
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
  public static LayoutInspectionProjectTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root comes back detached and gets no layout params from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInspectionProjectTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here;
    // attaching happens through addView below. A true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_inspection_project_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same root whether or not it was attached, so the binding's fields are the
    // views now inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutInspectionProjectTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks to the single throw after this block; reaching the return inside
    // means all fifteen lookups succeeded.
    missingId: {
      // id is set before each lookup so that after a break it still holds the failing id. Example:
      // if lyt_tab_bg is absent, the six earlier lookups pass, id is R.id.lyt_tab_bg at the break,
      // and the message names that view.
      id = R.id.iv_tab_cutline;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the id; a view with the id but another type fails the implied cast with
      // ClassCastException.
      ImageView ivTabCutline = ViewBindings.findChildViewById(rootView, id);
      if (ivTabCutline == null) {
        break missingId;
      }

      id = R.id.lyt_abnormal_top;
      LinearLayout lytAbnormalTop = ViewBindings.findChildViewById(rootView, id);
      if (lytAbnormalTop == null) {
        break missingId;
      }

      id = R.id.lyt_emergency_repair;
      FrameLayout lytEmergencyRepair = ViewBindings.findChildViewById(rootView, id);
      if (lytEmergencyRepair == null) {
        break missingId;
      }

      id = R.id.lyt_general_warranty_repair;
      FrameLayout lytGeneralWarrantyRepair = ViewBindings.findChildViewById(rootView, id);
      if (lytGeneralWarrantyRepair == null) {
        break missingId;
      }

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

      id = R.id.pb_emergency_repair;
      ProgressBar pbEmergencyRepair = ViewBindings.findChildViewById(rootView, id);
      if (pbEmergencyRepair == null) {
        break missingId;
      }

      id = R.id.pb_general_warranty_repair;
      ProgressBar pbGeneralWarrantyRepair = ViewBindings.findChildViewById(rootView, id);
      if (pbGeneralWarrantyRepair == null) {
        break missingId;
      }

      id = R.id.tv_abnormal_num;
      TextView tvAbnormalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAbnormalNum == null) {
        break missingId;
      }

      id = R.id.tv_emergency_repair;
      TextView tvEmergencyRepair = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyRepair == null) {
        break missingId;
      }

      id = R.id.tv_general_warranty_repair;
      TextView tvGeneralWarrantyRepair = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralWarrantyRepair == null) {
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

      id = R.id.viewflow;
      ViewFlow viewflow = ViewBindings.findChildViewById(rootView, id);
      if (viewflow == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new LayoutInspectionProjectTabBinding((LinearLayout) rootView, ivTabCutline,
          lytAbnormalTop, lytEmergencyRepair, lytGeneralWarrantyRepair, lytSubmitUserInfoTab1,
          lytSubmitUserInfoTab2, lytTabBg, pbEmergencyRepair, pbGeneralWarrantyRepair,
          tvAbnormalNum, tvEmergencyRepair, tvGeneralWarrantyRepair, tvSubmitUserInfoTab1,
          tvSubmitUserInfoTab2, viewflow);
    }
    // Turns the int id into a readable name for the message, such as
    // "com.dornemex.re.housekeeper:id/lyt_tab_bg".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because lookups after a failed one never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
