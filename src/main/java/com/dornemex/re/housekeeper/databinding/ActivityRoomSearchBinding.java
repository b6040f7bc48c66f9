/*
 * Gives typed access to the room search layout: a divider, a search EditText, a cancel TextView
 * and the RecyclerView held as tvRoom, all under a LinearLayout root. The inflate overloads create
 * the view hierarchy and pass its root to bind. bind checks each id in turn and only builds the
 * binding once all four views are found, so callers never see a partly filled instance.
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

public final class ActivityRoomSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final RecyclerView tvRoom;

  private ActivityRoomSearchBinding(@NonNull LinearLayout rootView, @NonNull View dividerSearch,
      @NonNull EditText etSearch, @NonNull TextView tvCancel, @NonNull RecyclerView tvRoom) {
    this.rootView = rootView;
    this.dividerSearch = dividerSearch;
    this.etSearch = etSearch;
    this.tvCancel = tvCancel;
    this.tvRoom = tvRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent; attaching
    // is done by hand below so bind still receives the right view.
    View root = inflater.inflate(R.layout.activity_room_search, parent, false);
    // parent must be non-null here, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure path can name the missing view.
    int id;
    // The first missing id ends the search: if et_search is absent, tv_cancel and tv_room are
    // never looked up.
    missingId: {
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

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_room;
      RecyclerView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      return new ActivityRoomSearchBinding((LinearLayout) rootView, dividerSearch, etSearch,
          tvCancel, tvRoom);
    }
    // getResourceName gives the full name in package:id/entry form, so the message names the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
