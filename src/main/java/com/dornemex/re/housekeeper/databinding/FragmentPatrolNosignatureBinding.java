/*
 * Binds the views of R.layout.fragment_patrol_nosignature: a LinearLayout, a RecyclerView, a
 * SmartRefreshLayout and two TextViews. Both inflate overloads create the tree from the layout and
 * hand it to bind. bind resolves the five child views by ID in a fixed order and builds the
 * binding only if every one is present. Otherwise it throws, naming the first missing ID.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentPatrolNosignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSelectDate;

  @NonNull
  public final RecyclerView rvLeakList;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLeakSignCount;

  private FragmentPatrolNosignatureBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSelectDate, @NonNull RecyclerView rvLeakList,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull TextView tvDate,
      @NonNull TextView tvLeakSignCount) {
    this.rootView = rootView;
    this.llSelectDate = llSelectDate;
    this.rvLeakList = rvLeakList;
    this.smartRefresh = smartRefresh;
    this.tvDate = tvDate;
    this.tvLeakSignCount = tvLeakSignCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatrolNosignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Covers callers with no container: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatrolNosignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attach set to false lets the root's layout params come from
    // parent. Attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_patrol_nosignature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatrolNosignatureBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null, break skips the constructor and lands on the throw, with id
    // still set to that view's ID. For example, a missing tv_date stops the search before
    // tv_leak_sign_count is tried, so the message names tv_date.
    missingId: {
      id = R.id.ll_select_date;
      LinearLayout llSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (llSelectDate == null) {
        break missingId;
      }

      id = R.id.rv_leak_list;
      RecyclerView rvLeakList = ViewBindings.findChildViewById(rootView, id);
      if (rvLeakList == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_leak_sign_count;
      TextView tvLeakSignCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLeakSignCount == null) {
        break missingId;
      }

      // All five views were found at this point. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new FragmentPatrolNosignatureBinding((LinearLayout) rootView, llSelectDate, rvLeakList,
          smartRefresh, tvDate, tvLeakSignCount);
    }
    // This line runs only after a break. The resource name makes the failure message readable
    // instead of a bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
