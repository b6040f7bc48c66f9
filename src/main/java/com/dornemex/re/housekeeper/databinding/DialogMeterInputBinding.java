/*
 * Binds a LinearLayout-rooted layout to typed fields, including an included layout that is exposed
 * as its own ItemMeterListBinding. bind takes the root as the container field, then looks up six
 * more views in field order. The meter_content view is passed to ItemMeterListBinding.bind before
 * the button lookups run. bind either returns a fully populated holder or throws naming the first
 * absent id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.CustomPwdWidget;

public final class DialogMeterInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout containerBtn;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CustomPwdWidget etMeterInput;

  @NonNull
  public final FrameLayout flInput;

  /**
   * Held as a nested binding rather than a View, so callers reach the included layout's children
   * through this field.
   */
  @NonNull
  public final ItemMeterListBinding meterContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private, so bind is the only place that fills these fields.
   */
  private DialogMeterInputBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ConstraintLayout containerBtn, @NonNull LinearLayout content,
      @NonNull CustomPwdWidget etMeterInput, @NonNull FrameLayout flInput,
      @NonNull ItemMeterListBinding meterContent, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.container = container;
    this.containerBtn = containerBtn;
    this.content = content;
    this.etMeterInput = etMeterInput;
    this.flInput = flInput;
    this.meterContent = meterContent;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, giving a detached root.
   */
  @NonNull
  public static DialogMeterInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeterInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout root, whose type is then fixed by the
    // cast in bind.
    View root = inflater.inflate(R.layout.dialog_meter_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeterInputBinding bind(@NonNull View rootView) {
    int id;
    // The container cast sits ahead of every lookup. A root that is not a LinearLayout therefore
    // throws ClassCastException before any child is checked.
    missingId: {
      // The root layout itself is the "container" view.
      LinearLayout container = (LinearLayout) rootView;

      // From here each lookup records its id before searching. If fl_input is absent, id equals
      // R.id.fl_input at the break, and meter_content and both TextViews are never looked up.
      id = R.id.container_btn;
      ConstraintLayout containerBtn = ViewBindings.findChildViewById(rootView, id);
      if (containerBtn == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.et_meter_input;
      CustomPwdWidget etMeterInput = ViewBindings.findChildViewById(rootView, id);
      if (etMeterInput == null) {
        break missingId;
      }

      id = R.id.fl_input;
      FrameLayout flInput = ViewBindings.findChildViewById(rootView, id);
      if (flInput == null) {
        break missingId;
      }

      id = R.id.meter_content;
      View meterContent = ViewBindings.findChildViewById(rootView, id);
      if (meterContent == null) {
        break missingId;
      }
      // The found view goes to ItemMeterListBinding.bind before tv_cancel is looked up. Whatever
      // that call does with the view runs before the remaining checks here.
      ItemMeterListBinding binding_meterContent = ItemMeterListBinding.bind(meterContent);

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root is cast again here and passed alongside container, so the holder stores two
      // references to the same view.
      return new DialogMeterInputBinding((LinearLayout) rootView, container, containerBtn, content,
          etMeterInput, flInput, binding_meterContent, tvCancel, tvConfirm);
    }
    // Names the id recorded at the break. A failure inside ItemMeterListBinding.bind does not pass
    // through this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
