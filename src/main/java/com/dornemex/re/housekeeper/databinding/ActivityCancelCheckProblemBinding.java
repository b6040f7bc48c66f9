/*
 * Binds the activity_cancel_check_problem layout to typed final fields: a submit button with a
 * FrameLayout wrapper and a progress bar, a description field, and a RadioGroup with three reason
 * RadioButtons. Both inflate overloads end in bind. bind resolves eight children by ID in a fixed
 * order and fails with a NullPointerException naming the first one it cannot find. The root
 * LinearLayout is exposed twice, through getRoot and through lytParent.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityCancelCheckProblemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etDescription;

  /**
   * Always the same object as rootView; bind takes it from the root itself, not from an ID lookup.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final FrameLayout lytSubmit;

  @NonNull
  public final ProgressBar pbSubmit;

  @NonNull
  public final RadioButton rbCancelReason1;

  @NonNull
  public final RadioButton rbCancelReason2;

  @NonNull
  public final RadioButton rbCancelReason3;

  @NonNull
  public final RadioGroup rgUnDeliveryReason;

  private ActivityCancelCheckProblemBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSubmit, @NonNull EditText etDescription, @NonNull LinearLayout lytParent,
      @NonNull FrameLayout lytSubmit, @NonNull ProgressBar pbSubmit,
      @NonNull RadioButton rbCancelReason1, @NonNull RadioButton rbCancelReason2,
      @NonNull RadioButton rbCancelReason3, @NonNull RadioGroup rgUnDeliveryReason) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etDescription = etDescription;
    this.lytParent = lytParent;
    this.lytSubmit = lytSubmit;
    this.pbSubmit = pbSubmit;
    this.rbCancelReason1 = rbCancelReason1;
    this.rbCancelReason2 = rbCancelReason2;
    this.rbCancelReason3 = rbCancelReason3;
    this.rgUnDeliveryReason = rgUnDeliveryReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelCheckProblemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelCheckProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because with attachment it would return the parent
    // instead of the inflated root that bind needs. Attachment happens manually below.
    View root = inflater.inflate(R.layout.activity_cancel_check_problem, parent, false);
    if (attachToParent) {
      // parent must be non-null here whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelCheckProblemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Any null lookup jumps past the constructor call to the error code after this block. The
    // error therefore names only the first missing ID in the order below, for example btn_submit
    // even if et_description is also gone.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      // No null check is needed here, because this is the root itself. The cast runs only after
      // btn_submit and et_description are found. If the root is not a LinearLayout, those missing
      // IDs are reported before the ClassCastException this cast would throw.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.lyt_submit;
      FrameLayout lytSubmit = ViewBindings.findChildViewById(rootView, id);
      if (lytSubmit == null) {
        break missingId;
      }

      id = R.id.pb_submit;
      ProgressBar pbSubmit = ViewBindings.findChildViewById(rootView, id);
      if (pbSubmit == null) {
        break missingId;
      }

      // The three reason buttons are found from the root directly, not through rgUnDeliveryReason.
      // The group is looked up last, so a missing group is reported only after all three buttons
      // are found.
      id = R.id.rb_cancel_reason_1;
      RadioButton rbCancelReason1 = ViewBindings.findChildViewById(rootView, id);
      if (rbCancelReason1 == null) {
        break missingId;
      }

      id = R.id.rb_cancel_reason_2;
      RadioButton rbCancelReason2 = ViewBindings.findChildViewById(rootView, id);
      if (rbCancelReason2 == null) {
        break missingId;
      }

      id = R.id.rb_cancel_reason_3;
      RadioButton rbCancelReason3 = ViewBindings.findChildViewById(rootView, id);
      if (rbCancelReason3 == null) {
        break missingId;
      }

      id = R.id.rg_un_delivery_reason;
      RadioGroup rgUnDeliveryReason = ViewBindings.findChildViewById(rootView, id);
      if (rgUnDeliveryReason == null) {
        break missingId;
      }

      // The root is passed both as rootView and, through lytParent, as the same object again.
      return new ActivityCancelCheckProblemBinding((LinearLayout) rootView, btnSubmit, etDescription,
          lytParent, lytSubmit, pbSubmit, rbCancelReason1, rbCancelReason2, rbCancelReason3,
          rgUnDeliveryReason);
    }
    // Turns the ID that failed into its full resource name, in package:type/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
