/*
 * Wraps layout_housing_view, exposing a LinearLayout container, a progress bar and a text view
 * found under its LinearLayout root. inflate creates the tree and passes it to bind. bind searches
 * for the three ids in sequence and builds the instance once all are present.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutHousingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child container found by id, separate from the root view.
   */
  @NonNull
  public final LinearLayout lytHousingView;

  @NonNull
  public final ProgressBar pbHousingViewLoading;

  @NonNull
  public final TextView tvAddProblem;

  private LayoutHousingViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytHousingView, @NonNull ProgressBar pbHousingViewLoading,
      @NonNull TextView tvAddProblem) {
    this.rootView = rootView;
    this.lytHousingView = lytHousingView;
    this.pbHousingViewLoading = pbHousingViewLoading;
    this.tvAddProblem = tvAddProblem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHousingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot to a container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHousingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params; a true attachToParent then adds the tree by hand
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_housing_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHousingViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters for reporting: the container is checked before the progress bar and the text
      // view.
      id = R.id.lyt_housing_view;
      LinearLayout lytHousingView = ViewBindings.findChildViewById(rootView, id);
      if (lytHousingView == null) {
        break missingId;
      }

      id = R.id.pb_housing_view_loading;
      ProgressBar pbHousingViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbHousingViewLoading == null) {
        break missingId;
      }

      id = R.id.tv_add_problem;
      TextView tvAddProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvAddProblem == null) {
        break missingId;
      }

      // All three children were found; the remaining risk is the cast, which throws
      // ClassCastException if the root is not a LinearLayout.
      return new LayoutHousingViewBinding((LinearLayout) rootView, lytHousingView,
          pbHousingViewLoading, tvAddProblem);
    }
    // A root missing both pb_housing_view_loading and tv_add_problem reports only
    // pb_housing_view_loading, because that check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
