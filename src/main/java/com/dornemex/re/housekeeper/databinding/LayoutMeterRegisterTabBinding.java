/*
 * Binds the meter register tab layout: a LinearLayout root with an ImageView, an included unit bar
 * and a ViewFlow. inflate builds the tree from R.layout.layout_meter_register_tab and passes it to
 * bind. bind wraps the included unit bar's root in its own LayoutDealUnitBarBinding, nesting one
 * binding inside this one.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.view_flow.ViewFlow;

public final class LayoutMeterRegisterTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUnitBar;

  /**
   * Holds a nested binding, not a view; the unit bar's views are reached through it.
   */
  @NonNull
  public final LayoutDealUnitBarBinding lytUnitBar;

  @NonNull
  public final ViewFlow viewflow;

  private LayoutMeterRegisterTabBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivUnitBar, @NonNull LayoutDealUnitBarBinding lytUnitBar,
      @NonNull ViewFlow viewflow) {
    this.rootView = rootView;
    this.ivUnitBar = ivUnitBar;
    this.lytUnitBar = lytUnitBar;
    this.viewflow = viewflow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeterRegisterTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeterRegisterTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_meter_register_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeterRegisterTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Checked first, so its absence is reported before the unit bar or ViewFlow is looked up.
      id = R.id.iv_unit_bar;
      ImageView ivUnitBar = ViewBindings.findChildViewById(rootView, id);
      if (ivUnitBar == null) {
        break missingId;
      }

      id = R.id.lyt_unit_bar;
      // Typed as a plain View because it is only handed on to the nested bind.
      View lytUnitBar = ViewBindings.findChildViewById(rootView, id);
      if (lytUnitBar == null) {
        break missingId;
      }
      // The null check above runs first, so this bind only ever receives a found view; anything it
      // throws propagates and viewflow is never looked up.
      LayoutDealUnitBarBinding binding_lytUnitBar = LayoutDealUnitBarBinding.bind(lytUnitBar);

      // id is reassigned after the nested bind, so a missing viewflow is reported by its own id.
      id = R.id.viewflow;
      ViewFlow viewflow = ViewBindings.findChildViewById(rootView, id);
      if (viewflow == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this throws ClassCastException.
      return new LayoutMeterRegisterTabBinding((LinearLayout) rootView, ivUnitBar,
          binding_lytUnitBar, viewflow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id names iv_unit_bar, lyt_unit_bar or viewflow, whichever lookup returned null first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
