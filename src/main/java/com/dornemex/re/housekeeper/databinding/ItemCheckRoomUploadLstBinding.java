/*
 * Binds the views of the item_check_room_upload_lst layout into one holder with final fields: a
 * LinearLayout root holding two nested LinearLayouts and three TextViews. Callers either use
 * inflate, which builds the view tree and then calls bind, or pass an already inflated view
 * straight to bind. bind looks up each child by ID in a fixed order and builds the holder only
 * when all five are found. The root itself doubles as lytRoot.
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

public final class ItemCheckRoomUploadLstBinding implements ViewBinding {
  /**
   * The view handed to bind and returned by getRoot; lytRoot refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytBook;

  @NonNull
  public final LinearLayout lytDealRoomSubmitRoom;

  @NonNull
  public final LinearLayout lytRoot;

  @NonNull
  public final TextView tvDealRoomSubmitRoom;

  @NonNull
  public final TextView tvDealRoomSubmitTime;

  @NonNull
  public final TextView tvDealRoomSubmitType;

  private ItemCheckRoomUploadLstBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytBook, @NonNull LinearLayout lytDealRoomSubmitRoom,
      @NonNull LinearLayout lytRoot, @NonNull TextView tvDealRoomSubmitRoom,
      @NonNull TextView tvDealRoomSubmitTime, @NonNull TextView tvDealRoomSubmitType) {
    this.rootView = rootView;
    this.lytBook = lytBook;
    this.lytDealRoomSubmitRoom = lytDealRoomSubmitRoom;
    this.lytRoot = lytRoot;
    this.tvDealRoomSubmitRoom = tvDealRoomSubmitRoom;
    this.tvDealRoomSubmitTime = tvDealRoomSubmitTime;
    this.tvDealRoomSubmitType = tvDealRoomSubmitType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckRoomUploadLstBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters for, so the root's
    // layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckRoomUploadLstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but passing false lets it build layout parameters for that
    // parent while still returning the inflated root, which is the view bind needs. Adding the
    // root by hand afterwards keeps it as the returned view, and a true flag requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_check_room_upload_lst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckRoomUploadLstBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      id = R.id.lyt_book;
      LinearLayout lytBook = ViewBindings.findChildViewById(rootView, id);
      if (lytBook == null) {
        break missingId;
      }

      id = R.id.lyt_deal_room_submit_room;
      LinearLayout lytDealRoomSubmitRoom = ViewBindings.findChildViewById(rootView, id);
      if (lytDealRoomSubmitRoom == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so lytRoot is the same object as getRoot(). A root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout lytRoot = (LinearLayout) rootView;

      id = R.id.tv_deal_room_submit_room;
      TextView tvDealRoomSubmitRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvDealRoomSubmitRoom == null) {
        break missingId;
      }

      id = R.id.tv_deal_room_submit_time;
      TextView tvDealRoomSubmitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDealRoomSubmitTime == null) {
        break missingId;
      }

      id = R.id.tv_deal_room_submit_type;
      TextView tvDealRoomSubmitType = ViewBindings.findChildViewById(rootView, id);
      if (tvDealRoomSubmitType == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view, so the holder never carries a null
      // child.
      return new ItemCheckRoomUploadLstBinding((LinearLayout) rootView, lytBook,
          lytDealRoomSubmitRoom, lytRoot, tvDealRoomSubmitRoom, tvDealRoomSubmitTime,
          tvDealRoomSubmitType);
    }
    // getResourceName gives the full name, such as "com.dornemex.re.housekeeper:id/lyt_book".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
