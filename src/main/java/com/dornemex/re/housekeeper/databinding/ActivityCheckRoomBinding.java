/*
 * Binds the activity_check_room layout: bind finds the FrameLayout container and the included
 * lyt_data view, wraps the latter in a LayoutCheckRoomTabBinding, and uses the LinearLayout root
 * as lytParent. inflate builds the tree and delegates to bind, which throws a NullPointerException
 * naming the first missing id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityCheckRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * A nested binding for the included lyt_data layout rather than a View.
   */
  @NonNull
  public final LayoutCheckRoomTabBinding lytData;

  @NonNull
  public final LinearLayout lytParent;

  private ActivityCheckRoomBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull LayoutCheckRoomTabBinding lytData, @NonNull LinearLayout lytParent) {
    this.rootView = rootView;
    this.container = container;
    this.lytData = lytData;
    this.lytParent = lytParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only supplies layout params; addView attaches afterwards and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_check_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lyt_data;
      View lytData = ViewBindings.findChildViewById(rootView, id);
      if (lytData == null) {
        break missingId;
      }
      // Built only after lyt_data was found, so the nested bind always receives a non-null view.
      LayoutCheckRoomTabBinding binding_lytData = LayoutCheckRoomTabBinding.bind(lytData);

      // The root serves as lytParent without a lookup; a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout lytParent = (LinearLayout) rootView;

      return new ActivityCheckRoomBinding((LinearLayout) rootView, container, binding_lytData,
          lytParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
