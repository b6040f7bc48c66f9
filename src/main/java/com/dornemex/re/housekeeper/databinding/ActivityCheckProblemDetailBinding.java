/*
 * Binds the activity_check_problem_detail layout to typed fields so callers reach its views
 * without their own findViewById calls. The inflate methods create the view tree from the layout
 * resource and hand it to bind. bind looks up each required child by id, wraps the included
 * lyt_data view in its own nested binding and passes everything to the private constructor. bind
 * fails fast: the first id it cannot find is turned into its resource name and thrown as a
 * NullPointerException, so a returned instance has every field set. Instances hold only view
 * references and no other state.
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

/**
 * Every field is final and set only in the private constructor, which only bind calls.
 */
public final class ActivityCheckProblemDetailBinding implements ViewBinding {
  /**
   * The same LinearLayout object as lytParent; bind casts the passed root view to LinearLayout for
   * both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * One Button, FrameLayout and ProgressBar per action (cancel, pass, quick service, return)
   * follow; the binding only stores them and changes no state on them.
   */
  @NonNull
  public final Button btnCancelCheckProblem;

  @NonNull
  public final Button btnPassCheckProblem;

  @NonNull
  public final Button btnQuickServiceCheckProblem;

  @NonNull
  public final Button btnReturnCheckProblem;

  @NonNull
  public final FrameLayout lytCancelCheckProblem;

  /**
   * Holds the binding of the included lyt_data view, not the View itself, so its inner views are
   * reached through this nested binding.
   */
  @NonNull
  public final LayoutCheckProblemDetailTabBinding lytData;

  /**
   * Not found by id: bind uses the root view itself here.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final FrameLayout lytPassCheckProblem;

  @NonNull
  public final FrameLayout lytQuickServiceCheckProblem;

  @NonNull
  public final FrameLayout lytReturnCheckProblem;

  @NonNull
  public final ProgressBar pbCancelCheckProblem;

  @NonNull
  public final ProgressBar pbPassCheckProblem;

  @NonNull
  public final ProgressBar pbQuickServiceCheckProblem;

  @NonNull
  public final ProgressBar pbReturnCheckProblem;

  private ActivityCheckProblemDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancelCheckProblem, @NonNull Button btnPassCheckProblem,
      @NonNull Button btnQuickServiceCheckProblem, @NonNull Button btnReturnCheckProblem,
      @NonNull FrameLayout lytCancelCheckProblem, @NonNull LayoutCheckProblemDetailTabBinding lytData,
      @NonNull LinearLayout lytParent, @NonNull FrameLayout lytPassCheckProblem,
      @NonNull FrameLayout lytQuickServiceCheckProblem, @NonNull FrameLayout lytReturnCheckProblem,
      @NonNull ProgressBar pbCancelCheckProblem, @NonNull ProgressBar pbPassCheckProblem,
      @NonNull ProgressBar pbQuickServiceCheckProblem, @NonNull ProgressBar pbReturnCheckProblem) {
    this.rootView = rootView;
    this.btnCancelCheckProblem = btnCancelCheckProblem;
    this.btnPassCheckProblem = btnPassCheckProblem;
    this.btnQuickServiceCheckProblem = btnQuickServiceCheckProblem;
    this.btnReturnCheckProblem = btnReturnCheckProblem;
    this.lytCancelCheckProblem = lytCancelCheckProblem;
    this.lytData = lytData;
    this.lytParent = lytParent;
    this.lytPassCheckProblem = lytPassCheckProblem;
    this.lytQuickServiceCheckProblem = lytQuickServiceCheckProblem;
    this.lytReturnCheckProblem = lytReturnCheckProblem;
    this.pbCancelCheckProblem = pbCancelCheckProblem;
    this.pbPassCheckProblem = pbPassCheckProblem;
    this.pbQuickServiceCheckProblem = pbQuickServiceCheckProblem;
    this.pbReturnCheckProblem = pbReturnCheckProblem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the layout params declared on the root in the XML are not applied, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityCheckProblemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckProblemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but with attach false, so parent can supply layout params; addView
    // then attaches only when asked. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_check_problem_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckProblemDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Any break jumps past the return to the throw below, with id still holding the lookup that
    // failed. Lookups run in field-name order, so when several views are missing only the first in
    // that order is reported.
    missingId: {
      id = R.id.btn_cancel_check_problem;
      Button btnCancelCheckProblem = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelCheckProblem == null) {
        break missingId;
      }

      id = R.id.btn_pass_check_problem;
      Button btnPassCheckProblem = ViewBindings.findChildViewById(rootView, id);
      if (btnPassCheckProblem == null) {
        break missingId;
      }

      id = R.id.btn_quick_service_check_problem;
      Button btnQuickServiceCheckProblem = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickServiceCheckProblem == null) {
        break missingId;
      }

      id = R.id.btn_return_check_problem;
      Button btnReturnCheckProblem = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnCheckProblem == null) {
        break missingId;
      }

      id = R.id.lyt_cancel_check_problem;
      FrameLayout lytCancelCheckProblem = ViewBindings.findChildViewById(rootView, id);
      if (lytCancelCheckProblem == null) {
        break missingId;
      }

      id = R.id.lyt_data;
      // Typed as View because only its presence is checked here; the included layout's contents
      // are bound by LayoutCheckProblemDetailTabBinding.bind on the next line.
      View lytData = ViewBindings.findChildViewById(rootView, id);
      if (lytData == null) {
        break missingId;
      }
      LayoutCheckProblemDetailTabBinding binding_lytData = LayoutCheckProblemDetailTabBinding.bind(lytData);

      // The root is cast rather than searched for; a root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.lyt_pass_check_problem;
      FrameLayout lytPassCheckProblem = ViewBindings.findChildViewById(rootView, id);
      if (lytPassCheckProblem == null) {
        break missingId;
      }

      id = R.id.lyt_quick_service_check_problem;
      FrameLayout lytQuickServiceCheckProblem = ViewBindings.findChildViewById(rootView, id);
      if (lytQuickServiceCheckProblem == null) {
        break missingId;
      }

      id = R.id.lyt_return_check_problem;
      FrameLayout lytReturnCheckProblem = ViewBindings.findChildViewById(rootView, id);
      if (lytReturnCheckProblem == null) {
        break missingId;
      }

      id = R.id.pb_cancel_check_problem;
      ProgressBar pbCancelCheckProblem = ViewBindings.findChildViewById(rootView, id);
      if (pbCancelCheckProblem == null) {
        break missingId;
      }

      id = R.id.pb_pass_check_problem;
      ProgressBar pbPassCheckProblem = ViewBindings.findChildViewById(rootView, id);
      if (pbPassCheckProblem == null) {
        break missingId;
      }

      id = R.id.pb_quick_service_check_problem;
      ProgressBar pbQuickServiceCheckProblem = ViewBindings.findChildViewById(rootView, id);
      if (pbQuickServiceCheckProblem == null) {
        break missingId;
      }

      id = R.id.pb_return_check_problem;
      ProgressBar pbReturnCheckProblem = ViewBindings.findChildViewById(rootView, id);
      if (pbReturnCheckProblem == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded, so no field is null.
      return new ActivityCheckProblemDetailBinding((LinearLayout) rootView, btnCancelCheckProblem,
          btnPassCheckProblem, btnQuickServiceCheckProblem, btnReturnCheckProblem,
          lytCancelCheckProblem, binding_lytData, lytParent, lytPassCheckProblem,
          lytQuickServiceCheckProblem, lytReturnCheckProblem, pbCancelCheckProblem, pbPassCheckProblem,
          pbQuickServiceCheckProblem, pbReturnCheckProblem);
    }
    // Example: if btn_pass_check_problem were absent, id would still equal
    // R.id.btn_pass_check_problem and the message would end with a name of the form
    // package:id/btn_pass_check_problem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
