/*
 * Binds the item_check_location_room layout, whose only required child is the tv_room_name
 * TextView, and exposes it next to the LinearLayout root. inflate builds the tree and hands it to
 * bind. bind fails with NullPointerException naming tv_room_name when that view is absent, and
 * with ClassCastException when the root is not a LinearLayout.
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

public final class ItemCheckLocationRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRoomName;

  private ItemCheckLocationRoomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckLocationRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckLocationRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params but is not attached here; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_check_location_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckLocationRoomBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    missingId: {
      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      return new ItemCheckLocationRoomBinding((LinearLayout) rootView, tvRoomName);
    }
    // Reached only through the single break above, so id is always R.id.tv_room_name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
