/*
 * Binds the activity_patrol_task layout to typed fields. These are a FrameLayout host, a toolbar
 * back icon, and text views for project name, sign, today's task, patrol table and map entries.
 * inflate expands the layout and hands the root to bind. bind looks up the seven children by id in
 * order and passes them to the private constructor. A missing child aborts with a
 * NullPointerException naming it, so a binding never holds a null field.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityPatrolTaskBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the root view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout homeFl;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final TextView tvElecMap;

  @NonNull
  public final TextView tvPatrolTable;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvTaskToday;

  /**
   * Only bind calls this, and only after every lookup returned a view.
   */
  private ActivityPatrolTaskBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout homeFl,
      @NonNull ImageView ivToolbarBack, @NonNull TextView tvElecMap,
      @NonNull TextView tvPatrolTable, @NonNull TextView tvProjectName, @NonNull TextView tvSign,
      @NonNull TextView tvTaskToday) {
    this.rootView = rootView;
    this.homeFl = homeFl;
    this.ivToolbarBack = ivToolbarBack;
    this.tvElecMap = tvElecMap;
    this.tvPatrolTable = tvPatrolTable;
    this.tvProjectName = tvProjectName;
    this.tvSign = tvSign;
    this.tvTaskToday = tvTaskToday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatrolTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatrolTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params fitting parent without
    // attaching it. The explicit addView below handles attaching.
    View root = inflater.inflate(R.layout.activity_patrol_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatrolTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still set to that child's id, and the remaining lookups are
    // skipped.
    missingId: {
      id = R.id.home_fl;
      FrameLayout homeFl = ViewBindings.findChildViewById(rootView, id);
      if (homeFl == null) {
        break missingId;
      }

      // iv_toolbar_back is also used by the patrol layout's binding. The search is limited to this
      // root's hierarchy, so it finds this layout's view only.
      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.tv_elec_map;
      TextView tvElecMap = ViewBindings.findChildViewById(rootView, id);
      if (tvElecMap == null) {
        break missingId;
      }

      id = R.id.tv_patrol_table;
      TextView tvPatrolTable = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolTable == null) {
        break missingId;
      }

      id = R.id.tv_project_name;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_task_today;
      TextView tvTaskToday = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskToday == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups, so a non-LinearLayout root throws
      // ClassCastException at this point.
      return new ActivityPatrolTaskBinding((LinearLayout) rootView, homeFl, ivToolbarBack,
          tvElecMap, tvPatrolTable, tvProjectName, tvSign, tvTaskToday);
    }
    // Example: with home_fl absent, the very first lookup fails and the message ends with
    // id/home_fl, without checking the other six ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
