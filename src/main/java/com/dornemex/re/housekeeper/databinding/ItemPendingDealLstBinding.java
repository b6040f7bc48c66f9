/*
 * Gives typed access to the item_pending_deal_lst layout: its root LinearLayout and six required
 * children, among them a download button, a progress bar and two text views. Either inflate
 * overload inflates the layout and passes the new root to bind, and callers that already have a
 * root call bind directly. bind resolves every child by id and either builds the instance or
 * throws naming the first absent id, so no field of a returned binding is null.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemPendingDealLstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final FrameLayout lytDealBar;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvDealCount;

  @NonNull
  public final TextView tvDealTitle;

  private ItemPendingDealLstBinding(@NonNull LinearLayout rootView, @NonNull Button btnDownload,
      @NonNull ImageView ivArrow, @NonNull FrameLayout lytDealBar, @NonNull ProgressBar pbDownload,
      @NonNull TextView tvDealCount, @NonNull TextView tvDealTitle) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.ivArrow = ivArrow;
    this.lytDealBar = lytDealBar;
    this.pbDownload = pbDownload;
    this.tvDealCount = tvDealCount;
    this.tvDealTitle = tvDealTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPendingDealLstBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingDealLstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching: with true, LayoutInflater returns the parent, not the
    // inflated root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_pending_deal_lst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingDealLstBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, so if iv_arrow and tv_deal_title are both absent the message
    // names iv_arrow, because the block is left at the second check.
    missingId: {
      id = R.id.btn_download;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.lyt_deal_bar;
      FrameLayout lytDealBar = ViewBindings.findChildViewById(rootView, id);
      if (lytDealBar == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_deal_count;
      TextView tvDealCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDealCount == null) {
        break missingId;
      }

      id = R.id.tv_deal_title;
      TextView tvDealTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDealTitle == null) {
        break missingId;
      }

      // The root of the layout must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemPendingDealLstBinding((LinearLayout) rootView, btnDownload, ivArrow,
          lytDealBar, pbDownload, tvDealCount, tvDealTitle);
    }
    // Reached only through a break, so id still holds the absent view's id, which getResourceName
    // turns into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
