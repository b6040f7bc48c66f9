/*
 * Wraps the item_task layout, whether inflated here or handed to bind, and exposes its root and
 * its one TextView, timeView. Both inflate overloads end in bind. bind throws a
 * NullPointerException naming the missing id, so every returned binding holds both views.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.backgroundshapelayout.BackgroundShapeLayout;

/**
 * 根视图为 {@link BackgroundShapeLayout}。
 */
public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final BackgroundShapeLayout rootView;

  @NonNull
  public final TextView timeView;

  private ItemTaskBinding(@NonNull BackgroundShapeLayout rootView, @NonNull TextView timeView) {
    this.rootView = rootView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public BackgroundShapeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies the root's layout params here, and attaching happens below. So
    // attachToParent set to true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    TextView timeView = ViewBindings.findChildViewById(rootView, R.id.timeView);
    if (timeView == null) {
      // getResourceName gives the full name, in the form package:id/timeView, so the message
      // identifies the exact resource.
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.timeView)));
    }

    // The cast throws ClassCastException if the view given to bind is not a BackgroundShapeLayout.
    return new ItemTaskBinding((BackgroundShapeLayout) rootView, timeView);
  }
}
