/*
 * Binds the item_pending_deal_lst_v2 layout, exposing its root LinearLayout and six required
 * children: an arrow image, a nested LinearLayout and four text views. The inflate overloads
 * create the layout and hand its root to bind, while bind alone serves a root inflated elsewhere.
 * bind fetches each child by id in declaration order and constructs the binding only when all six
 * are present; otherwise it throws with the resource name of the first one missing.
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

public final class ItemPendingDealLstV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout lytDealDelay;

  @NonNull
  public final TextView tvDealCount;

  @NonNull
  public final TextView tvDealDelay;

  @NonNull
  public final TextView tvDealTitle;

  @NonNull
  public final TextView tvDealToday;

  private ItemPendingDealLstV2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull LinearLayout lytDealDelay, @NonNull TextView tvDealCount,
      @NonNull TextView tvDealDelay, @NonNull TextView tvDealTitle, @NonNull TextView tvDealToday) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.lytDealDelay = lytDealDelay;
    this.tvDealCount = tvDealCount;
    this.tvDealDelay = tvDealDelay;
    this.tvDealTitle = tvDealTitle;
    this.tvDealToday = tvDealToday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPendingDealLstV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingDealLstV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the item's own root; attaching is done by
    // hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pending_deal_lst_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingDealLstV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: with every view present except tv_deal_delay, the first three lookups succeed, the
    // fourth breaks out, and id is left at R.id.tv_deal_delay.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.lyt_deal_delay;
      LinearLayout lytDealDelay = ViewBindings.findChildViewById(rootView, id);
      if (lytDealDelay == null) {
        break missingId;
      }

      id = R.id.tv_deal_count;
      TextView tvDealCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDealCount == null) {
        break missingId;
      }

      id = R.id.tv_deal_delay;
      TextView tvDealDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvDealDelay == null) {
        break missingId;
      }

      id = R.id.tv_deal_title;
      TextView tvDealTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDealTitle == null) {
        break missingId;
      }

      id = R.id.tv_deal_today;
      TextView tvDealToday = ViewBindings.findChildViewById(rootView, id);
      if (tvDealToday == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; another root type makes this cast throw
      // ClassCastException.
      return new ItemPendingDealLstV2Binding((LinearLayout) rootView, ivArrow, lytDealDelay,
          tvDealCount, tvDealDelay, tvDealTitle, tvDealToday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException whose message carries the resource
    // name, not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
