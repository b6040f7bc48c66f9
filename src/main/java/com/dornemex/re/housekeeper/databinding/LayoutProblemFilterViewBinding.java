/*
 * Binds layout_problem_filter_view, whose LinearLayout root holds one image, two inner
 * LinearLayouts and three text views. inflate builds the tree and passes its root to bind. bind
 * resolves the six children by id in declaration order and builds the binding only when all of
 * them are present. Otherwise it throws NullPointerException naming the first missing id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutProblemFilterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the six public fields comes from its own id lookup in bind, and none is optional: a
   * layout lacking any one of them cannot be bound.
   */
  @NonNull
  public final ImageView ivFilterEmpty;

  @NonNull
  public final LinearLayout lytFilterEmpty;

  @NonNull
  public final LinearLayout lytFilterHeader;

  @NonNull
  public final TextView tvCheckItem;

  @NonNull
  public final TextView tvCheckPart;

  @NonNull
  public final TextView tvCheckStatus;

  /**
   * Private; instances come only from bind, after all six lookups returned non-null.
   */
  private LayoutProblemFilterViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFilterEmpty, @NonNull LinearLayout lytFilterEmpty,
      @NonNull LinearLayout lytFilterHeader, @NonNull TextView tvCheckItem,
      @NonNull TextView tvCheckPart, @NonNull TextView tvCheckStatus) {
    this.rootView = rootView;
    this.ivFilterEmpty = ivFilterEmpty;
    this.lytFilterEmpty = lytFilterEmpty;
    this.lytFilterHeader = lytFilterHeader;
    this.tvCheckItem = tvCheckItem;
    this.tvCheckPart = tvCheckPart;
    this.tvCheckStatus = tvCheckStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProblemFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProblemFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than parent. parent
    // still supplies layout params. Attaching, when requested, happens through addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_problem_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProblemFilterViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Lookups run from iv_filter_empty to tv_check_status. id is set before each one, so a break
    // leaves the missing view's id for the error below.
    missingId: {
      id = R.id.iv_filter_empty;
      ImageView ivFilterEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterEmpty == null) {
        break missingId;
      }

      id = R.id.lyt_filter_empty;
      LinearLayout lytFilterEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lytFilterEmpty == null) {
        break missingId;
      }

      id = R.id.lyt_filter_header;
      LinearLayout lytFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (lytFilterHeader == null) {
        break missingId;
      }

      id = R.id.tv_check_item;
      TextView tvCheckItem = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItem == null) {
        break missingId;
      }

      id = R.id.tv_check_part;
      TextView tvCheckPart = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckPart == null) {
        break missingId;
      }

      id = R.id.tv_check_status;
      TextView tvCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckStatus == null) {
        break missingId;
      }

      // Reached only with all six views found. The root is then cast to LinearLayout, so another
      // root type throws ClassCastException instead of NullPointerException.
      return new LayoutProblemFilterViewBinding((LinearLayout) rootView, ivFilterEmpty,
          lytFilterEmpty, lytFilterHeader, tvCheckItem, tvCheckPart, tvCheckStatus);
    }
    // The numeric id is turned into its resource name, so the exception message identifies the
    // view by name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
