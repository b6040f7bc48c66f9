/*
 * Wraps an item_equ_search row, a LinearLayout root with three text views, in typed fields.
 * inflate produces the tree and hands it to bind, which looks the three views up by id. bind
 * returns a binding once all are found and otherwise throws a NullPointerException naming the
 * first id it could not find.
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

public final class ItemEquSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEquLocation;

  @NonNull
  public final TextView tvEquName;

  @NonNull
  public final TextView tvEquNumber;

  private ItemEquSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEquLocation,
      @NonNull TextView tvEquName, @NonNull TextView tvEquNumber) {
    this.rootView = rootView;
    this.tvEquLocation = tvEquLocation;
    this.tvEquName = tvEquName;
    this.tvEquNumber = tvEquNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEquSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEquSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the row's own root; a non-null parent only provides layout
    // params at this step.
    View root = inflater.inflate(R.layout.item_equ_search, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEquSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run tv_equ_location, tv_equ_name, tv_equ_number; if tv_equ_name is missing, id still
    // holds R.id.tv_equ_name after the break, and tv_equ_number is never searched.
    missingId: {
      id = R.id.tv_equ_location;
      TextView tvEquLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvEquLocation == null) {
        break missingId;
      }

      id = R.id.tv_equ_name;
      TextView tvEquName = ViewBindings.findChildViewById(rootView, id);
      if (tvEquName == null) {
        break missingId;
      }

      id = R.id.tv_equ_number;
      TextView tvEquNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvEquNumber == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast requires the layout's top view to
      // be a LinearLayout.
      return new ItemEquSearchBinding((LinearLayout) rootView, tvEquLocation, tvEquName,
          tvEquNumber);
    }
    // getResourceName turns the failing id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
