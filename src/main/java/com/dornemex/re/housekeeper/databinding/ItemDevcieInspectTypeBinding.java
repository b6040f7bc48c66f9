/*
 * Binds the item_devcie_inspect_type layout: a LinearLayout root with a download ImageView, two
 * ProgressBars and four TextViews. Callers inflate the layout, optionally into a parent, and get
 * back a holder whose final fields point straight at those views; bind can also wrap a view
 * inflated elsewhere. bind resolves seven children by ID in a fixed order and throws on the first
 * one missing. The root is taken as lytBook without a lookup.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemDevcieInspectTypeBinding implements ViewBinding {
  /**
   * Same object as lytBook; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDownload;

  @NonNull
  public final LinearLayout lytBook;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final ProgressBar pbDownloading;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDownloadStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgressInfo;

  private ItemDevcieInspectTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnDownload, @NonNull LinearLayout lytBook,
      @NonNull ProgressBar pbDownload, @NonNull ProgressBar pbDownloading,
      @NonNull TextView tvCount, @NonNull TextView tvDownloadStatus, @NonNull TextView tvName,
      @NonNull TextView tvProgressInfo) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.lytBook = lytBook;
    this.pbDownload = pbDownload;
    this.pbDownloading = pbDownloading;
    this.tvCount = tvCount;
    this.tvDownloadStatus = tvDownloadStatus;
    this.tvName = tvName;
    this.tvProgressInfo = tvProgressInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevcieInspectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevcieInspectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters. Attaching is done here so inflate
    // returns the item view rather than the parent, and attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_devcie_inspect_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevcieInspectTypeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    // Order matters only for the message: with tv_count and tv_name both absent, the block breaks
    // at tv_count first, so that is the ID reported.
    missingId: {
      id = R.id.btn_download;
      ImageView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      // lytBook is the root cast, not a child lookup, so a root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups run.
      LinearLayout lytBook = (LinearLayout) rootView;

      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.pb_downloading;
      ProgressBar pbDownloading = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloading == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_download_status;
      TextView tvDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadStatus == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_progress_info;
      TextView tvProgressInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressInfo == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new ItemDevcieInspectTypeBinding((LinearLayout) rootView, btnDownload, lytBook,
          pbDownload, pbDownloading, tvCount, tvDownloadStatus, tvName, tvProgressInfo);
    }
    // The message carries the full resource name, such as "com.dornemex.re.housekeeper:id/tv_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
