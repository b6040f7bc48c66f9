/*
 * Wraps the cycle search layout: a LinearLayout root with a search EditText, a delete ImageView, a
 * RecyclerView for search history and two TextViews. inflate builds the layout without attaching
 * it and passes the root to bind. bind looks up the five children by ID and returns a binding only
 * when all exist; otherwise it throws a NullPointerException naming the first missing resource.
 * Nothing here sets an adapter or layout manager on rvSearchHistory, so the caller must configure
 * the list after binding.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutCycleSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RecyclerView rvSearchHistory;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvSearch;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private LayoutCycleSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivDelete, @NonNull RecyclerView rvSearchHistory,
      @NonNull TextView tvPeriod, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivDelete = ivDelete;
    this.rvSearchHistory = rvSearchHistory;
    this.tvPeriod = tvPeriod;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCycleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCycleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is this layout's root, which bind
    // requires; attaching is then done by addView only when requested, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_cycle_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCycleSearchBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then holds its resource ID.
    int id;
    // Lookups go et_search, iv_delete, rv_search_history, tv_period, tv_search; if
    // rv_search_history is missing, id holds it on exit, the two TextView lookups are skipped, and
    // the message names rv_search_history.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.rv_search_history;
      RecyclerView rvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchHistory == null) {
        break missingId;
      }

      id = R.id.tv_period;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new LayoutCycleSearchBinding((LinearLayout) rootView, etSearch, ivDelete,
          rvSearchHistory, tvPeriod, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
