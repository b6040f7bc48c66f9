/*
 * Binds the viewstub_urlbody layout, a LinearLayout root with an image, a nested LinearLayout and
 * a title text, into an object that exposes those three views. The inflate overloads create the
 * tree and delegate to bind. bind resolves ivLinkImage, llLink and tvLinkTitle in that order and
 * builds the object only when all are found; otherwise it reports the first missing ID in a
 * NullPointerException.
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

public final class ViewstubUrlbodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLinkImage;

  /**
   * This is a LinearLayout inside the root, not the root itself; getRoot returns the outer one.
   */
  @NonNull
  public final LinearLayout llLink;

  @NonNull
  public final TextView tvLinkTitle;

  private ViewstubUrlbodyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLinkImage,
      @NonNull LinearLayout llLink, @NonNull TextView tvLinkTitle) {
    this.rootView = rootView;
    this.ivLinkImage = ivLinkImage;
    this.llLink = llLink;
    this.tvLinkTitle = tvLinkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubUrlbodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubUrlbodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the root's layout_* attributes without
    // attaching it yet. It is then attached by addView only when asked, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.viewstub_urlbody, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubUrlbodyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, which is reported if that view is missing.
    int id;
    // A null lookup breaks straight to the throw, skipping the later IDs.
    missingId: {
      id = R.id.ivLinkImage;
      ImageView ivLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkImage == null) {
        break missingId;
      }

      id = R.id.llLink;
      // findChildViewById searches the descendants of rootView, so llLink must be a child of the
      // root and cannot be the root view itself.
      LinearLayout llLink = ViewBindings.findChildViewById(rootView, id);
      if (llLink == null) {
        break missingId;
      }

      id = R.id.tvLinkTitle;
      TextView tvLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkTitle == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or the cast throws ClassCastException.
      return new ViewstubUrlbodyBinding((LinearLayout) rootView, ivLinkImage, llLink, tvLinkTitle);
    }
    // If ivLinkImage and llLink are found but tvLinkTitle is not, the name resolved here is
    // <package>:id/tvLinkTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
