/*
 * Binds the item_check_params_string layout, exposing its LinearLayout root and the tv_check_item
 * TextView. inflate builds the tree and passes it to bind. bind throws NullPointerException naming
 * tv_check_item when that view is absent, and ClassCastException when the root is not a
 * LinearLayout.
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

public final class ItemCheckParamsStringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCheckItem;

  private ItemCheckParamsStringBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCheckItem) {
    this.rootView = rootView;
    this.tvCheckItem = tvCheckItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckParamsStringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckParamsStringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens below, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_check_params_string, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckParamsStringBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    missingId: {
      id = R.id.tv_check_item;
      TextView tvCheckItem = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItem == null) {
        break missingId;
      }

      return new ItemCheckParamsStringBinding((LinearLayout) rootView, tvCheckItem);
    }
    // Reached only through the single break above, so id always names tv_check_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
