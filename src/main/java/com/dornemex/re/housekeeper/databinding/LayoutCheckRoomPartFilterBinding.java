/*
 * Binds the layout_check_room_part_filter layout to typed fields: a LinearLayout container plus
 * TextViews for the part content, a count, and left and right count labels. inflate with no parent
 * and inflate with a parent both pass the new root to bind. bind resolves the five views by id in
 * order; it either throws, naming the first missing one, or returns an instance whose fields are
 * all non-null.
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

public final class LayoutCheckRoomPartFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytCheckPartContent;

  @NonNull
  public final TextView tvCheckPartContent;

  @NonNull
  public final TextView tvCheckPartCount;

  @NonNull
  public final TextView tvCheckPartCountLeft;

  @NonNull
  public final TextView tvCheckPartCountRight;

  /**
   * Only assigns values. It is private, so bind, after checking each view, is its sole caller.
   */
  private LayoutCheckRoomPartFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytCheckPartContent, @NonNull TextView tvCheckPartContent,
      @NonNull TextView tvCheckPartCount, @NonNull TextView tvCheckPartCountLeft,
      @NonNull TextView tvCheckPartCountRight) {
    this.rootView = rootView;
    this.lytCheckPartContent = lytCheckPartContent;
    this.tvCheckPartContent = tvCheckPartContent;
    this.tvCheckPartCount = tvCheckPartCount;
    this.tvCheckPartCountLeft = tvCheckPartCountLeft;
    this.tvCheckPartCountRight = tvCheckPartCountRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckRoomPartFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent LayoutParams, since no parent is passed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckRoomPartFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the new root. Attaching, when asked,
    // happens in the next step through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_check_room_part_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckRoomPartFilterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and a null from any of them breaks out with id still naming
    // that view. For example, if tv_check_part_content is missing, only lyt_check_part_content has
    // been found and the throw reports tv_check_part_content.
    missingId: {
      id = R.id.lyt_check_part_content;
      LinearLayout lytCheckPartContent = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckPartContent == null) {
        break missingId;
      }

      id = R.id.tv_check_part_content;
      TextView tvCheckPartContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckPartContent == null) {
        break missingId;
      }

      id = R.id.tv_check_part_count;
      TextView tvCheckPartCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckPartCount == null) {
        break missingId;
      }

      id = R.id.tv_check_part_count_left;
      TextView tvCheckPartCountLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckPartCountLeft == null) {
        break missingId;
      }

      id = R.id.tv_check_part_count_right;
      TextView tvCheckPartCountRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckPartCountRight == null) {
        break missingId;
      }

      return new LayoutCheckRoomPartFilterBinding((LinearLayout) rootView, lytCheckPartContent,
          tvCheckPartContent, tvCheckPartCount, tvCheckPartCountLeft, tvCheckPartCountRight);
    }
    // The int id becomes its full resource name here, and the exception is thrown instead of
    // returning a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
