/*
 * Binds the item_popup_text layout, a root LinearLayout holding one required TextView. inflate
 * creates the layout and calls bind, which returns the binding when the text view is present and
 * throws with its resource name when it is not.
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

public final class ItemPopupTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPopupName;

  private ItemPopupTextBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPopupName) {
    this.rootView = rootView;
    this.tvPopupName = tvPopupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached here so the returned view is the layout root; a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_popup_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.tv_popup_name;
      TextView tvPopupName = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupName == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout.
      return new ItemPopupTextBinding((LinearLayout) rootView, tvPopupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
