/*
 * Gives typed access to the signature rank layout: a toolbar back icon, a month selection
 * LinearLayout with its month TextView, the project name and sign count TextViews, and a
 * RecyclerView for the ranking, all under a LinearLayout root. The inflate overloads create the
 * hierarchy and pass its root to bind. bind resolves the six views in a fixed order and only
 * builds the binding when every one is found, so no public field of a finished instance is null.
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

public final class ActivitySignatureRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final LinearLayout llMonthSelect;

  @NonNull
  public final RecyclerView rvSignRank;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvSignCount;

  private ActivitySignatureRankBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivToolbarBack, @NonNull LinearLayout llMonthSelect,
      @NonNull RecyclerView rvSignRank, @NonNull TextView tvMonth,
      @NonNull TextView tvProjectName, @NonNull TextView tvSignCount) {
    this.rootView = rootView;
    this.ivToolbarBack = ivToolbarBack;
    this.llMonthSelect = llMonthSelect;
    this.rvSignRank = rvSignRank;
    this.tvMonth = tvMonth;
    this.tvProjectName = tvProjectName;
    this.tvSignCount = tvSignCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignatureRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call returns the layout root rather than the parent because attachToRoot is false; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_signature_rank, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureRankBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure path can name the missing view.
    int id;
    // findChildViewById searches at any depth below the root's children, so tv_month is found
    // whether or not it sits inside ll_month_select.
    missingId: {
      // Lookups run top to bottom: with both tv_month and tv_sign_count missing, only tv_month is
      // reported.
      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.ll_month_select;
      LinearLayout llMonthSelect = ViewBindings.findChildViewById(rootView, id);
      if (llMonthSelect == null) {
        break missingId;
      }

      id = R.id.rv_sign_rank;
      RecyclerView rvSignRank = ViewBindings.findChildViewById(rootView, id);
      if (rvSignRank == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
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

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivitySignatureRankBinding((LinearLayout) rootView, ivToolbarBack,
          llMonthSelect, rvSignRank, tvMonth, tvProjectName, tvSignCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name, so a failure points at the exact absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
