/*
 * Gives typed access to the views of the fragment_ins_group layout, whose root is a LinearLayout,
 * including a nested binding for the included search layout. Both inflate methods end in bind,
 * which finds each required child by id, wraps the search_container view in a
 * LayoutCycleSearchBinding and passes everything to the private constructor. The first missing id
 * stops the process with an exception that names it.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class FragmentInsGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbInsAll;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llBatchContainer;

  @NonNull
  public final RecyclerView rvInsGroup;

  /**
   * A nested binding rather than a raw view. bind finds the search_container view and delegates to
   * LayoutCycleSearchBinding.bind, so the included layout's own children are reached through this
   * field.
   */
  @NonNull
  public final LayoutCycleSearchBinding searchContainer;

  @NonNull
  public final TextView tvInsAbnormalAll;

  @NonNull
  public final TextView tvInsNormalAll;

  /**
   * Private, so instances come only from bind once every required view is found.
   */
  private FragmentInsGroupBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbInsAll,
      @NonNull LinearLayout container, @NonNull LinearLayout llBatchContainer,
      @NonNull RecyclerView rvInsGroup, @NonNull LayoutCycleSearchBinding searchContainer,
      @NonNull TextView tvInsAbnormalAll, @NonNull TextView tvInsNormalAll) {
    this.rootView = rootView;
    this.cbInsAll = cbInsAll;
    this.container = container;
    this.llBatchContainer = llBatchContainer;
    this.rvInsGroup = rvInsGroup;
    this.searchContainer = searchContainer;
    this.tvInsAbnormalAll = tvInsAbnormalAll;
    this.tvInsNormalAll = tvInsNormalAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching
    // happens through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ins_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in the listed order and returns only when all of them are present. The
   * root must be a LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentInsGroupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.cb_ins_all;
      CheckBox cbInsAll = ViewBindings.findChildViewById(rootView, id);
      if (cbInsAll == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ll_batch_container;
      LinearLayout llBatchContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBatchContainer == null) {
        break missingId;
      }

      id = R.id.rv_ins_group;
      RecyclerView rvInsGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvInsGroup == null) {
        break missingId;
      }

      id = R.id.search_container;
      View searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }
      // The nested bind runs before tv_ins_abnormal_all and tv_ins_normal_all are checked. If it
      // throws for the included layout, that happens ahead of any missing-view error for those two
      // later views.
      LayoutCycleSearchBinding binding_searchContainer = LayoutCycleSearchBinding.bind(searchContainer);

      id = R.id.tv_ins_abnormal_all;
      TextView tvInsAbnormalAll = ViewBindings.findChildViewById(rootView, id);
      if (tvInsAbnormalAll == null) {
        break missingId;
      }

      id = R.id.tv_ins_normal_all;
      TextView tvInsNormalAll = ViewBindings.findChildViewById(rootView, id);
      if (tvInsNormalAll == null) {
        break missingId;
      }

      return new FragmentInsGroupBinding((LinearLayout) rootView, cbInsAll, container,
          llBatchContainer, rvInsGroup, binding_searchContainer, tvInsAbnormalAll, tvInsNormalAll);
    }
    // Reached only through a break, so id then holds the first missing view's id. For example, it
    // is R.id.rv_ins_group when cb_ins_all, container and ll_batch_container were all found but
    // the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
