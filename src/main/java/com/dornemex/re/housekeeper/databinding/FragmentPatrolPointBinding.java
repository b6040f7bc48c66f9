/*
 * Binds R.layout.fragment_patrol_point, whose LinearLayout root holds a RecyclerView and a
 * SmartRefreshLayout. Both inflate overloads end in bind, which looks up each view by ID and
 * either returns the binding or throws for the first missing one.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentPatrolPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPatrolPoint;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private FragmentPatrolPointBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPatrolPoint, @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.rvPatrolPoint = rvPatrolPoint;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatrolPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatrolPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At inflate time parent supplies only layout params. The root joins parent solely through the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_patrol_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatrolPointBinding bind(@NonNull View rootView) {
    int id;
    // rv_patrol_point is checked first, so when both views are absent the message names it rather
    // than smartRefresh.
    missingId: {
      id = R.id.rv_patrol_point;
      RecyclerView rvPatrolPoint = ViewBindings.findChildViewById(rootView, id);
      if (rvPatrolPoint == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentPatrolPointBinding((LinearLayout) rootView, rvPatrolPoint, smartRefresh);
    }
    // id holds the ID whose lookup failed. getResourceName converts it into a package:type/entry
    // string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
