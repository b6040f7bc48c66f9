/*
 * Binds the patrol member info item, a LinearLayout root with name, station and status TextViews.
 * The root itself doubles as llPatrolMemberInfo, so that field and getRoot return the same view.
 * inflate produces the tree and calls bind, which casts the root first, then looks up the three
 * text views in a fixed order and throws naming the first one absent.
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

public final class ItemPatrolMemberInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns it from the root and not from a child lookup.
   */
  @NonNull
  public final LinearLayout llPatrolMemberInfo;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberStation;

  @NonNull
  public final TextView tvStatus;

  private ItemPatrolMemberInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPatrolMemberInfo, @NonNull TextView tvMemberName,
      @NonNull TextView tvMemberStation, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.llPatrolMemberInfo = llPatrolMemberInfo;
    this.tvMemberName = tvMemberName;
    this.tvMemberStation = tvMemberStation;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatrolMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatrolMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_patrol_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatrolMemberInfoBinding bind(@NonNull View rootView) {
    // id holds the view last looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException before any
      // child is checked.
      LinearLayout llPatrolMemberInfo = (LinearLayout) rootView;

      // The checks run name, station, status. If several views are missing, only the first in that
      // order is named in the exception.
      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tv_member_station;
      TextView tvMemberStation = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberStation == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as llPatrolMemberInfo.
      return new ItemPatrolMemberInfoBinding((LinearLayout) rootView, llPatrolMemberInfo,
          tvMemberName, tvMemberStation, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
