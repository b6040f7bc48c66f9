/*
 * Binds the item_building_lst layout: a LinearLayout root holding an arrow image, a meter-reading
 * error image and text views for an item name and status. bind looks up the four children by id in
 * order, takes the root itself as lytSelector, and builds the binding only if all lookups succeed.
 * The first missing child stops the search and raises a NullPointerException naming its id.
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

public final class ItemBuildingLstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivMeterReadingErr;

  /**
   * Same object as rootView; bind assigns the root here instead of looking up a child.
   */
  @NonNull
  public final LinearLayout lytSelector;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemStatus;

  private ItemBuildingLstBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivMeterReadingErr, @NonNull LinearLayout lytSelector,
      @NonNull TextView tvItemName, @NonNull TextView tvItemStatus) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivMeterReadingErr = ivMeterReadingErr;
    this.lytSelector = lytSelector;
    this.tvItemName = tvItemName;
    this.tvItemStatus = tvItemStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuildingLstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuildingLstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the inflated LinearLayout, which bind casts and
    // searches, instead of parent.
    View root = inflater.inflate(R.layout.item_building_lst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuildingLstBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      // The first of four lookups; the first one that returns null is the id reported.
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_meter_reading_err;
      ImageView ivMeterReadingErr = ViewBindings.findChildViewById(rootView, id);
      if (ivMeterReadingErr == null) {
        break missingId;
      }

      // Taken from the root with no lookup or null check; id still holds iv_meter_reading_err, but
      // nothing can fail at this step, so that value is never reported for it.
      LinearLayout lytSelector = (LinearLayout) rootView;

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_status;
      TextView tvItemStatus = ViewBindings.findChildViewById(rootView, id);
      // If only tv_item_status is missing, every earlier lookup passes and the message names
      // tv_item_status.
      if (tvItemStatus == null) {
        break missingId;
      }

      return new ItemBuildingLstBinding((LinearLayout) rootView, ivArrow, ivMeterReadingErr,
          lytSelector, tvItemName, tvItemStatus);
    }
    // Resolves the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
