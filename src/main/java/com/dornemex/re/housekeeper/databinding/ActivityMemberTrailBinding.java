/*
 * Binds the member trail screen, giving typed access to its back button, patrol line and date
 * pickers, Baidu MapView, two RecyclerViews and three labels. Callers inflate the layout, which
 * hands the new tree to bind, or call bind on an existing tree. bind finds the nine required
 * children in a fixed order. It builds the binding only when none is missing and otherwise throws
 * with the missing view's resource name.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.dornemex.re.housekeeper.R;

public final class ActivityMemberTrailBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot; it is the only view not looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final LinearLayout llPatrolLine;

  @NonNull
  public final LinearLayout llSelectDate;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView rvMemberTrail;

  @NonNull
  public final RecyclerView taskRecyclerView;

  @NonNull
  public final TextView tvPatrolLine;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvSelectDate;

  /**
   * Private; bind is the only caller, and it passes only views that were all found.
   */
  private ActivityMemberTrailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivToolbarBack, @NonNull LinearLayout llPatrolLine,
      @NonNull LinearLayout llSelectDate, @NonNull MapView mapView,
      @NonNull RecyclerView rvMemberTrail, @NonNull RecyclerView taskRecyclerView,
      @NonNull TextView tvPatrolLine, @NonNull TextView tvProjectName,
      @NonNull TextView tvSelectDate) {
    this.rootView = rootView;
    this.ivToolbarBack = ivToolbarBack;
    this.llPatrolLine = llPatrolLine;
    this.llSelectDate = llSelectDate;
    this.mapView = mapView;
    this.rvMemberTrail = rvMemberTrail;
    this.taskRecyclerView = taskRecyclerView;
    this.tvPatrolLine = tvPatrolLine;
    this.tvProjectName = tvProjectName;
    this.tvSelectDate = tvSelectDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root carries no layout params from a container until the caller
   * adds it to one.
   */
  @NonNull
  public static ActivityMemberTrailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; parent only supplies layout params. When attachToParent is true
   * the root is added with addView, which needs a non-null parent.
   */
  @NonNull
  public static ActivityMemberTrailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_member_trail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; a tree with every id present but a different root type still
   * fails at the cast.
   */
  @NonNull
  public static ActivityMemberTrailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out with id still naming that view, so only the first
    // missing one in this order is reported. If map_view and tv_select_date are both absent, the
    // message names map_view.
    missingId: {
      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.ll_patrol_line;
      LinearLayout llPatrolLine = ViewBindings.findChildViewById(rootView, id);
      if (llPatrolLine == null) {
        break missingId;
      }

      id = R.id.ll_select_date;
      LinearLayout llSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (llSelectDate == null) {
        break missingId;
      }

      id = R.id.map_view;
      // The MapView is only found and stored here; its lifecycle calls are left to whoever owns
      // this binding.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rv_member_trail;
      RecyclerView rvMemberTrail = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberTrail == null) {
        break missingId;
      }

      id = R.id.taskRecyclerView;
      RecyclerView taskRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (taskRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_patrol_line;
      TextView tvPatrolLine = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolLine == null) {
        break missingId;
      }

      id = R.id.tv_project_name;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = R.id.tv_select_date;
      TextView tvSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDate == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded, so each public field is non-null.
      return new ActivityMemberTrailBinding((LinearLayout) rootView, ivToolbarBack, llPatrolLine,
          llSelectDate, mapView, rvMemberTrail, taskRecyclerView, tvPatrolLine, tvProjectName,
          tvSelectDate);
    }
    // getResourceName gives a readable package:type/name for the id and throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
