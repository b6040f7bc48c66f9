/*
 * Binds the item_rank_list row: a LinearLayout root holding a CircleImageView, an ImageView and
 * three TextViews, each kept in a final public field. inflate creates the view tree and delegates
 * to bind, the single place where children are resolved. Both entry points therefore fail the same
 * way when the layout lacks a required ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.CircleImageView;

public final class ItemRankListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView cirUserHeader;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvSignCount;

  @NonNull
  public final TextView tvUserName;

  private ItemRankListBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView cirUserHeader, @NonNull ImageView ivRank, @NonNull TextView tvRank,
      @NonNull TextView tvSignCount, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.cirUserHeader = cirUserHeader;
    this.ivRank = ivRank;
    this.tvRank = tvRank;
    this.tvSignCount = tvSignCount;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always created detached. When attachToParent is true it is added to the end of
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. With cir_user_header present but
      // tv_rank absent, id ends as R.id.tv_rank and the lookups never reach tv_sign_count or
      // tv_user_name.
      id = R.id.cir_user_header;
      CircleImageView cirUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (cirUserHeader == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      ImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_sign_count;
      TextView tvSignCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSignCount == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded. The cast requires the layout root to be a
      // LinearLayout; otherwise a ClassCastException is thrown here rather than the missing-view
      // error.
      return new ItemRankListBinding((LinearLayout) rootView, cirUserHeader, ivRank, tvRank,
          tvSignCount, tvUserName);
    }
    // id holds the ID of the view that was not found, so the message carries its full resource
    // name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
