/*
 * Gives typed access to the common_toolbar layout: the Toolbar root plus its back icon, divider
 * and title views. bind casts the root, looks up the three child IDs in order, and builds the
 * binding only when all of them exist. The inflate overloads just create the layout and delegate
 * to bind.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class CommonToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * This field is not looked up by ID. bind assigns the cast root, so commonToolbar and getRoot()
   * return the same Toolbar.
   */
  @NonNull
  public final Toolbar commonToolbar;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final TextView tvToolbarTitle;

  private CommonToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar commonToolbar,
      @NonNull ImageView ivToolbarBack, @NonNull View toolbarDivider,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.commonToolbar = commonToolbar;
    this.ivToolbarBack = ivToolbarBack;
    this.toolbarDivider = toolbarDivider;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied here by addView rather than by LayoutInflater, so the returned
    // binding always wraps the inflated Toolbar and not the parent. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.common_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonToolbarBinding bind(@NonNull View rootView) {
    // A root that is not a Toolbar throws ClassCastException here, before any child lookup runs.
    Toolbar commonToolbar = (Toolbar) rootView;

    int id;
    missingId: {
      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new CommonToolbarBinding((Toolbar) rootView, commonToolbar, ivToolbarBack,
          toolbarDivider, tvToolbarTitle);
    }
    // Only a break reaches this line, with id naming the first missing child. For example, a
    // layout lacking only tv_toolbar_title yields a message ending in id/tv_toolbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
