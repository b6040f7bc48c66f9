/*
 * Binds the activity_location layout to typed view fields. Either inflate overload builds the tree
 * from that layout and passes its root to bind. bind looks up one MapView, one ImageView and four
 * TextViews by id and stores them, with the root, in final fields of a new instance. It checks the
 * ids in a fixed order and throws a NullPointerException naming the first id it cannot find, so a
 * returned binding never holds a null field.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.dornemex.re.housekeeper.R;

public final class ActivityLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MapView bmapView;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final TextView tvCoordinate;

  @NonNull
  public final TextView tvCurrentLocation;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvToolbarTitle;

  private ActivityLocationBinding(@NonNull RelativeLayout rootView, @NonNull MapView bmapView,
      @NonNull ImageView ivToolbarBack, @NonNull TextView tvCoordinate,
      @NonNull TextView tvCurrentLocation, @NonNull TextView tvErrorMsg,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.bmapView = bmapView;
    this.ivToolbarBack = ivToolbarBack;
    this.tvCoordinate = tvCoordinate;
    this.tvCurrentLocation = tvCurrentLocation;
    this.tvErrorMsg = tvErrorMsg;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still supplies layout parameters for
    // the root, but the call returns the inflated root itself, which is what bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Setting id before each lookup means that when a break leaves the block, id still holds the
      // id that was not found.
      id = R.id.bmapView;
      MapView bmapView = ViewBindings.findChildViewById(rootView, id);
      if (bmapView == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.tv_coordinate;
      TextView tvCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (tvCoordinate == null) {
        break missingId;
      }

      id = R.id.tv_current_location;
      TextView tvCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLocation == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The layout's top-level view must be a RelativeLayout, or this cast throws a
      // ClassCastException.
      return new ActivityLocationBinding((RelativeLayout) rootView, bmapView, ivToolbarBack,
          tvCoordinate, tvCurrentLocation, tvErrorMsg, tvToolbarTitle);
    }
    // getResourceName returns the full package:id/entry form, so a missing map view gives a
    // message ending in id/bmapView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
