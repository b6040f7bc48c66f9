/*
 * Binds the activity_point_info layout: two ImageViews, a RecyclerView and five TextViews under a
 * LinearLayout root. bind looks each one up once and keeps it as a final public field. The inflate
 * overloads inflate the layout, optionally add it to a parent, and pass it to bind; bind can also
 * wrap a view inflated elsewhere. A lookup failure stops at the first missing id and throws with
 * its resource name, so a successful binding always has all eight fields set.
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

import com.dornemex.re.housekeeper.R;

public final class ActivityPointInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectTime;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final RecyclerView rvPatrolLine;

  @NonNull
  public final TextView tvPointAddress;

  @NonNull
  public final TextView tvPointName;

  @NonNull
  public final TextView tvPointTime;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvSignCount;

  /**
   * The constructor is called only from bind, after every lookup has succeeded, so it needs no
   * null checks of its own.
   */
  private ActivityPointInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelectTime, @NonNull ImageView ivToolbarBack,
      @NonNull RecyclerView rvPatrolLine, @NonNull TextView tvPointAddress,
      @NonNull TextView tvPointName, @NonNull TextView tvPointTime,
      @NonNull TextView tvProjectName, @NonNull TextView tvSignCount) {
    this.rootView = rootView;
    this.ivSelectTime = ivSelectTime;
    this.ivToolbarBack = ivToolbarBack;
    this.rvPatrolLine = rvPatrolLine;
    this.tvPointAddress = tvPointAddress;
    this.tvPointName = tvPointName;
    this.tvPointTime = tvPointTime;
    this.tvProjectName = tvProjectName;
    this.tvSignCount = tvSignCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. parent, when given, still shapes the root's layout
    // params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_point_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointInfoBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. With eight lookups in sequence, a null at the fourth
    // (tv_point_address) breaks out with id still equal to that id, and the later four are never
    // tried.
    int id;
    missingId: {
      id = R.id.iv_select_time;
      ImageView ivSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectTime == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.rv_patrol_line;
      RecyclerView rvPatrolLine = ViewBindings.findChildViewById(rootView, id);
      if (rvPatrolLine == null) {
        break missingId;
      }

      id = R.id.tv_point_address;
      TextView tvPointAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvPointAddress == null) {
        break missingId;
      }

      id = R.id.tv_point_name;
      TextView tvPointName = ViewBindings.findChildViewById(rootView, id);
      if (tvPointName == null) {
        break missingId;
      }

      id = R.id.tv_point_time;
      TextView tvPointTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPointTime == null) {
        break missingId;
      }

      id = R.id.tv_project_name;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = R.id.tv_sign_count;
      TextView tvSignCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSignCount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A root of another type would throw ClassCastException
      // here even after all children were found.
      return new ActivityPointInfoBinding((LinearLayout) rootView, ivSelectTime, ivToolbarBack,
          rvPatrolLine, tvPointAddress, tvPointName, tvPointTime, tvProjectName, tvSignCount);
    }
    // The message is built from the id left by the failed lookup, giving a readable entry name
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
