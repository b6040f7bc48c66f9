/*
 * Binds the fragment_meter_building layout to three typed child view references plus its
 * LinearLayout root. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up the search field, the list and the cancel text in that order and throws on the first
 * one that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

public final class FragmentMeterBuildingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCheckRoomFuzzy;

  @NonNull
  public final PullToRefreshListView lstDefaultList;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private, so instances exist only after bind has found all three views, and no field can be
   * null.
   */
  private FragmentMeterBuildingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCheckRoomFuzzy, @NonNull PullToRefreshListView lstDefaultList,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etCheckRoomFuzzy = etCheckRoomFuzzy;
    this.lstDefaultList = lstDefaultList;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeterBuildingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached, and the inflater has no parent from which to
    // build the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeterBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_meter_building, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeterBuildingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_check_room_fuzzy;
      EditText etCheckRoomFuzzy = ViewBindings.findChildViewById(rootView, id);
      if (etCheckRoomFuzzy == null) {
        break missingId;
      }

      id = R.id.lst_default_list;
      // The typed local forces a cast of the found view. A view under lst_default_list that is not
      // a PullToRefreshListView throws a ClassCastException here.
      PullToRefreshListView lstDefaultList = ViewBindings.findChildViewById(rootView, id);
      if (lstDefaultList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new FragmentMeterBuildingBinding((LinearLayout) rootView, etCheckRoomFuzzy,
          lstDefaultList, tvCancel);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
