/*
 * Turns the activity_not_accept_room layout into typed fields. inflate expands the layout, bind
 * finds each required child by id, and the private constructor stores the results. Callers then
 * reach the submit button, the description field, the progress bar and the radio group with its
 * three reason buttons without further lookups. A binding exists only if every looked-up view was
 * found; otherwise bind throws before constructing one.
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

public final class ActivityNotAcceptRoomBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes this same object as lytParent too.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etDescription;

  /**
   * Not a separate child: this is the root view itself, cast to LinearLayout in bind.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final FrameLayout lytSubmit;

  @NonNull
  public final ProgressBar pbSubmit;

  @NonNull
  public final RadioButton rbUnDeliveryReason1;

  @NonNull
  public final RadioButton rbUnDeliveryReason2;

  @NonNull
  public final RadioButton rbUnDeliveryReason3;

  @NonNull
  public final RadioGroup rgUnDeliveryReason;

  private ActivityNotAcceptRoomBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etDescription, @NonNull LinearLayout lytParent,
      @NonNull FrameLayout lytSubmit, @NonNull ProgressBar pbSubmit,
      @NonNull RadioButton rbUnDeliveryReason1, @NonNull RadioButton rbUnDeliveryReason2,
      @NonNull RadioButton rbUnDeliveryReason3, @NonNull RadioGroup rgUnDeliveryReason) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etDescription = etDescription;
    this.lytParent = lytParent;
    this.lytSubmit = lytSubmit;
    this.pbSubmit = pbSubmit;
    this.rbUnDeliveryReason1 = rbUnDeliveryReason1;
    this.rbUnDeliveryReason2 = rbUnDeliveryReason2;
    this.rbUnDeliveryReason3 = rbUnDeliveryReason3;
    this.rgUnDeliveryReason = rgUnDeliveryReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotAcceptRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotAcceptRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater build layout params for parent while
    // keeping the view detached. The explicit addView below then attaches it, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_not_accept_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotAcceptRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the failing id. The
    // label and the later String share the name missingId without clashing, since Java keeps
    // labels in a separate namespace. Lookups stop at the first missing view, so only that one is
    // reported.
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

      // The root is cast, not looked up, so a root of another class throws ClassCastException
      // here, after the first two lookups have passed.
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

      id = R.id.rb_un_delivery_reason_1;
      RadioButton rbUnDeliveryReason1 = ViewBindings.findChildViewById(rootView, id);
      if (rbUnDeliveryReason1 == null) {
        break missingId;
      }

      id = R.id.rb_un_delivery_reason_2;
      RadioButton rbUnDeliveryReason2 = ViewBindings.findChildViewById(rootView, id);
      if (rbUnDeliveryReason2 == null) {
        break missingId;
      }

      id = R.id.rb_un_delivery_reason_3;
      RadioButton rbUnDeliveryReason3 = ViewBindings.findChildViewById(rootView, id);
      if (rbUnDeliveryReason3 == null) {
        break missingId;
      }

      id = R.id.rg_un_delivery_reason;
      RadioGroup rgUnDeliveryReason = ViewBindings.findChildViewById(rootView, id);
      if (rgUnDeliveryReason == null) {
        break missingId;
      }

      return new ActivityNotAcceptRoomBinding((LinearLayout) rootView, btnSubmit, etDescription,
          lytParent, lytSubmit, pbSubmit, rbUnDeliveryReason1, rbUnDeliveryReason2,
          rbUnDeliveryReason3, rgUnDeliveryReason);
    }
    // Turns the numeric id into its package:type/entry resource name. For example, if only
    // rg_un_delivery_reason is absent, the other seven lookups pass and the message ends with
    // id/rg_un_delivery_reason.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
