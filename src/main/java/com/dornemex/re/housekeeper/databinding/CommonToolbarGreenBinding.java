/*
 * Binds the common_toolbar_green layout to its Toolbar root, back icon and title. Unlike the other
 * toolbar bindings here, it has no divider field. inflate creates the layout and delegates to
 * bind, which casts the root and requires both child IDs before building the binding.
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

public final class CommonToolbarGreenBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * This field is filled from the root itself, so it is the same Toolbar that getRoot returns.
   */
  @NonNull
  public final Toolbar commonToolbar;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final TextView tvToolbarTitle;

  private CommonToolbarGreenBinding(@NonNull Toolbar rootView, @NonNull Toolbar commonToolbar,
      @NonNull ImageView ivToolbarBack, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.commonToolbar = commonToolbar;
    this.ivToolbarBack = ivToolbarBack;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonToolbarGreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonToolbarGreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true the root is added below,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.common_toolbar_green, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonToolbarGreenBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root element is not a Toolbar, before the ID checks run.
    Toolbar commonToolbar = (Toolbar) rootView;

    int id;
    missingId: {
      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new CommonToolbarGreenBinding((Toolbar) rootView, commonToolbar, ivToolbarBack,
          tvToolbarTitle);
    }
    // The message names iv_toolbar_back if it is absent, otherwise tv_toolbar_title, because
    // lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
