/*
 * Wraps layout_default_pull_2_refresh_list, a LinearLayout root that contains a
 * PullToRefreshListView. inflate produces the tree and passes it to bind, which requires only that
 * one list to be present before building the instance. The root is exposed both through getRoot
 * and as lytParent.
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

public final class LayoutDefaultPull2RefreshListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullToRefreshListView lstDefaultList;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final LinearLayout lytParent;

  private LayoutDefaultPull2RefreshListBinding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshListView lstDefaultList, @NonNull LinearLayout lytParent) {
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
  public static LayoutDefaultPull2RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDefaultPull2RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment, if requested, is done by the
    // addView call below.
    View root = inflater.inflate(R.layout.layout_default_pull_2_refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDefaultPull2RefreshListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lst_default_list;
      PullToRefreshListView lstDefaultList = ViewBindings.findChildViewById(rootView, id);
      if (lstDefaultList == null) {
        break missingId;
      }

      // The root is used directly for this field because findChildViewById skips the starting
      // view; a root of any other type throws ClassCastException here.
      LinearLayout lytParent = (LinearLayout) rootView;

      return new LayoutDefaultPull2RefreshListBinding((LinearLayout) rootView, lstDefaultList,
          lytParent);
    }
    // With a single lookup above, the resulting message can only name lst_default_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
