/*
 * Gives typed access to an item_faq_reason layout, a LinearLayout root holding a RecyclerView and
 * a text view. Inflation and binding follow one path: inflate creates the tree, and bind looks up
 * rv_faq and then tv_faq_reason. bind builds the binding only if both exist and otherwise throws a
 * NullPointerException that names the first one absent.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemFaqReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the list view is bound; this class sets no adapter or layout manager, so the caller
   * supplies them before items can appear.
   */
  @NonNull
  public final RecyclerView rvFaq;

  @NonNull
  public final TextView tvFaqReason;

  private ItemFaqReasonBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvFaq,
      @NonNull TextView tvFaqReason) {
    this.rootView = rootView;
    this.rvFaq = rvFaq;
    this.tvFaqReason = tvFaqReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the item's own root; a non-null parent only provides layout
    // params here.
    View root = inflater.inflate(R.layout.item_faq_reason, parent, false);
    // Attaching requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqReasonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // rv_faq is looked up first, so if both views are missing only rv_faq is reported and
    // tv_faq_reason is never searched.
    missingId: {
      id = R.id.rv_faq;
      RecyclerView rvFaq = ViewBindings.findChildViewById(rootView, id);
      if (rvFaq == null) {
        break missingId;
      }

      id = R.id.tv_faq_reason;
      TextView tvFaqReason = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqReason == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the layout's top view to be a
      // LinearLayout.
      return new ItemFaqReasonBinding((LinearLayout) rootView, rvFaq, tvFaqReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
