/*
 * Binds the layout_check_room_item_filter layout to typed fields: a LinearLayout container and
 * four TextViews for the item content and its counts. Both inflate methods finish in bind. bind
 * looks up the five child views by id in order and throws on the first absent one with its
 * resource name; otherwise it returns an instance with final, non-null fields.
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

public final class LayoutCheckRoomItemFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytCheckItemContent;

  @NonNull
  public final TextView tvCheckItemContent;

  @NonNull
  public final TextView tvCheckItemCount;

  @NonNull
  public final TextView tvCheckItemCountLeft;

  @NonNull
  public final TextView tvCheckItemCountRight;

  /**
   * Private, so bind is the only way in, and every field is known to be non-null.
   */
  private LayoutCheckRoomItemFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytCheckItemContent, @NonNull TextView tvCheckItemContent,
      @NonNull TextView tvCheckItemCount, @NonNull TextView tvCheckItemCountLeft,
      @NonNull TextView tvCheckItemCountRight) {
    this.rootView = rootView;
    this.lytCheckItemContent = lytCheckItemContent;
    this.tvCheckItemContent = tvCheckItemContent;
    this.tvCheckItemCount = tvCheckItemCount;
    this.tvCheckItemCountLeft = tvCheckItemCountLeft;
    this.tvCheckItemCountRight = tvCheckItemCountRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckRoomItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckRoomItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets LayoutParams from it. Attaching is
    // done afterwards with addView so that bind receives the inflated root.
    View root = inflater.inflate(R.layout.layout_check_room_item_filter, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckRoomItemFilterBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id still set to that view's id. For
    // example, if only tv_check_item_count_right is absent, the four earlier lookups pass and the
    // exception names that id.
    missingId: {
      id = R.id.lyt_check_item_content;
      LinearLayout lytCheckItemContent = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckItemContent == null) {
        break missingId;
      }

      id = R.id.tv_check_item_content;
      TextView tvCheckItemContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemContent == null) {
        break missingId;
      }

      id = R.id.tv_check_item_count;
      TextView tvCheckItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemCount == null) {
        break missingId;
      }

      id = R.id.tv_check_item_count_left;
      TextView tvCheckItemCountLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemCountLeft == null) {
        break missingId;
      }

      id = R.id.tv_check_item_count_right;
      TextView tvCheckItemCountRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemCountRight == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout for this cast to succeed.
      return new LayoutCheckRoomItemFilterBinding((LinearLayout) rootView, lytCheckItemContent,
          tvCheckItemContent, tvCheckItemCount, tvCheckItemCountLeft, tvCheckItemCountRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
