/*
 * Wraps the inflated energy meter layout and keeps typed references to its submit button, inner
 * container, list, search bar and pull-to-refresh layout. Both inflate overloads end in bind,
 * which can also be handed an existing view. bind looks up each required child once and then
 * builds the holder with final fields. If any child is absent, construction stops with a
 * NullPointerException that names the missing ID.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityEnergyMeterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView rvEnergyMeter;

  @NonNull
  public final LayoutCheckRoomListForFuzzyQueryTabBinding searchBar;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private ActivityEnergyMeterBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull LinearLayout container, @NonNull RecyclerView rvEnergyMeter,
      @NonNull LayoutCheckRoomListForFuzzyQueryTabBinding searchBar,
      @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.container = container;
    this.rvEnergyMeter = rvEnergyMeter;
    this.searchBar = searchBar;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnergyMeterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnergyMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the parent can still supply layout params;
    // attaching is done explicitly below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_energy_meter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnergyMeterBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up, so after a null result breaks out of this
    // block, id still names the view that failed. For example, a missing rv_energy_meter stops the
    // search there, and search_bar and smartRefresh are never looked up.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rv_energy_meter;
      RecyclerView rvEnergyMeter = ViewBindings.findChildViewById(rootView, id);
      if (rvEnergyMeter == null) {
        break missingId;
      }

      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // The nested bind runs its own required-view checks on the search bar subtree and can throw
      // on its own.
      LayoutCheckRoomListForFuzzyQueryTabBinding binding_searchBar = LayoutCheckRoomListForFuzzyQueryTabBinding.bind(searchBar);

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityEnergyMeterBinding((LinearLayout) rootView, btnSubmit, container,
          rvEnergyMeter, binding_searchBar, smartRefresh);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
