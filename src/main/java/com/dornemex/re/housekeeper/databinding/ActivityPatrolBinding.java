/*
 * Binds the activity_patrol layout to typed fields. These cover a toolbar with back icon, title
 * and divider, a SlidingTabLayout over a ViewPager, a bluetooth progress area with tips text, time
 * and batch-operation labels, a container, and a bottom bar with record and scan buttons. inflate
 * expands the layout and hands its root to bind. bind resolves all fifteen children by id in a
 * fixed order, then builds the binding through the private constructor. If any child is missing,
 * no binding is created and a NullPointerException naming that child is thrown instead.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dornemex.lib.view.tablayout.SlidingTabLayout;
import com.dornemex.re.housekeeper.R;

public final class ActivityPatrolBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the inflated layout's top view, cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBtn;

  @NonNull
  public final Button btnRecord;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Toolbar commonToolbar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final LinearLayout lytPatrolBluetoothStart;

  @NonNull
  public final ProgressBar pbPatrolBluetooth;

  @NonNull
  public final SlidingTabLayout tlPatrol;

  /**
   * Typed as plain View, so the lookup only requires that a view with this id exists, whatever its
   * class.
   */
  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final TextView tvBatchOperation;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvPatrolBluetoothTips;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final ViewPager vpPatrol;

  /**
   * Called only from bind once all fifteen lookups are non-null, which keeps every public field
   * non-null.
   */
  private ActivityPatrolBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomBtn,
      @NonNull Button btnRecord, @NonNull Button btnScan, @NonNull Toolbar commonToolbar,
      @NonNull FrameLayout container, @NonNull ImageView ivToolbarBack,
      @NonNull LinearLayout lytPatrolBluetoothStart, @NonNull ProgressBar pbPatrolBluetooth,
      @NonNull SlidingTabLayout tlPatrol, @NonNull View toolbarDivider,
      @NonNull TextView tvBatchOperation, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvPatrolBluetoothTips, @NonNull TextView tvToolbarTitle,
      @NonNull ViewPager vpPatrol) {
    this.rootView = rootView;
    this.bottomBtn = bottomBtn;
    this.btnRecord = btnRecord;
    this.btnScan = btnScan;
    this.commonToolbar = commonToolbar;
    this.container = container;
    this.ivToolbarBack = ivToolbarBack;
    this.lytPatrolBluetoothStart = lytPatrolBluetoothStart;
    this.pbPatrolBluetooth = pbPatrolBluetooth;
    this.tlPatrol = tlPatrol;
    this.toolbarDivider = toolbarDivider;
    this.tvBatchOperation = tvBatchOperation;
    this.tvCurrentTime = tvCurrentTime;
    this.tvPatrolBluetoothTips = tvPatrolBluetoothTips;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vpPatrol = vpPatrol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatrolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root and not parent.
    // When attaching is requested, it is done by the addView below instead.
    View root = inflater.inflate(R.layout.activity_patrol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatrolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first child that was
    // not found. Children after it are never searched.
    missingId: {
      id = R.id.bottom_btn;
      // findChildViewById is generic, so if a view with this id exists but is of another class,
      // the assignment throws ClassCastException rather than taking the missing-view path.
      LinearLayout bottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn == null) {
        break missingId;
      }

      id = R.id.btn_record;
      Button btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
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

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.lyt_patrol_bluetooth_start;
      LinearLayout lytPatrolBluetoothStart = ViewBindings.findChildViewById(rootView, id);
      if (lytPatrolBluetoothStart == null) {
        break missingId;
      }

      id = R.id.pb_patrol_bluetooth;
      ProgressBar pbPatrolBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (pbPatrolBluetooth == null) {
        break missingId;
      }

      id = R.id.tl_patrol;
      SlidingTabLayout tlPatrol = ViewBindings.findChildViewById(rootView, id);
      if (tlPatrol == null) {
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

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_patrol_bluetooth_tips;
      TextView tvPatrolBluetoothTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolBluetoothTips == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.vp_patrol;
      ViewPager vpPatrol = ViewBindings.findChildViewById(rootView, id);
      if (vpPatrol == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout fails with
      // ClassCastException, and only after all fifteen children were found.
      return new ActivityPatrolBinding((LinearLayout) rootView, bottomBtn, btnRecord, btnScan,
          commonToolbar, container, ivToolbarBack, lytPatrolBluetoothStart, pbPatrolBluetooth,
          tlPatrol, toolbarDivider, tvBatchOperation, tvCurrentTime, tvPatrolBluetoothTips,
          tvToolbarTitle, vpPatrol);
    }
    // Example: if every view before container exists but container does not, id is R.id.container
    // at the break. The exception message then ends with id/container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
