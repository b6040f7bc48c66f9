/*
 * Wraps the deal unit bar layout: a LinearLayout root holding three TextViews, tvFrontUnit,
 * tvNextUnit and tvUnitName. inflate builds the layout without attaching it and passes the root to
 * bind. bind looks up the three TextViews in that order and either returns a binding with all
 * three set or throws a NullPointerException naming the first missing ID.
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

public final class LayoutDealUnitBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFrontUnit;

  @NonNull
  public final TextView tvNextUnit;

  @NonNull
  public final TextView tvUnitName;

  private LayoutDealUnitBarBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFrontUnit,
      @NonNull TextView tvNextUnit, @NonNull TextView tvUnitName) {
    this.rootView = rootView;
    this.tvFrontUnit = tvFrontUnit;
    this.tvNextUnit = tvNextUnit;
    this.tvUnitName = tvUnitName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDealUnitBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDealUnitBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root rather than the parent; the root is
    // attached afterwards only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_deal_unit_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDealUnitBarBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then holds its resource ID.
    int id;
    // If tv_front_unit and tv_next_unit are found but tv_unit_name is not, id holds tv_unit_name
    // on leaving the block and the exception reports that name.
    missingId: {
      id = R.id.tv_front_unit;
      TextView tvFrontUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvFrontUnit == null) {
        break missingId;
      }

      id = R.id.tv_next_unit;
      TextView tvNextUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvNextUnit == null) {
        break missingId;
      }

      id = R.id.tv_unit_name;
      TextView tvUnitName = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitName == null) {
        break missingId;
      }

      // The bound root must be a LinearLayout because of this cast.
      return new LayoutDealUnitBarBinding((LinearLayout) rootView, tvFrontUnit, tvNextUnit,
          tvUnitName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
