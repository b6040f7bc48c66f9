/*
 * Binds the activity_check_room_choice layout, which has one looked-up child: the included
 * lyt_data view, wrapped in a LayoutCheckRoomChoiceTabBinding. The LinearLayout root doubles as
 * lytParent, and inflate builds the tree and then delegates to bind.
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

public final class ActivityCheckRoomChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding, not the View, so callers go through it for the included layout's
   * children.
   */
  @NonNull
  public final LayoutCheckRoomChoiceTabBinding lytData;

  @NonNull
  public final LinearLayout lytParent;

  private ActivityCheckRoomChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCheckRoomChoiceTabBinding lytData, @NonNull LinearLayout lytParent) {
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
  public static ActivityCheckRoomChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckRoomChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params; addView attaches only when
    // asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_check_room_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckRoomChoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With one lookup, the only id that can reach the throw is R.id.lyt_data.
    missingId: {
      id = R.id.lyt_data;
      View lytData = ViewBindings.findChildViewById(rootView, id);
      if (lytData == null) {
        break missingId;
      }
      LayoutCheckRoomChoiceTabBinding binding_lytData = LayoutCheckRoomChoiceTabBinding.bind(lytData);

      LinearLayout lytParent = (LinearLayout) rootView;

      return new ActivityCheckRoomChoiceBinding((LinearLayout) rootView, binding_lytData, lytParent);
    }
    // getResourceName turns the id into a name of the form package:id/lyt_data for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
