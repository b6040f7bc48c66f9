/*
 * Binds the patrol point info item, a LinearLayout with two ImageViews (ivSignStatus and ivWarm)
 * and five TextViews for sign member, sign status, sign time, task time and way status. inflate
 * creates the tree and passes the root to bind. bind looks up the seven children in field order,
 * stops at the first that is absent and throws with its resource name. Otherwise it casts the root
 * and builds the holder. The holder only keeps references and sets no content.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemPatrolPointInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSignStatus;

  @NonNull
  public final ImageView ivWarm;

  @NonNull
  public final TextView tvSignMember;

  @NonNull
  public final TextView tvSignStatus;

  @NonNull
  public final TextView tvSignTime;

  @NonNull
  public final TextView tvTaskTime;

  @NonNull
  public final TextView tvWayStatus;

  /**
   * Parameters follow field order. The five TextViews share a type, so a swapped argument still
   * compiles but puts the wrong view in a field.
   */
  private ItemPatrolPointInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSignStatus, @NonNull ImageView ivWarm, @NonNull TextView tvSignMember,
      @NonNull TextView tvSignStatus, @NonNull TextView tvSignTime, @NonNull TextView tvTaskTime,
      @NonNull TextView tvWayStatus) {
    this.rootView = rootView;
    this.ivSignStatus = ivSignStatus;
    this.ivWarm = ivWarm;
    this.tvSignMember = tvSignMember;
    this.tvSignStatus = tvSignStatus;
    this.tvSignTime = tvSignTime;
    this.tvTaskTime = tvTaskTime;
    this.tvWayStatus = tvWayStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatrolPointInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatrolPointInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater size the root from the parent's
    // layout params. With attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_patrol_point_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatrolPointInfoBinding bind(@NonNull View rootView) {
    // id holds the view last looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // ImageViews are checked before TextViews. When more than one child is missing, the first in
      // this order is the one reported.
      id = R.id.iv_sign_status;
      ImageView ivSignStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSignStatus == null) {
        break missingId;
      }

      id = R.id.iv_warm;
      ImageView ivWarm = ViewBindings.findChildViewById(rootView, id);
      if (ivWarm == null) {
        break missingId;
      }

      id = R.id.tv_sign_member;
      TextView tvSignMember = ViewBindings.findChildViewById(rootView, id);
      if (tvSignMember == null) {
        break missingId;
      }

      id = R.id.tv_sign_status;
      TextView tvSignStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSignStatus == null) {
        break missingId;
      }

      id = R.id.tv_sign_time;
      TextView tvSignTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSignTime == null) {
        break missingId;
      }

      id = R.id.tv_task_time;
      TextView tvTaskTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTime == null) {
        break missingId;
      }

      id = R.id.tv_way_status;
      TextView tvWayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWayStatus == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all seven lookups, so a missing child is reported before
      // a wrong root type would be.
      return new ItemPatrolPointInfoBinding((LinearLayout) rootView, ivSignStatus, ivWarm,
          tvSignMember, tvSignStatus, tvSignTime, tvTaskTime, tvWayStatus);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
