/*
 * Binds a list row layout whose LinearLayout root holds an arrow image and an item name text.
 * inflate feeds its root to bind. bind checks the two children and reuses the root as lytSelector,
 * so a row exposes three public views but only two can be reported missing.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemH5MoreLstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Refers to the same object as rootView, so listeners or state set on it apply to the whole row.
   */
  @NonNull
  public final LinearLayout lytSelector;

  @NonNull
  public final TextView tvItemName;

  private ItemH5MoreLstBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull LinearLayout lytSelector, @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.lytSelector = lytSelector;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemH5MoreLstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemH5MoreLstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_h5_more_lst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemH5MoreLstBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // Assigned between the two lookups, but it involves no search, so it cannot trigger the
      // missing-view path; a root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout lytSelector = (LinearLayout) rootView;

      // Reached only after iv_arrow was found, so a missing tv_item_name is reported by its own
      // ID.
      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      return new ItemH5MoreLstBinding((LinearLayout) rootView, ivArrow, lytSelector, tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
