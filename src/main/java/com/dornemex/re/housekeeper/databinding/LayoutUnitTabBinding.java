/*
 * Binds the layout_unit_tab layout, rooted at a LinearLayout, to typed fields for its buttons,
 * pull-to-refresh list, submit frame, progress bar and an embedded edit bar. inflate creates the
 * tree and passes it to bind. bind looks up each ID in turn, wraps the edit bar's view in its own
 * LayoutEditOperationBarBinding, and builds the instance through the private constructor. A
 * missing view ends binding with a NullPointerException naming its resource ID, so a partly bound
 * object is never returned.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

public final class LayoutUnitTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGenerateElectricity;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final PullToRefreshListView lstDefaultList;

  /**
   * Held as a nested binding rather than a plain View, so the edit bar's own children are reached
   * through this field's fields.
   */
  @NonNull
  public final LayoutEditOperationBarBinding lytEditBar;

  /**
   * This is the same object as the root returned by getRoot, because bind takes it from rootView
   * directly.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final FrameLayout lytSubmit;

  @NonNull
  public final ProgressBar pbSubmit;

  private LayoutUnitTabBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGenerateElectricity, @NonNull Button btnSubmit,
      @NonNull PullToRefreshListView lstDefaultList,
      @NonNull LayoutEditOperationBarBinding lytEditBar, @NonNull LinearLayout lytParent,
      @NonNull FrameLayout lytSubmit, @NonNull ProgressBar pbSubmit) {
    this.rootView = rootView;
    this.btnGenerateElectricity = btnGenerateElectricity;
    this.btnSubmit = btnSubmit;
    this.lstDefaultList = lstDefaultList;
    this.lytEditBar = lytEditBar;
    this.lytParent = lytParent;
    this.lytSubmit = lytSubmit;
    this.pbSubmit = pbSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnitTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnitTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and added below only when asked, so a null parent is
    // allowed only while attachToParent is false.
    View root = inflater.inflate(R.layout.layout_unit_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnitTabBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress. For example, if lst_default_list is absent, the first two
    // lookups succeed, id is left at R.id.lst_default_list, and the exception names that resource.
    missingId: {
      id = R.id.btn_generate_electricity;
      Button btnGenerateElectricity = ViewBindings.findChildViewById(rootView, R.id.btn_generate_electricity);
      if (btnGenerateElectricity == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, R.id.btn_submit);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.lst_default_list;
      PullToRefreshListView lstDefaultList = ViewBindings.findChildViewById(rootView, R.id.lst_default_list);
      if (lstDefaultList == null) {
        break missingId;
      }

      id = R.id.lyt_edit_bar;
      View lytEditBar = ViewBindings.findChildViewById(rootView, R.id.lyt_edit_bar);
      if (lytEditBar == null) {
        break missingId;
      }
      // The found view is handed to the nested bind, which resolves the edit bar's children
      // beneath it.
      LayoutEditOperationBarBinding binding_lytEditBar = LayoutEditOperationBarBinding.bind(lytEditBar);

      // No lookup or id update is needed here, because lytParent is the root itself. A root that
      // is not a LinearLayout fails at this cast with ClassCastException.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.lyt_submit;
      FrameLayout lytSubmit = ViewBindings.findChildViewById(rootView, R.id.lyt_submit);
      if (lytSubmit == null) {
        break missingId;
      }

      id = R.id.pb_submit;
      ProgressBar pbSubmit = ViewBindings.findChildViewById(rootView, R.id.pb_submit);
      if (pbSubmit == null) {
        break missingId;
      }

      return new LayoutUnitTabBinding((LinearLayout) rootView, btnGenerateElectricity, btnSubmit,
          lstDefaultList, binding_lytEditBar, lytParent, lytSubmit, pbSubmit);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
