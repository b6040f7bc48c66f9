/*
 * Binds the item_user_house_lst layout, a LinearLayout root holding a progress bar and a text
 * view, to typed fields. The inflate overloads produce the tree and pass it to bind. Unlike the
 * other bindings, bind does not look lytSelector up: lytSelector is the root view itself, so it
 * and getRoot() refer to the same object. The remaining two children are found by ID, and a
 * missing one raises an exception that names it.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemUserHouseLstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytSelector;

  @NonNull
  public final ProgressBar pbDefaultLoading;

  @NonNull
  public final TextView tvItemName;

  private ItemUserHouseLstBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytSelector, @NonNull ProgressBar pbDefaultLoading,
      @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.lytSelector = lytSelector;
    this.pbDefaultLoading = pbDefaultLoading;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserHouseLstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserHouseLstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_house_lst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserHouseLstBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // No lookup or ID assignment is needed here because the root serves as lytSelector; if the
      // root is another type, this cast throws ClassCastException before any child is checked.
      LinearLayout lytSelector = (LinearLayout) rootView;

      // id is first set here, and every break follows an assignment, so the message below always
      // carries a real ID.
      id = R.id.pb_default_loading;
      ProgressBar pbDefaultLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbDefaultLoading == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // The same root is passed twice, once as the binding's root and once as lytSelector.
      return new ItemUserHouseLstBinding((LinearLayout) rootView, lytSelector, pbDefaultLoading,
          tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
