/*
 * Binds the item_work layout, a ConstraintLayout root holding an image, a RecyclerView and a title
 * text view. inflate turns the layout into views and passes the root to bind. bind resolves the
 * three children by ID and packs them into a holder whose fields cannot be reassigned. This class
 * sets no adapter or layout manager on rvWorkMenu; it only exposes the reference.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemWorkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Only a reference; nothing in this class configures the list.
   */
  @NonNull
  public final RecyclerView rvWorkMenu;

  @NonNull
  public final TextView tvWorkTitle;

  private ItemWorkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull RecyclerView rvWorkMenu, @NonNull TextView tvWorkTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.rvWorkMenu = rvWorkMenu;
    this.tvWorkTitle = tvWorkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the addView below is the single place where
    // attachment happens; parent still shapes the layout params.
    View root = inflater.inflate(R.layout.item_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // R.id.imageView shares its name with the ID that ItemWorkReportBinding binds as a TextView;
      // each class searches only its own layout.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.rv_work_menu;
      RecyclerView rvWorkMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvWorkMenu == null) {
        break missingId;
      }

      id = R.id.tv_work_title;
      TextView tvWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTitle == null) {
        break missingId;
      }

      // The root cast is the one unchecked step: a layout with another root type fails here with
      // ClassCastException instead of the NullPointerException below.
      return new ItemWorkBinding((ConstraintLayout) rootView, imageView, rvWorkMenu, tvWorkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
