/*
 * Binds the layout_org_unit_child layout, a LinearLayout root holding two images, nested layouts,
 * a progress bar, two text views and a plain divider-like view, to typed fields. Either inflate
 * overload inflates the layout and hands the root to bind. bind looks up eight children by id in a
 * fixed order and reuses the root itself as lytSelector, so that field and rootView are one
 * object. The first absent child stops the lookups and raises an error naming its id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class LayoutOrgUnitChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final FrameLayout lytLeaf;

  @NonNull
  public final LinearLayout lytOrgChild;

  /**
   * Holds the same object as rootView. It is not found by id, so a failure can never be attributed
   * to it.
   */
  @NonNull
  public final LinearLayout lytSelector;

  @NonNull
  public final ProgressBar pbDefaultLoading;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvPendingDealCount;

  @NonNull
  public final View vLeafCutline;

  /**
   * Receives the root twice, as rootView and as lytSelector, both from the same cast in bind.
   */
  private LayoutOrgUnitChildBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDown,
      @NonNull ImageView ivRight, @NonNull FrameLayout lytLeaf,
      @NonNull LinearLayout lytOrgChild, @NonNull LinearLayout lytSelector,
      @NonNull ProgressBar pbDefaultLoading, @NonNull TextView tvItemName,
      @NonNull TextView tvPendingDealCount, @NonNull View vLeafCutline) {
    this.rootView = rootView;
    this.ivDown = ivDown;
    this.ivRight = ivRight;
    this.lytLeaf = lytLeaf;
    this.lytOrgChild = lytOrgChild;
    this.lytSelector = lytSelector;
    this.pbDefaultLoading = pbDefaultLoading;
    this.tvItemName = tvItemName;
    this.tvPendingDealCount = tvPendingDealCount;
    this.vLeafCutline = vLeafCutline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrgUnitChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrgUnitChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. false keeps the inflater from attaching, so
    // attaching happens once, through addView, and that needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_org_unit_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrgUnitChildBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the first missing view.
    int id;
    // Each lookup updates id before searching, so a break leaves id at the view that was missing.
    // For example, if lyt_leaf is absent, iv_down and iv_right succeed and the error names
    // lyt_leaf.
    missingId: {
      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.lyt_leaf;
      FrameLayout lytLeaf = ViewBindings.findChildViewById(rootView, id);
      if (lytLeaf == null) {
        break missingId;
      }

      id = R.id.lyt_org_child;
      LinearLayout lytOrgChild = ViewBindings.findChildViewById(rootView, id);
      if (lytOrgChild == null) {
        break missingId;
      }

      // The selector is the root layout itself.
      LinearLayout lytSelector = (LinearLayout) rootView;

      // The root has already been cast for lytSelector before this lookup. A root of another type
      // therefore fails with ClassCastException before pb_default_loading or any later id is
      // checked, not with the missing-view error.
      id = R.id.pb_default_loading;
      ProgressBar pbDefaultLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbDefaultLoading == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_pending_deal_count;
      TextView tvPendingDealCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingDealCount == null) {
        break missingId;
      }

      // vLeafCutline is typed as plain View, so a view of any class carrying this id satisfies the
      // lookup.
      id = R.id.v_leaf_cutline;
      View vLeafCutline = ViewBindings.findChildViewById(rootView, id);
      if (vLeafCutline == null) {
        break missingId;
      }

      // The root is cast again here; this cannot fail, because the earlier cast to lytSelector
      // already succeeded on the same object.
      return new LayoutOrgUnitChildBinding((LinearLayout) rootView, ivDown, ivRight, lytLeaf,
          lytOrgChild, lytSelector, pbDefaultLoading, tvItemName, tvPendingDealCount, vLeafCutline);
    }
    // Reached only by a break, so id names the first of the eight looked-up views that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
