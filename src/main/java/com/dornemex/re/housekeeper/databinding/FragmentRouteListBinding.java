/*
 * Holds the route list layout's FrameLayout root together with a floating action button and a
 * RecyclerView. The inflate overloads inflate R.layout.fragment_route_list, may add the root to a
 * parent, and pass it to bind. bind finds both children by ID and builds the object only when both
 * exist.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dornemex.re.housekeeper.R;

public final class FragmentRouteListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabBackTop;

  @NonNull
  public final RecyclerView rvRouteList;

  private FragmentRouteListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabBackTop, @NonNull RecyclerView rvRouteList) {
    this.rootView = rootView;
    this.fabBackTop = fabBackTop;
    this.rvRouteList = rvRouteList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_route_list, parent, false);
    // parent must be non-null when attachToParent is true; inflation itself never attaches, since
    // false is always passed above.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fab_back_top;
      // Checked before the list, so a layout missing both views reports fab_back_top.
      FloatingActionButton fabBackTop = ViewBindings.findChildViewById(rootView, id);
      if (fabBackTop == null) {
        break missingId;
      }

      id = R.id.rv_route_list;
      RecyclerView rvRouteList = ViewBindings.findChildViewById(rootView, id);
      if (rvRouteList == null) {
        break missingId;
      }

      // Casting the root to FrameLayout happens last, so a missing child is reported before any
      // wrong root type.
      return new FragmentRouteListBinding((FrameLayout) rootView, fabBackTop, rvRouteList);
    }
    // id still holds the ID of the lookup that failed, and getResourceName makes it readable for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
