/*
 * Binds the item_list_circle_message layout, whose root is a RelativeLayout, to typed fields.
 * These are four ImageViews, four TextViews, and rlItem, which is the root itself. bind is the
 * single construction path, and both inflate overloads feed it. It resolves the eight child IDs in
 * declaration order and creates the instance only when all are present. A gap stops binding with a
 * NullPointerException naming the first missing ID.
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

public final class ItemListCircleMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDivenLine;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivUserHeader;

  @NonNull
  public final ImageView ivcircle;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvComentContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvWordPic;

  /**
   * This constructor is private, so only bind creates instances. Every argument has been
   * null-checked or, for rlItem, cast from the root.
   */
  private ItemListCircleMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDivenLine, @NonNull ImageView ivFavorite,
      @NonNull ImageView ivUserHeader, @NonNull ImageView ivcircle,
      @NonNull RelativeLayout rlItem, @NonNull TextView tvComentContent,
      @NonNull TextView tvTime, @NonNull TextView tvUserName, @NonNull TextView tvWordPic) {
    this.rootView = rootView;
    this.ivDivenLine = ivDivenLine;
    this.ivFavorite = ivFavorite;
    this.ivUserHeader = ivUserHeader;
    this.ivcircle = ivcircle;
    this.rlItem = rlItem;
    this.tvComentContent = tvComentContent;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
    this.tvWordPic = tvWordPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListCircleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root keeps no XML layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListCircleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only contributes LayoutParams.
    // attachToParent true then relies on the addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_circle_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListCircleMessageBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup makes the exit path report exactly the lookup that failed. The
    // order matters: if ivFavorite and tvTime are both absent, only ivFavorite is named.
    missingId: {
      id = R.id.ivDivenLine;
      ImageView ivDivenLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDivenLine == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivUserHeader;
      ImageView ivUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHeader == null) {
        break missingId;
      }

      id = R.id.ivcircle;
      ImageView ivcircle = ViewBindings.findChildViewById(rootView, id);
      if (ivcircle == null) {
        break missingId;
      }

      // rlItem is the root cast, not a lookup, so it has no null check. It can fail only with
      // ClassCastException if the root is not a RelativeLayout, and it refers to the same view
      // getRoot returns.
      RelativeLayout rlItem = (RelativeLayout) rootView;

      id = R.id.tvComentContent;
      TextView tvComentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvComentContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvWordPic;
      TextView tvWordPic = ViewBindings.findChildViewById(rootView, id);
      if (tvWordPic == null) {
        break missingId;
      }

      // rootView and rlItem are passed as the same object, so styling either one changes the whole
      // item.
      return new ItemListCircleMessageBinding((RelativeLayout) rootView, ivDivenLine, ivFavorite,
          ivUserHeader, ivcircle, rlItem, tvComentContent, tvTime, tvUserName, tvWordPic);
    }
    // This line is reached only through a break, when id still holds the missing ID to name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
