/*
 * Gives typed access to the layout_ai_property_repair layout: a RelativeLayout root, an ImageView,
 * two nested RelativeLayouts and eight TextViews. The inflate overloads inflate the layout and
 * pass the root to bind. bind resolves the eleven children in declaration order and constructs the
 * binding only when all of them exist. Otherwise it throws an exception that names the first
 * missing ID.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutAiPropertyRepairBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHasSubmit;

  /**
   * These two RelativeLayouts are children found by ID, not the root, even though they share the
   * root's type.
   */
  @NonNull
  public final RelativeLayout rlAreaName;

  @NonNull
  public final RelativeLayout rlDescription;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescriptionTag;

  @NonNull
  public final TextView tvGoDetail;

  @NonNull
  public final TextView tvOrderTitle;

  @NonNull
  public final TextView tvPublicAreaName;

  @NonNull
  public final TextView tvPublicAreaNameTag;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, so instances exist only after bind has confirmed that all eleven views are present;
   * argument order must track the field order.
   */
  private LayoutAiPropertyRepairBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivHasSubmit, @NonNull RelativeLayout rlAreaName,
      @NonNull RelativeLayout rlDescription, @NonNull TextView tvCancel,
      @NonNull TextView tvDescription, @NonNull TextView tvDescriptionTag,
      @NonNull TextView tvGoDetail, @NonNull TextView tvOrderTitle,
      @NonNull TextView tvPublicAreaName, @NonNull TextView tvPublicAreaNameTag,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.ivHasSubmit = ivHasSubmit;
    this.rlAreaName = rlAreaName;
    this.rlDescription = rlDescription;
    this.tvCancel = tvCancel;
    this.tvDescription = tvDescription;
    this.tvDescriptionTag = tvDescriptionTag;
    this.tvGoDetail = tvGoDetail;
    this.tvOrderTitle = tvOrderTitle;
    this.tvPublicAreaName = tvPublicAreaName;
    this.tvPublicAreaNameTag = tvPublicAreaNameTag;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiPropertyRepairBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent-derived layout params until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiPropertyRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout's own root, which bind
    // needs; the parent, when given, still shapes its layout params. attachToParent true requires
    // a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.layout_ai_property_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiPropertyRepairBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its lookup, so a break leaves id pointing at the view that
    // could not be found.
    missingId: {
      id = R.id.ivHasSubmit;
      ImageView ivHasSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ivHasSubmit == null) {
        break missingId;
      }

      // Both nested RelativeLayouts are looked up before any TextView, so a layout lacking
      // rlAreaName fails here even if later views are also missing.
      id = R.id.rlAreaName;
      RelativeLayout rlAreaName = ViewBindings.findChildViewById(rootView, id);
      if (rlAreaName == null) {
        break missingId;
      }

      id = R.id.rlDescription;
      RelativeLayout rlDescription = ViewBindings.findChildViewById(rootView, id);
      if (rlDescription == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDescriptionTag;
      TextView tvDescriptionTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionTag == null) {
        break missingId;
      }

      id = R.id.tvGoDetail;
      TextView tvGoDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvGoDetail == null) {
        break missingId;
      }

      id = R.id.tvOrderTitle;
      TextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      // If tvPublicAreaName is found but tvPublicAreaNameTag is not, the thrown message names
      // tvPublicAreaNameTag, and tvSubmit is never searched.
      id = R.id.tvPublicAreaName;
      TextView tvPublicAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicAreaName == null) {
        break missingId;
      }

      id = R.id.tvPublicAreaNameTag;
      TextView tvPublicAreaNameTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicAreaNameTag == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; the cast throws ClassCastException when bind is
      // given a root that is not a RelativeLayout.
      return new LayoutAiPropertyRepairBinding((RelativeLayout) rootView, ivHasSubmit, rlAreaName,
          rlDescription, tvCancel, tvDescription, tvDescriptionTag, tvGoDetail, tvOrderTitle,
          tvPublicAreaName, tvPublicAreaNameTag, tvSubmit);
    }
    // getResourceName converts the captured ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
