/*
 * Wraps R.layout.layout_inspect_equipment_info_tab, whose LinearLayout root holds a single
 * PullToRefreshListView. The inflate overloads build the layout and pass its root to bind, which
 * fetches the list by id and throws if it is absent.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

public final class LayoutInspectEquipmentInfoTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullToRefreshListView lstDefaultList;

  private LayoutInspectEquipmentInfoTabBinding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshListView lstDefaultList) {
    this.rootView = rootView;
    this.lstDefaultList = lstDefaultList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInspectEquipmentInfoTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInspectEquipmentInfoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root, not parent, comes back; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_inspect_equipment_info_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInspectEquipmentInfoTabBinding bind(@NonNull View rootView) {
    // With only one view there is no labeled block: the same id serves for the lookup and, on
    // failure, for the message.
    PullToRefreshListView lstDefaultList = ViewBindings.findChildViewById(rootView, R.id.lst_default_list);
    if (lstDefaultList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.lst_default_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a LinearLayout.
    return new LayoutInspectEquipmentInfoTabBinding((LinearLayout) rootView, lstDefaultList);
  }
}
