/*
 * Binds the problem filter bar layout. inflate builds the tree from layout_problem_filter_bar, and
 * bind looks up its two text views by id. bind returns a binding only when both are found;
 * otherwise it throws NullPointerException with the missing id's resource name.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutProblemFilterBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddProblem;

  @NonNull
  public final TextView tvFilter;

  /**
   * Only bind calls this, after both lookups succeeded.
   */
  private LayoutProblemFilterBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAddProblem, @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.tvAddProblem = tvAddProblem;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProblemFilterBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProblemFilterBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. When attachToParent is
    // true, the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_problem_filter_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProblemFilterBarBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // id is updated before each lookup, so a break leaves it on the missing view. tv_add_problem
    // is checked before tv_filter, so if both are absent only tv_add_problem is named.
    missingId: {
      id = R.id.tv_add_problem;
      TextView tvAddProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvAddProblem == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after both lookups, so a root of another type fails here
      // with ClassCastException.
      return new LayoutProblemFilterBarBinding((LinearLayout) rootView, tvAddProblem, tvFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
