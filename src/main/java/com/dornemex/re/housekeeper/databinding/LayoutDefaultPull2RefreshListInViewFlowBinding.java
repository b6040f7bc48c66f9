/*
 * Wraps layout_default_pull_2_refresh_list_in_view_flow, a LinearLayout root around a
 * PullToRefreshListViewInViewFlow. The shape matches the plain pull-to-refresh list binding, but
 * the list field has the ViewFlow-specific type. bind needs just that list to be found, and the
 * root doubles as lytParent.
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
import com.dornemex.re.housekeeper.widget.PullToRefreshListViewInViewFlow;

public final class LayoutDefaultPull2RefreshListInViewFlowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The declared type must match the view class used in the layout for the lookup's inferred cast
   * to succeed.
   */
  @NonNull
  public final PullToRefreshListViewInViewFlow lstDefaultList;

  /**
   * Same object as rootView, exposed under a second name.
   */
  @NonNull
  public final LinearLayout lytParent;

  private LayoutDefaultPull2RefreshListInViewFlowBinding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshListViewInViewFlow lstDefaultList, @NonNull LinearLayout lytParent) {
    this.rootView = rootView;
    this.lstDefaultList = lstDefaultList;
    this.lytParent = lytParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDefaultPull2RefreshListInViewFlowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDefaultPull2RefreshListInViewFlowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never attached by the inflater itself, so the returned view is always the
    // layout's root and can go straight to bind.
    View root = inflater.inflate(R.layout.layout_default_pull_2_refresh_list_in_view_flow, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDefaultPull2RefreshListInViewFlowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lst_default_list;
      // The generic findChildViewById infers its result type from this variable, so a view of
      // another class under this id fails with ClassCastException rather than returning null.
      PullToRefreshListViewInViewFlow lstDefaultList = ViewBindings.findChildViewById(rootView, id);
      if (lstDefaultList == null) {
        break missingId;
      }

      // Taken by casting because findChildViewById searches only below the root and would not find
      // the root itself.
      LinearLayout lytParent = (LinearLayout) rootView;

      return new LayoutDefaultPull2RefreshListInViewFlowBinding((LinearLayout) rootView,
          lstDefaultList, lytParent);
    }
    // Reached only when lst_default_list is absent, so the reported name is always that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
