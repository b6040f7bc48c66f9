/*
 * Holds typed references to the views of the activity_equ_maintenance_task layout, so callers use
 * fields instead of repeated lookups. Callers either inflate the layout through an inflate
 * overload, which ends in bind, or pass an inflated root to bind directly. bind resolves the
 * required ids below the root in a fixed order and builds the instance only when all are found.
 * The first id not found ends the lookup with a NullPointerException naming that resource. All
 * fields are final and set once in the private constructor, so an instance reflects one root view
 * for its whole life.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityEquMaintenanceTaskBinding implements ViewBinding {
  /**
   * Top of the bound hierarchy, returned by getRoot. bind casts the root it receives to
   * LinearLayout, so a root of another type fails with ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomToolbar;

  @NonNull
  public final Button btnBluetooth;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Toolbar commonToolbar;

  @NonNull
  public final EditText etCheckRoomFuzzy;

  @NonNull
  public final ImageView ivExchangeView;

  @NonNull
  public final ImageView ivSelectTime;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final LinearLayout llSelectDate;

  /**
   * Not looked up by id: bind assigns the root itself here, so it is the same object as rootView
   * and getRoot().
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final RecyclerView rvMaintenanceTask;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final TextView tvBatchOperation;

  @NonNull
  public final TextView tvClearDate;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSelectDate;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the values are stored as given.
   */
  private ActivityEquMaintenanceTaskBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomToolbar, @NonNull Button btnBluetooth, @NonNull Button btnScan,
      @NonNull Toolbar commonToolbar, @NonNull EditText etCheckRoomFuzzy,
      @NonNull ImageView ivExchangeView, @NonNull ImageView ivSelectTime,
      @NonNull ImageView ivSort, @NonNull ImageView ivToolbarBack,
      @NonNull LinearLayout llSelectDate, @NonNull LinearLayout lytParent,
      @NonNull RecyclerView rvMaintenanceTask, @NonNull LinearLayout searchBar,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull View toolbarDivider,
      @NonNull TextView tvBatchOperation, @NonNull TextView tvClearDate,
      @NonNull TextView tvSearch, @NonNull TextView tvSelectDate,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.bottomToolbar = bottomToolbar;
    this.btnBluetooth = btnBluetooth;
    this.btnScan = btnScan;
    this.commonToolbar = commonToolbar;
    this.etCheckRoomFuzzy = etCheckRoomFuzzy;
    this.ivExchangeView = ivExchangeView;
    this.ivSelectTime = ivSelectTime;
    this.ivSort = ivSort;
    this.ivToolbarBack = ivToolbarBack;
    this.llSelectDate = llSelectDate;
    this.lytParent = lytParent;
    this.rvMaintenanceTask = rvMaintenanceTask;
    this.searchBar = searchBar;
    this.smartRefresh = smartRefresh;
    this.toolbarDivider = toolbarDivider;
    this.tvBatchOperation = tvBatchOperation;
    this.tvClearDate = tvClearDate;
    this.tvSearch = tvSearch;
    this.tvSelectDate = tvSelectDate;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  /**
   * Returns the same LinearLayout that bind received, narrowing the ViewBinding return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attaching, so the root gets no
   * parent-derived layout params.
   */
  @NonNull
  public static ActivityEquMaintenanceTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquMaintenanceTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent is passed only so the root's layout params
    // are generated for that parent type, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_equ_maintenance_task, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the fresh hierarchy, so a layout missing any required id fails here rather than
    // on first use of a field.
    return bind(root);
  }

  @NonNull
  public static ActivityEquMaintenanceTaskBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Lookups run in this order, and only the first missing id is reported: if both btn_scan and
      // tv_search are absent, the message names btn_scan.
      id = R.id.bottom_toolbar;
      LinearLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.btn_bluetooth;
      Button btnBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (btnBluetooth == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.common_toolbar;
      Toolbar commonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbar == null) {
        break missingId;
      }

      id = R.id.et_check_room_fuzzy;
      EditText etCheckRoomFuzzy = ViewBindings.findChildViewById(rootView, id);
      if (etCheckRoomFuzzy == null) {
        break missingId;
      }

      id = R.id.iv_exchange_view;
      ImageView ivExchangeView = ViewBindings.findChildViewById(rootView, id);
      if (ivExchangeView == null) {
        break missingId;
      }

      id = R.id.iv_select_time;
      ImageView ivSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectTime == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.ll_select_date;
      LinearLayout llSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (llSelectDate == null) {
        break missingId;
      }

      // The root is the parent layout itself, so there is no lookup and no null check; the cast
      // throws ClassCastException if the root is not a LinearLayout, before any later id is
      // checked.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.rv_maintenance_task;
      RecyclerView rvMaintenanceTask = ViewBindings.findChildViewById(rootView, id);
      if (rvMaintenanceTask == null) {
        break missingId;
      }

      id = R.id.search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      // Typed as a plain View, so any widget type under this id is accepted.
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.tv_batch_operation;
      TextView tvBatchOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchOperation == null) {
        break missingId;
      }

      id = R.id.tv_clear_date;
      TextView tvClearDate = ViewBindings.findChildViewById(rootView, id);
      if (tvClearDate == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_select_date;
      TextView tvSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDate == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed both as rootView and, through
      // lytParent, as a second field.
      return new ActivityEquMaintenanceTaskBinding((LinearLayout) rootView, bottomToolbar,
          btnBluetooth, btnScan, commonToolbar, etCheckRoomFuzzy, ivExchangeView, ivSelectTime,
          ivSort, ivToolbarBack, llSelectDate, lytParent, rvMaintenanceTask, searchBar,
          smartRefresh, toolbarDivider, tvBatchOperation, tvClearDate, tvSearch, tvSelectDate,
          tvToolbarTitle);
    }
    // Runs only after a break, with id holding the last value assigned, which is the one that
    // failed; getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
