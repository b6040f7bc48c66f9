/*
 * Wraps the common loading layout: a RelativeLayout root with two LinearLayout children, llLoading
 * and llRefresh. inflate builds the layout without attaching it and passes the root to bind. bind
 * finds both children by ID, in that order, and returns a binding only if both exist.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutCommonLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llRefresh;

  private LayoutCommonLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llLoading, @NonNull LinearLayout llRefresh) {
    this.rootView = rootView;
    this.llLoading = llLoading;
    this.llRefresh = llRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root for bind;
    // attaching is done by addView only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonLoadingBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then holds its resource ID.
    int id;
    // If llLoading is found but llRefresh is not, id holds llRefresh's ID on leaving the block and
    // the exception names it.
    missingId: {
      id = R.id.llLoading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.llRefresh;
      LinearLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      // The cast requires the root of whatever view is bound to be a RelativeLayout.
      return new LayoutCommonLoadingBinding((RelativeLayout) rootView, llLoading, llRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
