/*
 * Binds the fault type row layout, a LinearLayout holding one fault name text, so callers read
 * that text view from a field instead of looking it up. inflate builds the layout and hands its
 * root to bind, which checks the single child and throws if it is absent.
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

public final class ItemFaultTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFaultName;

  private ItemFaultTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFaultName) {
    this.rootView = rootView;
    this.tvFaultName = tvFaultName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaultTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaultTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attachToParent true, a null parent would
    // fail at addView.
    View root = inflater.inflate(R.layout.item_fault_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaultTypeBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // With one lookup, the only way out through break is a missing tv_fault_name, which is then
    // named in the exception.
    missingId: {
      id = R.id.tv_fault_name;
      TextView tvFaultName = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultName == null) {
        break missingId;
      }

      return new ItemFaultTypeBinding((LinearLayout) rootView, tvFaultName);
    }
    // getResourceName turns the int ID into its full resource name for the message, so the error
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
