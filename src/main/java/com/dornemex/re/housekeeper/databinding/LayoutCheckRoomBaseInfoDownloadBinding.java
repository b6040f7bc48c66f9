/*
 * Holds typed references to the eleven children of the layout_check_room_base_info_download
 * layout: five buttons, an image, a progress bar and four text views under a LinearLayout root.
 * Both inflate methods inflate that layout detached, optionally add it to a parent, and hand it to
 * bind. bind also accepts any view that is already inflated. It checks every ID in a fixed order
 * and builds the object only when all are present; otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutCheckRoomBaseInfoDownloadBinding implements ViewBinding {
  /**
   * The same view bind received, cast to LinearLayout. It is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAnalysis;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Declared as ProgressBar, so the view under pb_download must be a ProgressBar or a subclass;
   * otherwise bind fails with a ClassCastException at that lookup.
   */
  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvDownloadDone;

  @NonNull
  public final TextView tvDownloadWaiting;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTodaySize;

  /**
   * Private; only bind calls it, after every lookup succeeded. The five Button and four TextView
   * parameters can be swapped without a compile error, so their order must match the call in bind.
   */
  private LayoutCheckRoomBaseInfoDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAnalysis, @NonNull Button btnCancel, @NonNull Button btnDelete,
      @NonNull Button btnDownload, @NonNull Button btnUpdate, @NonNull ImageView ivArrow,
      @NonNull ProgressBar pbDownload, @NonNull TextView tvDownloadDone,
      @NonNull TextView tvDownloadWaiting, @NonNull TextView tvName, @NonNull TextView tvTodaySize) {
    this.rootView = rootView;
    this.btnAnalysis = btnAnalysis;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.btnUpdate = btnUpdate;
    this.ivArrow = ivArrow;
    this.pbDownload = pbDownload;
    this.tvDownloadDone = tvDownloadDone;
    this.tvDownloadWaiting = tvDownloadWaiting;
    this.tvName = tvName;
    this.tvTodaySize = tvTodaySize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckRoomBaseInfoDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attach, so the root carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckRoomBaseInfoDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout's root, not the parent. The parent only
    // supplies layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.layout_check_room_base_info_download, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added in the step above remains in the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutCheckRoomBaseInfoDownloadBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the first missing view can be named in the error.
    int id;
    // A failed lookup leaves id set to the ID just searched and jumps past the return to the error
    // code below. Only the first missing view is ever reported.
    missingId: {
      id = R.id.btn_analysis;
      Button btnAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (btnAnalysis == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_download;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_download_done;
      TextView tvDownloadDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadDone == null) {
        break missingId;
      }

      id = R.id.tv_download_waiting;
      TextView tvDownloadWaiting = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadWaiting == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_today_size;
      TextView tvTodaySize = ViewBindings.findChildViewById(rootView, id);
      if (tvTodaySize == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found their views. The cast here can still throw
      // ClassCastException if the root is not a LinearLayout.
      return new LayoutCheckRoomBaseInfoDownloadBinding((LinearLayout) rootView, btnAnalysis,
          btnCancel, btnDelete, btnDownload, btnUpdate, ivArrow, pbDownload, tvDownloadDone,
          tvDownloadWaiting, tvName, tvTodaySize);
    }
    // Resolves the numeric ID to its full resource name; for example, a missing tv_today_size
    // yields a message ending in that entry name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
