/*
 * Gives typed access to the scan group layout: a Toolbar with back icon, title and divider, a
 * batch operation TextView, a SlidingTabLayout and a ViewPager, all under a LinearLayout root.
 * Both inflate overloads end in bind, which looks up the seven views in a fixed order. Only when
 * each lookup succeeds does the private constructor run, so every public field of a finished
 * binding is non-null; the first missing id instead ends in a NullPointerException naming it.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dornemex.lib.view.tablayout.SlidingTabLayout;
import com.dornemex.re.housekeeper.R;

public final class ActivityScanGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar commonToolbar;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final SlidingTabLayout tlGroup;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final TextView tvBatchOperation;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final ViewPager vpGroup;

  private ActivityScanGroupBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar commonToolbar, @NonNull ImageView ivToolbarBack,
      @NonNull SlidingTabLayout tlGroup, @NonNull View toolbarDivider,
      @NonNull TextView tvBatchOperation, @NonNull TextView tvToolbarTitle,
      @NonNull ViewPager vpGroup) {
    this.rootView = rootView;
    this.commonToolbar = commonToolbar;
    this.ivToolbarBack = ivToolbarBack;
    this.tlGroup = tlGroup;
    this.toolbarDivider = toolbarDivider;
    this.tvBatchOperation = tvBatchOperation;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vpGroup = vpGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving layout params to whoever adds the root
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's own root; the parent is passed only so
    // layout params can be made from it.
    View root = inflater.inflate(R.layout.activity_scan_group, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root whether or not it was attached, since attaching does not
    // change the returned view.
    return bind(root);
  }

  @NonNull
  public static ActivityScanGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure path can name the missing view.
    int id;
    // findChildViewById searches below the root's children at any depth, so views nested inside
    // other views here are found the same way as direct children.
    missingId: {
      // Order matters for the error only: if common_toolbar and vp_group are both absent, the
      // message names common_toolbar and the later lookups never run.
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

      id = R.id.tl_group;
      SlidingTabLayout tlGroup = ViewBindings.findChildViewById(rootView, id);
      if (tlGroup == null) {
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

      id = R.id.vp_group;
      ViewPager vpGroup = ViewBindings.findChildViewById(rootView, id);
      if (vpGroup == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new ActivityScanGroupBinding((LinearLayout) rootView, commonToolbar, ivToolbarBack,
          tlGroup, toolbarDivider, tvBatchOperation, tvToolbarTitle, vpGroup);
    }
    // getResourceName returns the name in package:id/entry form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
