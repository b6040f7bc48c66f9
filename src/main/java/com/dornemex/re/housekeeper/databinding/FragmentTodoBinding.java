/*
 * Holds the to-do layout's LinearLayout root along with a SmartRefreshLayout and a RecyclerView.
 * The inflate overloads inflate R.layout.fragment_todo and pass the root to bind. bind looks up
 * the refresh layout and then the list, and constructs the object only when both are found.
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

public final class FragmentTodoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvTodo;

  private FragmentTodoBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvTodo) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvTodo = rvTodo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_todo, parent, false);
    // When attachToParent is true, parent must be non-null; the root is added before bind, which
    // searches only under the root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTodoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.refresh_layout;
      // The refresh layout is looked up before the list, so a layout missing both reports
      // refresh_layout.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_todo;
      RecyclerView rvTodo = ViewBindings.findChildViewById(rootView, id);
      if (rvTodo == null) {
        break missingId;
      }

      // Reached only with both children non-null; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new FragmentTodoBinding((LinearLayout) rootView, refreshLayout, rvTodo);
    }
    // Only a break reaches here, with id left at the missing view's ID, so the exception message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
