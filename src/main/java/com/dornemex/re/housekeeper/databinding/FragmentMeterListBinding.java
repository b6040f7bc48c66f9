/*
 * Holds typed references to the views of the fragment_meter_list layout under a RelativeLayout
 * root. These are a search row, a filter icon, a sort view, the meter RecyclerView, a sticky
 * header container and a submit button. Instances come only from bind, which the inflate overloads
 * call with the freshly inflated root. bind resolves each id in turn and wraps the header child in
 * an ItemDecFloorNameBinding. It throws, naming the first required id it cannot find.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.meter.view.widget.MeterSortView;
import com.dornemex.re.housekeeper.widget.stickyitemdecoration.StickyHeadContainer;

public final class FragmentMeterListBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the root to that class once all children are found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout containerSearch;

  @NonNull
  public final EditText etSearch;

  /**
   * A nested binding over the view with id header, so that layout's own children are reached
   * through it.
   */
  @NonNull
  public final ItemDecFloorNameBinding header;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final RecyclerView rvMeterList;

  @NonNull
  public final MeterSortView sortView;

  @NonNull
  public final StickyHeadContainer stickyContainer;

  private FragmentMeterListBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSubmit,
      @NonNull LinearLayout containerSearch, @NonNull EditText etSearch,
      @NonNull ItemDecFloorNameBinding header, @NonNull ImageView ivFilter,
      @NonNull RecyclerView rvMeterList, @NonNull MeterSortView sortView,
      @NonNull StickyHeadContainer stickyContainer) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.containerSearch = containerSearch;
    this.etSearch = etSearch;
    this.header = header;
    this.ivFilter = ivFilter;
    this.rvMeterList = rvMeterList;
    this.sortView = sortView;
    this.stickyContainer = stickyContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. Passing true would return
    // the parent instead, and bind would then search the wrong tree. parent is still used for
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_meter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeterListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, and id is updated before each one. When several views are
      // absent, the message names the earliest, for example btn_submit before et_search.
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.container_search;
      LinearLayout containerSearch = ViewBindings.findChildViewById(rootView, id);
      if (containerSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Reached only when the header view exists. Its inner children are resolved by
      // ItemDecFloorNameBinding.bind, not here.
      ItemDecFloorNameBinding binding_header = ItemDecFloorNameBinding.bind(header);

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.rv_meter_list;
      RecyclerView rvMeterList = ViewBindings.findChildViewById(rootView, id);
      if (rvMeterList == null) {
        break missingId;
      }

      id = R.id.sort_view;
      // The local's type forces a cast. A view with id sort_view of another class throws a
      // ClassCastException rather than breaking out of the block.
      MeterSortView sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }

      id = R.id.sticky_container;
      StickyHeadContainer stickyContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyContainer == null) {
        break missingId;
      }

      return new FragmentMeterListBinding((RelativeLayout) rootView, btnSubmit, containerSearch,
          etSearch, binding_header, ivFilter, rvMeterList, sortView, stickyContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
