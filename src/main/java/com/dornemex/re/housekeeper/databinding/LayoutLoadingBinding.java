/*
 * Binds the loading layout: a LinearLayout root holding one ProgressBar. inflate builds the tree
 * from R.layout.layout_loading and hands it to bind, which either returns a binding or throws a
 * NullPointerException naming the missing id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbPullToRefreshHeadProgressBar;

  private LayoutLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbPullToRefreshHeadProgressBar) {
    this.rootView = rootView;
    this.pbPullToRefreshHeadProgressBar = pbPullToRefreshHeadProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return the root unattached, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView afterwards, so a true attachToParent with a null parent throws
    // a NullPointerException there.
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // With a single lookup, id can only hold this value when the block breaks, so any failure
      // names pb_pull_to_refresh_head_progressBar.
      id = R.id.pb_pull_to_refresh_head_progressBar;
      ProgressBar pbPullToRefreshHeadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbPullToRefreshHeadProgressBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new LayoutLoadingBinding((LinearLayout) rootView, pbPullToRefreshHeadProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
