/*
 * Wraps the layout_default_index view tree and keeps its two text views as fields, so callers need
 * no id lookups of their own. Both inflate overloads end in bind, which finds the children under
 * the inflated root and builds the instance through the private constructor; bind can also be
 * applied to a tree that was inflated elsewhere.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutDefaultIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvSize;

  private LayoutDefaultIndexBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIndex,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.tvIndex = tvIndex;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDefaultIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the tree is left detached, and the layout root's own layout params from the
    // XML are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDefaultIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout params; attaching
    // happens separately below, so a caller passing true for attachToParent must also pass a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_default_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDefaultIndexBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      return new LayoutDefaultIndexBinding((LinearLayout) rootView, tvIndex, tvSize);
    }
    // getResourceName returns the full "package:id/name" form, so a root that has tv_index but
    // lacks tv_size fails with a message ending in "id/tv_size".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
