/*
 * Binds the activity_album_category layout, whose only looked-up child is a PullToRefreshListView,
 * to final fields. Both inflate methods end in bind, which either returns a binding or throws
 * naming the list's ID when no descendant of the root carries it. The root is also exposed as
 * lytParent.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

public final class ActivityAlbumCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullToRefreshListView lstDefaultList;

  @NonNull
  public final LinearLayout lytParent;

  private ActivityAlbumCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshListView lstDefaultList, @NonNull LinearLayout lytParent) {
    this.rootView = rootView;
    this.lstDefaultList = lstDefaultList;
    this.lytParent = lytParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; with attachToParent true it must be non-null,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_album_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.lst_default_list;
      PullToRefreshListView lstDefaultList = ViewBindings.findChildViewById(rootView, id);
      if (lstDefaultList == null) {
        break missingId;
      }

      // Cast rather than looked up, so lytParent and getRoot return the same LinearLayout, and a
      // root of another type throws ClassCastException.
      LinearLayout lytParent = (LinearLayout) rootView;

      return new ActivityAlbumCategoryBinding((LinearLayout) rootView, lstDefaultList, lytParent);
    }
    // Only one ID can reach here: id is set to R.id.lst_default_list before the sole break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
