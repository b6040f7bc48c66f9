/*
 * Binds the activity_accept_room layout. Its LinearLayout root also serves as the lytParent field,
 * and it contains an included section bound through LayoutAcceptRoomTabBinding. Only lyt_data is
 * looked up here, so it is the one ID the missing-view error at the end can report.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityAcceptRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutAcceptRoomTabBinding lytData;

  @NonNull
  public final LinearLayout lytParent;

  private ActivityAcceptRoomBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutAcceptRoomTabBinding lytData, @NonNull LinearLayout lytParent) {
    this.rootView = rootView;
    this.lytData = lytData;
    this.lytParent = lytParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcceptRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcceptRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached below when requested, so bind always receives the
    // layout root.
    View root = inflater.inflate(R.layout.activity_accept_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcceptRoomBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.lyt_data;
      View lytData = ViewBindings.findChildViewById(rootView, id);
      if (lytData == null) {
        break missingId;
      }
      // The nested bind handles the included layout's own children, and any exception it raises
      // propagates out of this bind.
      LayoutAcceptRoomTabBinding binding_lytData = LayoutAcceptRoomTabBinding.bind(lytData);

      // lytParent is the root itself, not a found child, so it has no lookup or failure path; both
      // it and rootView refer to the same view.
      LinearLayout lytParent = (LinearLayout) rootView;

      return new ActivityAcceptRoomBinding((LinearLayout) rootView, binding_lytData, lytParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
