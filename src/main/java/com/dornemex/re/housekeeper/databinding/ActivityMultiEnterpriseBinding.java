/*
 * Binds the activity_multi_enterprise layout, a LinearLayout root holding a RecyclerView, a
 * SmartRefreshLayout and two included sub-layouts. bind finds each child by id. The two included
 * roots are handed to their own binding classes, so the search bar and toolbar are exposed as
 * nested bindings rather than plain views.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityMultiEnterpriseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEnterprise;

  @NonNull
  public final LayoutCheckRoomListForFuzzyQueryTabBinding searchBar;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final CommonToolbarBinding toolBar;

  private ActivityMultiEnterpriseBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvEnterprise,
      @NonNull LayoutCheckRoomListForFuzzyQueryTabBinding searchBar,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull CommonToolbarBinding toolBar) {
    this.rootView = rootView;
    this.rvEnterprise = rvEnterprise;
    this.searchBar = searchBar;
    this.smartRefresh = smartRefresh;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflated root is returned, and it is attached only by the explicit
    // addView that follows when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_multi_enterprise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiEnterpriseBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.rv_enterprise;
      RecyclerView rvEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (rvEnterprise == null) {
        break missingId;
      }

      // The include is found as a plain View because only its root is needed here; its own binding
      // class resolves what lies below it.
      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // If the nested bind throws, the exception passes straight out of this method rather than
      // reaching the missing-id message below.
      LayoutCheckRoomListForFuzzyQueryTabBinding binding_searchBar = LayoutCheckRoomListForFuzzyQueryTabBinding.bind(searchBar);

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      // Same pattern as search_bar: a null tool_bar breaks out, otherwise its root is wrapped by
      // its own binding class.
      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      CommonToolbarBinding binding_toolBar = CommonToolbarBinding.bind(toolBar);

      // Stores the nested binding objects rather than the raw include roots.
      return new ActivityMultiEnterpriseBinding((LinearLayout) rootView, rvEnterprise,
          binding_searchBar, smartRefresh, binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
