/*
 * Binds a row with a check box and a text label inside a LinearLayout, giving typed fields for
 * both. Callers inflate the layout or pass an existing root to bind. bind resolves the check box
 * first, then the text, and throws on the first absent view, so no binding with a null field is
 * ever returned.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemHandlerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The checked state is kept by this view itself; the binding stores no copy of it.
   */
  @NonNull
  public final CheckBox cbItemHandler;

  @NonNull
  public final TextView tvItemHandler;

  private ItemHandlerBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbItemHandler,
      @NonNull TextView tvItemHandler) {
    this.rootView = rootView;
    this.cbItemHandler = cbItemHandler;
    this.tvItemHandler = tvItemHandler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHandlerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached; the caller can add getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHandlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, and adding the view afterwards keeps bind's
    // input the row root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_handler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHandlerBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cb_item_handler;
      CheckBox cbItemHandler = ViewBindings.findChildViewById(rootView, id);
      if (cbItemHandler == null) {
        break missingId;
      }

      id = R.id.tv_item_handler;
      TextView tvItemHandler = ViewBindings.findChildViewById(rootView, id);
      if (tvItemHandler == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so every field is non-null.
      return new ItemHandlerBinding((LinearLayout) rootView, cbItemHandler, tvItemHandler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
