/*
 * Binds activity_device_inspect and exposes eight required child views: two buttons, a toolbar, an
 * image, a list, a divider and two text views. The no-parent inflate overload delegates to the
 * three-argument one, which inflates and calls bind. bind resolves every child by id and stops at
 * the first that is absent; otherwise it fills the final fields. Holding the views in one object
 * lets callers set listeners and adapters without repeated lookups.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityDeviceInspectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnSearch;

  /**
   * This is the androidx Toolbar class; if the layout declares a different class under
   * common_toolbar, the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar commonToolbar;

  /**
   * Looked up from the root rather than from commonToolbar, so bind only requires it somewhere
   * under the root.
   */
  @NonNull
  public final ImageView ivToolbarBack;

  /**
   * bind only finds this list; it sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvInspectType;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final TextView tvBatchOperation;

  @NonNull
  public final TextView tvToolbarTitle;

  private ActivityDeviceInspectBinding(@NonNull LinearLayout rootView, @NonNull Button btnScan,
      @NonNull Button btnSearch, @NonNull Toolbar commonToolbar, @NonNull ImageView ivToolbarBack,
      @NonNull RecyclerView rvInspectType, @NonNull View toolbarDivider,
      @NonNull TextView tvBatchOperation, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.btnSearch = btnSearch;
    this.commonToolbar = commonToolbar;
    this.ivToolbarBack = ivToolbarBack;
    this.rvInspectType = rvInspectType;
    this.toolbarDivider = toolbarDivider;
    this.tvBatchOperation = tvBatchOperation;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInspectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInspectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent so layout params match, and leaves attaching to addView; that
    // call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_inspect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInspectBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    // Eight lookups run in the order below, and the first failure ends the block: if btn_search
    // and tv_toolbar_title are both missing, the message names btn_search.
    missingId: {
      id = R.id.btn_scan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.common_toolbar;
      Toolbar commonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbar == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.rv_inspect_type;
      RecyclerView rvInspectType = ViewBindings.findChildViewById(rootView, id);
      if (rvInspectType == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.tv_batch_operation;
      TextView tvBatchOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchOperation == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup has passed; any other root type
      // throws ClassCastException here.
      return new ActivityDeviceInspectBinding((LinearLayout) rootView, btnScan, btnSearch,
          commonToolbar, ivToolbarBack, rvInspectType, toolbarDivider, tvBatchOperation,
          tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
