/*
 * Gives typed access to the project selection layout: a search EditText with divider and cancel
 * TextView, plus two RecyclerViews for guide titles and the project list. bind finds the five
 * child views in a fixed order and builds the binding only if all exist. The container field is
 * the LinearLayout root itself, so container and getRoot return the same object.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivitySelectProjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View dividerSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvGuideTitle;

  @NonNull
  public final RecyclerView rvProjectList;

  @NonNull
  public final TextView tvCancel;

  private ActivitySelectProjectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View dividerSearch, @NonNull EditText etSearch,
      @NonNull RecyclerView rvGuideTitle, @NonNull RecyclerView rvProjectList,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.container = container;
    this.dividerSearch = dividerSearch;
    this.etSearch = etSearch;
    this.rvGuideTitle = rvGuideTitle;
    this.rvProjectList = rvProjectList;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent, which
    // is what bind must receive.
    View root = inflater.inflate(R.layout.activity_select_project, parent, false);
    // Attaching by hand requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectProjectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure path can name the missing view.
    int id;
    missingId: {
      // The container is the root itself, and findChildViewById only searches below the root, so
      // it is taken by cast rather than looked up; it can therefore never trigger the missing view
      // path, but a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      // From here the first absent id stops the search: if rv_guide_title is missing,
      // rv_project_list and tv_cancel are never checked.
      id = R.id.divider_search;
      View dividerSearch = ViewBindings.findChildViewById(rootView, id);
      if (dividerSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv_guide_title;
      RecyclerView rvGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvGuideTitle == null) {
        break missingId;
      }

      id = R.id.rv_project_list;
      RecyclerView rvProjectList = ViewBindings.findChildViewById(rootView, id);
      if (rvProjectList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // rootView and container are passed as the same LinearLayout.
      return new ActivitySelectProjectBinding((LinearLayout) rootView, container, dividerSearch,
          etSearch, rvGuideTitle, rvProjectList, tvCancel);
    }
    // The message names the missing view by its full resource name, as returned by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
