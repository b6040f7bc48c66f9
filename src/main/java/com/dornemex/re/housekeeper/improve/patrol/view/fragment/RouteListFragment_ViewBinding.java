/*
 * Binds the route list RecyclerView of a RouteListFragment and makes the fab_back_top button call
 * the fragment's no-argument onViewClicked; unbind reverses both steps.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class RouteListFragment_ViewBinding implements Unbinder {
  private RouteListFragment target;

  private View fabBackTopView;

  public RouteListFragment_ViewBinding(final RouteListFragment target, View source) {
    this.target = target;

    View view;
    target.mRvRouteList = Utils.findRequiredViewAsType(source, R.id.rv_route_list, "field 'mRvRouteList'", RecyclerView.class);
    // onViewClicked is called with no arguments, so the clicked view is not passed on and the
    // fragment cannot learn which view fired it.
    view = Utils.findRequiredView(source, R.id.fab_back_top, "method 'onViewClicked'");
    fabBackTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RouteListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRouteList = null;

    // Detaching the listener before dropping the field keeps the button from holding the captured
    // fragment after unbind.
    fabBackTopView.setOnClickListener(null);
    fabBackTopView = null;
  }
}
