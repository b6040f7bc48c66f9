/*
 * Gives typed access to three child views of the item_list_message layout under its RelativeLayout
 * root: an ImageView, an AlignTextView and a TextView. Both inflate overloads pass the new tree to
 * bind. bind resolves the IDs in declaration order and builds the instance only if all three
 * exist, otherwise it throws a NullPointerException naming the first missing ID.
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
import com.dornemex.re.housekeeper.widget.AlignTextView;

public final class ItemListMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBottomDiven;

  @NonNull
  public final AlignTextView tvContent;

  @NonNull
  public final TextView tvTime;

  private ItemListMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBottomDiven, @NonNull AlignTextView tvContent,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivBottomDiven = ivBottomDiven;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the parent only supplies LayoutParams. The
    // addView below attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBottomDiven;
      ImageView ivBottomDiven = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomDiven == null) {
        break missingId;
      }

      id = R.id.tvContent;
      // The declared type fixes what the generic lookup must return. A plain TextView carrying the
      // tvContent ID would fail this assignment with ClassCastException rather than being reported
      // as missing.
      AlignTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a top-level element other than RelativeLayout
      // throws ClassCastException here after all three lookups have passed.
      return new ItemListMessageBinding((RelativeLayout) rootView, ivBottomDiven, tvContent, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
