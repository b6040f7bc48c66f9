/*
 * Binds the activity_check_batch layout: a loading row with a progress bar and a downloading
 * label, a room-size label, and a nested binding for the section under lyt_data. Both inflate
 * overloads end in bind. bind finds each child by ID in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The root LinearLayout is exposed both
 * through getRoot and through lytParent.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityCheckBatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding built by LayoutCheckBatchTabBinding.bind from the view found under lyt_data,
   * not that view itself.
   */
  @NonNull
  public final LayoutCheckBatchTabBinding lytData;

  @NonNull
  public final LinearLayout lytItemLoad;

  /**
   * Always the same object as rootView.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final ProgressBar pbItemLoading;

  @NonNull
  public final TextView tvCheckRoomSize;

  @NonNull
  public final TextView tvItemDownloading;

  private ActivityCheckBatchBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCheckBatchTabBinding lytData, @NonNull LinearLayout lytItemLoad,
      @NonNull LinearLayout lytParent, @NonNull ProgressBar pbItemLoading,
      @NonNull TextView tvCheckRoomSize, @NonNull TextView tvItemDownloading) {
    this.rootView = rootView;
    this.lytData = lytData;
    this.lytItemLoad = lytItemLoad;
    this.lytParent = lytParent;
    this.pbItemLoading = pbItemLoading;
    this.tvCheckRoomSize = tvCheckRoomSize;
    this.tvItemDownloading = tvItemDownloading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckBatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below, so bind gets the inflated root and not the parent.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_check_batch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckBatchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // The first null lookup leaves this block and reaches the error code, so the reported ID is
    // the earliest missing one in this order.
    missingId: {
      id = R.id.lyt_data;
      // Fetched as a plain View because it is handed straight to the nested binding's bind.
      View lytData = ViewBindings.findChildViewById(rootView, id);
      if (lytData == null) {
        break missingId;
      }
      // Called only after the null check, so it always receives a non-null view. An exception
      // thrown inside it propagates from here, not as this method's missing-ID error.
      LayoutCheckBatchTabBinding binding_lytData = LayoutCheckBatchTabBinding.bind(lytData);

      id = R.id.lyt_item_load;
      LinearLayout lytItemLoad = ViewBindings.findChildViewById(rootView, id);
      if (lytItemLoad == null) {
        break missingId;
      }

      // Cast from the root with no lookup. It throws ClassCastException if the root is not a
      // LinearLayout, but only after lyt_data and lyt_item_load are found.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.pb_item_loading;
      ProgressBar pbItemLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbItemLoading == null) {
        break missingId;
      }

      id = R.id.tv_check_room_size;
      TextView tvCheckRoomSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckRoomSize == null) {
        break missingId;
      }

      id = R.id.tv_item_downloading;
      TextView tvItemDownloading = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDownloading == null) {
        break missingId;
      }

      return new ActivityCheckBatchBinding((LinearLayout) rootView, binding_lytData, lytItemLoad,
          lytParent, pbItemLoading, tvCheckRoomSize, tvItemDownloading);
    }
    // Looks up the full resource name of the ID that broke out of the block, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
