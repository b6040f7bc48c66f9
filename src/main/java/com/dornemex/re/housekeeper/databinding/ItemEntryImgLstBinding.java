/*
 * Gives typed access to an item_entry_img_lst layout: a RelativeLayout root holding two image
 * views, a LinearLayout and a nested RelativeLayout. inflate creates the view tree and delegates
 * to bind, which resolves the four children by id in a fixed order and builds the binding only
 * when all are present. The first child not found stops the lookup and is named in a
 * NullPointerException.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemEntryImgLstBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout llDelete;

  /**
   * Found by id among the root's descendants, so it is a different view from rootView even though
   * both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout lytParent;

  private ItemEntryImgLstBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDel,
      @NonNull ImageView ivImg, @NonNull LinearLayout llDelete, @NonNull RelativeLayout lytParent) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.ivImg = ivImg;
    this.llDelete = llDelete;
    this.lytParent = lytParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEntryImgLstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEntryImgLstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root; the parent, if given, only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.item_entry_img_lst, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEntryImgLstBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run iv_del, iv_img, ll_delete, lyt_parent; if ll_delete is missing, id holds
    // R.id.ll_delete when the break lands after the block, and lyt_parent is never checked.
    missingId: {
      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.lyt_parent;
      RelativeLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      // Reached only once all four lookups are non-null; the root cast requires the layout's top
      // view to be a RelativeLayout.
      return new ItemEntryImgLstBinding((RelativeLayout) rootView, ivDel, ivImg, llDelete,
          lytParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
