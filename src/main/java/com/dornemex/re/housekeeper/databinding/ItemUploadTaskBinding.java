/*
 * Holds direct references to the eight views of the item_upload_task layout, so callers can set
 * text and progress without repeated lookups. Either inflate overload creates the view tree and
 * hands it to bind. bind looks up each of the seven children by ID in a fixed order and builds the
 * binding only when all of them are found; otherwise it throws, naming the first ID that was
 * absent. bind can also be called on a view inflated elsewhere, as long as its root is a
 * RelativeLayout.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemUploadTaskBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through getRoot, which returns the
   * narrower RelativeLayout type instead of plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ProgressBar pbUploadStatus;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvTaskDesc;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final TextView tvTaskTime;

  @NonNull
  public final TextView tvUploadStatus;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemUploadTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llProgress, @NonNull ProgressBar pbUploadStatus,
      @NonNull TextView tvErrorMsg, @NonNull TextView tvTaskDesc, @NonNull TextView tvTaskName,
      @NonNull TextView tvTaskTime, @NonNull TextView tvUploadStatus) {
    this.rootView = rootView;
    this.llProgress = llProgress;
    this.pbUploadStatus = pbUploadStatus;
    this.tvErrorMsg = tvErrorMsg;
    this.tvTaskDesc = tvTaskDesc;
    this.tvTaskName = tvTaskName;
    this.tvTaskTime = tvTaskTime;
    this.tvUploadStatus = tvUploadStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes get no container to become layout params
    // from, and the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of the parent's type;
    // attachment is left to the next step, so the root is added at most once.
    View root = inflater.inflate(R.layout.item_upload_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadTaskBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // Lookups search the root's descendants, not the root itself, and run in this order: if both
      // ll_progress and tv_task_name were absent, only ll_progress would be reported.
      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.pb_upload_status;
      ProgressBar pbUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (pbUploadStatus == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_task_desc;
      TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDesc == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = R.id.tv_task_time;
      TextView tvTaskTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTime == null) {
        break missingId;
      }

      id = R.id.tv_upload_status;
      TextView tvUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemUploadTaskBinding((RelativeLayout) rootView, llProgress, pbUploadStatus,
          tvErrorMsg, tvTaskDesc, tvTaskName, tvTaskTime, tvUploadStatus);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing tv_error_msg
    // yields a message ending in id/tv_error_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
