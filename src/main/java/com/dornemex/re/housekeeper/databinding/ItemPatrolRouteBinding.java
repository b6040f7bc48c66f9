/*
 * Binds the patrol route item, a LinearLayout with an expand icon and route name and time texts,
 * into one typed holder. inflate creates the layout and passes its root to bind. bind finds the
 * three children in the order icon, name, time and throws on the first absent one. Otherwise it
 * returns the holder, whose getRoot gives back that same root.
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

public final class ItemPatrolRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as a plain ImageView; any expanded or collapsed state is set by callers, not by this
   * holder.
   */
  @NonNull
  public final ImageView ivRouteExpand;

  @NonNull
  public final TextView tvRouteName;

  @NonNull
  public final TextView tvRouteTime;

  private ItemPatrolRouteBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRouteExpand,
      @NonNull TextView tvRouteName, @NonNull TextView tvRouteTime) {
    this.rootView = rootView;
    this.ivRouteExpand = ivRouteExpand;
    this.tvRouteName = tvRouteName;
    this.tvRouteTime = tvRouteTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatrolRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatrolRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params. attachToParent is handled by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_patrol_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatrolRouteBinding bind(@NonNull View rootView) {
    // id holds the view last looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_route_expand;
      ImageView ivRouteExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivRouteExpand == null) {
        break missingId;
      }

      id = R.id.tv_route_name;
      TextView tvRouteName = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteName == null) {
        break missingId;
      }

      id = R.id.tv_route_time;
      TextView tvRouteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteTime == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after all lookups have passed.
      return new ItemPatrolRouteBinding((LinearLayout) rootView, ivRouteExpand, tvRouteName,
          tvRouteTime);
    }
    // id still holds the failed lookup's id, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
