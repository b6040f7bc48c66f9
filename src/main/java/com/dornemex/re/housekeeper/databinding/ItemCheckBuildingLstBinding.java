/*
 * Holds typed references to the views of the item_check_building_lst layout, so callers reach them
 * through fields instead of repeated lookups. Either inflate overload builds the view tree and
 * passes it to bind, and bind can also be called directly on a tree that already exists. bind
 * looks up each required child by ID in a fixed sequence and wraps the included batch layout in
 * its own ItemCheckBatchLstBinding. Only after all of that does it call the private constructor,
 * so a returned instance never holds a null field. The first view that cannot be found aborts
 * binding with a NullPointerException naming that view's resource ID.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemCheckBuildingLstBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to LinearLayout, so a root of another
   * type fails there with ClassCastException.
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
  public final ImageView ivWaitUpload;

  @NonNull
  public final LinearLayout lytBook;

  @NonNull
  public final LinearLayout lytBookContent;

  @NonNull
  public final FrameLayout lytContentBg;

  /**
   * A nested binding built by ItemCheckBatchLstBinding.bind from the view with ID
   * lyt_item_check_batch, rather than a plain View, so the included layout's inner views are
   * reached through this object's own fields.
   */
  @NonNull
  public final ItemCheckBatchLstBinding lytItemCheckBatch;

  @NonNull
  public final LinearLayout lytWaitUpload;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvBuildingName;

  @NonNull
  public final TextView tvDownloadDone;

  @NonNull
  public final TextView tvDownloadWaiting;

  @NonNull
  public final TextView tvRooms;

  @NonNull
  public final TextView tvTodaySize;

  @NonNull
  public final TextView tvWaitDownload;

  @NonNull
  public final TextView tvWaitUpload;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; each argument is
   * stored once in a final field.
   */
  private ItemCheckBuildingLstBinding(@NonNull LinearLayout rootView, @NonNull Button btnAnalysis,
      @NonNull Button btnCancel, @NonNull Button btnDelete, @NonNull Button btnDownload,
      @NonNull Button btnUpdate, @NonNull ImageView ivWaitUpload, @NonNull LinearLayout lytBook,
      @NonNull LinearLayout lytBookContent, @NonNull FrameLayout lytContentBg,
      @NonNull ItemCheckBatchLstBinding lytItemCheckBatch, @NonNull LinearLayout lytWaitUpload,
      @NonNull ProgressBar pbDownload, @NonNull TextView tvBuildingName,
      @NonNull TextView tvDownloadDone, @NonNull TextView tvDownloadWaiting,
      @NonNull TextView tvRooms, @NonNull TextView tvTodaySize, @NonNull TextView tvWaitDownload,
      @NonNull TextView tvWaitUpload) {
    this.rootView = rootView;
    this.btnAnalysis = btnAnalysis;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.btnUpdate = btnUpdate;
    this.ivWaitUpload = ivWaitUpload;
    this.lytBook = lytBook;
    this.lytBookContent = lytBookContent;
    this.lytContentBg = lytContentBg;
    this.lytItemCheckBatch = lytItemCheckBatch;
    this.lytWaitUpload = lytWaitUpload;
    this.pbDownload = pbDownload;
    this.tvBuildingName = tvBuildingName;
    this.tvDownloadDone = tvDownloadDone;
    this.tvDownloadWaiting = tvDownloadWaiting;
    this.tvRooms = tvRooms;
    this.tvTodaySize = tvTodaySize;
    this.tvWaitDownload = tvWaitDownload;
    this.tvWaitUpload = tvWaitUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckBuildingLstBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params until some container adds
    // it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckBuildingLstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent still supplies layout params, and
    // attaching is done separately below; when attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_check_building_lst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckBuildingLstBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID being
    // sought, skipping the constructor and reaching the throw below, while a full run returns from
    // inside. Because the lookups run in a fixed sequence, only the earliest missing view is
    // reported. Example: with btn_analysis and btn_cancel present but btn_delete absent, id equals
    // R.id.btn_delete at the break.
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

      id = R.id.iv_wait_upload;
      ImageView ivWaitUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivWaitUpload == null) {
        break missingId;
      }

      id = R.id.lyt_book;
      LinearLayout lytBook = ViewBindings.findChildViewById(rootView, id);
      if (lytBook == null) {
        break missingId;
      }

      id = R.id.lyt_book_content;
      LinearLayout lytBookContent = ViewBindings.findChildViewById(rootView, id);
      if (lytBookContent == null) {
        break missingId;
      }

      id = R.id.lyt_content_bg;
      FrameLayout lytContentBg = ViewBindings.findChildViewById(rootView, id);
      if (lytContentBg == null) {
        break missingId;
      }

      id = R.id.lyt_item_check_batch;
      // Kept as a plain View because it is handed to the nested bind rather than stored directly.
      View lytItemCheckBatch = ViewBindings.findChildViewById(rootView, id);
      if (lytItemCheckBatch == null) {
        break missingId;
      }
      // This runs before the lookups for lyt_wait_upload and later views, and a view missing
      // inside the batch layout makes it throw with that layout's own ID, which is not caught
      // here.
      ItemCheckBatchLstBinding binding_lytItemCheckBatch = ItemCheckBatchLstBinding.bind(lytItemCheckBatch);

      id = R.id.lyt_wait_upload;
      LinearLayout lytWaitUpload = ViewBindings.findChildViewById(rootView, id);
      if (lytWaitUpload == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_building_name;
      TextView tvBuildingName = ViewBindings.findChildViewById(rootView, id);
      if (tvBuildingName == null) {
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

      id = R.id.tv_rooms;
      TextView tvRooms = ViewBindings.findChildViewById(rootView, id);
      if (tvRooms == null) {
        break missingId;
      }

      id = R.id.tv_today_size;
      TextView tvTodaySize = ViewBindings.findChildViewById(rootView, id);
      if (tvTodaySize == null) {
        break missingId;
      }

      id = R.id.tv_wait_download;
      TextView tvWaitDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitDownload == null) {
        break missingId;
      }

      id = R.id.tv_wait_upload;
      TextView tvWaitUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitUpload == null) {
        break missingId;
      }

      return new ItemCheckBuildingLstBinding((LinearLayout) rootView, btnAnalysis, btnCancel,
          btnDelete, btnDownload, btnUpdate, ivWaitUpload, lytBook, lytBookContent, lytContentBg,
          binding_lytItemCheckBatch, lytWaitUpload, pbDownload, tvBuildingName, tvDownloadDone,
          tvDownloadWaiting, tvRooms, tvTodaySize, tvWaitDownload, tvWaitUpload);
    }
    // getResourceName turns the numeric ID into a name of the form package:type/entry, so the
    // message reads, e.g., Missing required view with ID: <package>:id/btn_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
