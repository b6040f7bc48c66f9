/*
 * Holds the quality task layout's LinearLayout root and its two required children, a search
 * EditText and a RecyclerView. The inflate overloads inflate R.layout.fragment_quality_task and
 * pass the root to bind, which looks up both children and only then builds the object.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class FragmentQualityTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchQualityTask;

  @NonNull
  public final RecyclerView rvQualityTask;

  private FragmentQualityTaskBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearchQualityTask, @NonNull RecyclerView rvQualityTask) {
    this.rootView = rootView;
    this.etSearchQualityTask = etSearchQualityTask;
    this.rvQualityTask = rvQualityTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQualityTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQualityTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true it must be non-null,
    // since addView is called on it before bind.
    View root = inflater.inflate(R.layout.fragment_quality_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQualityTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The search field is looked up first, so if both views are missing the exception names
      // et_search_quality_task.
      id = R.id.et_search_quality_task;
      EditText etSearchQualityTask = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQualityTask == null) {
        break missingId;
      }

      id = R.id.rv_quality_task;
      RecyclerView rvQualityTask = ViewBindings.findChildViewById(rootView, id);
      if (rvQualityTask == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so the layout's top element must be a
      // LinearLayout or this throws ClassCastException.
      return new FragmentQualityTaskBinding((LinearLayout) rootView, etSearchQualityTask,
          rvQualityTask);
    }
    // Reached only through a break, with id set to the failed lookup's ID, which getResourceName
    // turns into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
