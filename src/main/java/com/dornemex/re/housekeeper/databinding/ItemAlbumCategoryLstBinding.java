/*
 * Binds the item_album_category_lst layout: a LinearLayout root holding a category icon and text
 * views for a count and a name. bind looks up the three children by id and, if all are present,
 * stores them with the root. lytSelector is never looked up; it is the root itself, so it and
 * getRoot() refer to the same LinearLayout. The first child that cannot be found ends bind with a
 * NullPointerException naming its id.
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

public final class ItemAlbumCategoryLstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icCategory;

  /**
   * Same object as rootView, assigned in bind from the root.
   */
  @NonNull
  public final LinearLayout lytSelector;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  private ItemAlbumCategoryLstBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icCategory, @NonNull LinearLayout lytSelector,
      @NonNull TextView tvCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.icCategory = icCategory;
    this.lytSelector = lytSelector;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumCategoryLstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumCategoryLstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the LinearLayout root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_album_category_lst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumCategoryLstBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.ic_category;
      // Searches under rootView; ic_category is checked first, so if it and tv_name are both
      // missing only ic_category is reported.
      ImageView icCategory = ViewBindings.findChildViewById(rootView, id);
      if (icCategory == null) {
        break missingId;
      }

      // No lookup or null check: the root serves as lytSelector, so id is left unchanged and can
      // never name this view.
      LinearLayout lytSelector = (LinearLayout) rootView;

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemAlbumCategoryLstBinding((LinearLayout) rootView, icCategory, lytSelector,
          tvCount, tvName);
    }
    // Looks up the resource name of whichever id failed last, e.g. tv_count if only that child is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
