/*
 * Binds the pull-to-refresh header layout. inflate builds the tree from
 * layout_pull_to_refresh_header and hands the root to bind. bind looks up five children by id,
 * stops at the first one that is absent, and builds the binding only when all five exist. Failure
 * is reported as a NullPointerException carrying that id's resource name, and success needs the
 * root to be a LinearLayout.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutPullToRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytPullToRefreshHeadContent;

  @NonNull
  public final ProgressBar pbPullToRefreshHeadProgressBar;

  /**
   * Typed ImageView, unlike the two TextView fields. bind assigns the looked-up view to an
   * ImageView variable, so the view under this id must be an ImageView or binding fails.
   */
  @NonNull
  public final ImageView tvPullToRefreshHeadArrow;

  @NonNull
  public final TextView tvPullToRefreshHeadLastUpdated;

  @NonNull
  public final TextView tvPullToRefreshHeadTips;

  /**
   * Private; bind calls it only after every lookup returned non-null, so no field here is ever
   * null.
   */
  private LayoutPullToRefreshHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytPullToRefreshHeadContent,
      @NonNull ProgressBar pbPullToRefreshHeadProgressBar,
      @NonNull ImageView tvPullToRefreshHeadArrow, @NonNull TextView tvPullToRefreshHeadLastUpdated,
      @NonNull TextView tvPullToRefreshHeadTips) {
    this.rootView = rootView;
    this.lytPullToRefreshHeadContent = lytPullToRefreshHeadContent;
    this.pbPullToRefreshHeadProgressBar = pbPullToRefreshHeadProgressBar;
    this.tvPullToRefreshHeadArrow = tvPullToRefreshHeadArrow;
    this.tvPullToRefreshHeadLastUpdated = tvPullToRefreshHeadLastUpdated;
    this.tvPullToRefreshHeadTips = tvPullToRefreshHeadTips;
  }

  /**
   * Returns the LinearLayout passed to bind, the same instance each time.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPullToRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPullToRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the header itself rather than
    // parent. attachToParent then adds it by hand, which throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.layout_pull_to_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPullToRefreshHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // id is assigned before each lookup, so when a break leaves this block, id still names the
    // view that was not found.
    missingId: {
      id = R.id.lyt_pull_to_refresh_head_content;
      LinearLayout lytPullToRefreshHeadContent = ViewBindings.findChildViewById(rootView, id);
      if (lytPullToRefreshHeadContent == null) {
        break missingId;
      }

      id = R.id.pb_pull_to_refresh_head_progressBar;
      ProgressBar pbPullToRefreshHeadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbPullToRefreshHeadProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_pull_to_refresh_head_arrow;
      // findChildViewById is generic, so its result is cast to the variable's type on assignment.
      // A view of another class under this id throws ClassCastException rather than reaching the
      // null check.
      ImageView tvPullToRefreshHeadArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvPullToRefreshHeadArrow == null) {
        break missingId;
      }

      id = R.id.tv_pull_to_refresh_head_last_updated;
      TextView tvPullToRefreshHeadLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvPullToRefreshHeadLastUpdated == null) {
        break missingId;
      }

      id = R.id.tv_pull_to_refresh_head_tips;
      TextView tvPullToRefreshHeadTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPullToRefreshHeadTips == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the cast of the root happens last.
      return new LayoutPullToRefreshHeaderBinding((LinearLayout) rootView,
          lytPullToRefreshHeadContent, pbPullToRefreshHeadProgressBar, tvPullToRefreshHeadArrow,
          tvPullToRefreshHeadLastUpdated, tvPullToRefreshHeadTips);
    }
    // Converts the failing numeric id into its package:type/name resource name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
