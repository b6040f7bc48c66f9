/*
 * Gives typed references to the views of the fragment_main_group layout, so callers do not repeat
 * id lookups. Both inflate overloads inflate that layout and hand its root to bind, which is the
 * only path that creates an instance. bind checks each required child id in a fixed order. It
 * either returns the filled object or throws, naming the first id it could not find. The
 * search_container child is kept as its own LayoutCycleSearchBinding, so its inner views are
 * reached through that object.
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

public final class FragmentMainGroupBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot. It is typed LinearLayout because bind casts the
   * root view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbMainAll;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llBatchContainer;

  @NonNull
  public final RecyclerView rvGroupMain;

  /**
   * Wraps the view found under search_container rather than holding the plain view.
   */
  @NonNull
  public final LayoutCycleSearchBinding searchContainer;

  @NonNull
  public final TextView tvMainAbnormalAll;

  @NonNull
  public final TextView tvMainNormalAll;

  private FragmentMainGroupBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbMainAll,
      @NonNull LinearLayout container, @NonNull LinearLayout llBatchContainer,
      @NonNull RecyclerView rvGroupMain, @NonNull LayoutCycleSearchBinding searchContainer,
      @NonNull TextView tvMainAbnormalAll, @NonNull TextView tvMainNormalAll) {
    this.rootView = rootView;
    this.cbMainAll = cbMainAll;
    this.container = container;
    this.llBatchContainer = llBatchContainer;
    this.rvGroupMain = rvGroupMain;
    this.searchContainer = searchContainer;
    this.tvMainAbnormalAll = tvMainAbnormalAll;
    this.tvMainNormalAll = tvMainNormalAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root, which is the view
    // bind needs; passing true would return the parent. Attaching is then done by hand. With
    // attachToParent true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_main_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves it naming the absent view. If both
      // tv_main_abnormal_all and tv_main_normal_all were missing, the error would name
      // tv_main_abnormal_all because it is checked first.
      id = R.id.cb_main_all;
      CheckBox cbMainAll = ViewBindings.findChildViewById(rootView, id);
      if (cbMainAll == null) {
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

      id = R.id.rv_group_main;
      RecyclerView rvGroupMain = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupMain == null) {
        break missingId;
      }

      id = R.id.search_container;
      View searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }
      LayoutCycleSearchBinding binding_searchContainer = LayoutCycleSearchBinding.bind(searchContainer);

      id = R.id.tv_main_abnormal_all;
      TextView tvMainAbnormalAll = ViewBindings.findChildViewById(rootView, id);
      if (tvMainAbnormalAll == null) {
        break missingId;
      }

      id = R.id.tv_main_normal_all;
      TextView tvMainNormalAll = ViewBindings.findChildViewById(rootView, id);
      if (tvMainNormalAll == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds. A root that is not a LinearLayout
      // fails here with a ClassCastException instead of the missing-view error.
      return new FragmentMainGroupBinding((LinearLayout) rootView, cbMainAll, container,
          llBatchContainer, rvGroupMain, binding_searchContainer, tvMainAbnormalAll,
          tvMainNormalAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
