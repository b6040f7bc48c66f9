/*
 * Gives typed access to the ConstraintLayout root and five TextViews of the item_work_toolbar
 * layout. The inflate overloads inflate that layout and pass the new root to bind; bind can also
 * be called on a view that was inflated elsewhere. bind looks up each child by ID and either
 * builds the binding or throws an exception naming the first ID it could not find.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemWorkToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvOpenDoor;

  @NonNull
  public final TextView tvOrderCount;

  @NonNull
  public final TextView tvOrderReceiving;

  @NonNull
  public final TextView tvOrderSnatching;

  @NonNull
  public final TextView tvScan;

  /**
   * Private, so every instance comes from bind, which has already checked that every view is
   * non-null.
   */
  private ItemWorkToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvOpenDoor,
      @NonNull TextView tvOrderCount, @NonNull TextView tvOrderReceiving,
      @NonNull TextView tvOrderSnatching, @NonNull TextView tvScan) {
    this.rootView = rootView;
    this.tvOpenDoor = tvOpenDoor;
    this.tvOrderCount = tvOrderCount;
    this.tvOrderReceiving = tvOrderReceiving;
    this.tvOrderSnatching = tvOrderSnatching;
    this.tvScan = tvScan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any parent, so the caller must add getRoot() to a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, so a non-null parent
    // still supplies the root's layout params; the root is then added by hand. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_work_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up, so a break leaves id holding the view that was
    // missing. Example: tv_open_door found, tv_order_count absent, breaks with id =
    // R.id.tv_order_count, even if tv_scan is also absent.
    missingId: {
      id = R.id.tv_open_door;
      TextView tvOpenDoor = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenDoor == null) {
        break missingId;
      }

      id = R.id.tv_order_count;
      TextView tvOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCount == null) {
        break missingId;
      }

      id = R.id.tv_order_receiving;
      TextView tvOrderReceiving = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderReceiving == null) {
        break missingId;
      }

      id = R.id.tv_order_snatching;
      TextView tvOrderSnatching = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderSnatching == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ItemWorkToolbarBinding((ConstraintLayout) rootView, tvOpenDoor, tvOrderCount,
          tvOrderReceiving, tvOrderSnatching, tvScan);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
