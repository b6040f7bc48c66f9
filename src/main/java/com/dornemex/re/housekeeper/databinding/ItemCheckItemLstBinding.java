/*
 * Gives typed access to the views of item_check_item_lst: an ImageView, a TextView, and the root
 * itself exposed a second time as lytSelector. Both inflate overloads delegate to bind, which
 * looks up iv_checked and then tv_name and throws NullPointerException naming the first one
 * absent.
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

public final class ItemCheckItemLstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  /**
   * The same object that getRoot returns, not a separate child view.
   */
  @NonNull
  public final LinearLayout lytSelector;

  @NonNull
  public final TextView tvName;

  private ItemCheckItemLstBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChecked,
      @NonNull LinearLayout lytSelector, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.lytSelector = lytSelector;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckItemLstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckItemLstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.item_check_item_lst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckItemLstBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    // If iv_checked is missing, the break leaves before tv_name is checked, so only iv_checked is
    // reported even when both are absent.
    missingId: {
      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      // The root layout itself serves as the selector.
      LinearLayout lytSelector = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemCheckItemLstBinding((LinearLayout) rootView, ivChecked, lytSelector, tvName);
    }
    // id is whichever of the two IDs was being sought when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
