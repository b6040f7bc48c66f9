/*
 * Binds the layout_upload_status_bar layout, rooted at a FrameLayout, to a progress bar and four
 * text views. inflate creates the tree and passes it to bind, which fills the private constructor.
 * lytLoadingTips needs no lookup: bind assigns it the root itself, so it and getRoot return the
 * same FrameLayout. Every other view is found by ID in field order. The first one absent stops
 * binding with a NullPointerException that names it.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutUploadStatusBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as rootView, taken from the root rather than found by ID.
   */
  @NonNull
  public final FrameLayout lytLoadingTips;

  @NonNull
  public final ProgressBar pbLoadingTips;

  @NonNull
  public final TextView tvLoadingFailed;

  @NonNull
  public final TextView tvLoadingSuccess;

  @NonNull
  public final TextView tvLoadingTips;

  @NonNull
  public final TextView tvLoadingWaiting;

  private LayoutUploadStatusBarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout lytLoadingTips, @NonNull ProgressBar pbLoadingTips,
      @NonNull TextView tvLoadingFailed, @NonNull TextView tvLoadingSuccess,
      @NonNull TextView tvLoadingTips, @NonNull TextView tvLoadingWaiting) {
    this.rootView = rootView;
    this.lytLoadingTips = lytLoadingTips;
    this.pbLoadingTips = pbLoadingTips;
    this.tvLoadingFailed = tvLoadingFailed;
    this.tvLoadingSuccess = tvLoadingSuccess;
    this.tvLoadingTips = tvLoadingTips;
    this.tvLoadingWaiting = tvLoadingWaiting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind received, which is also lytLoadingTips.
    return rootView;
  }

  @NonNull
  public static LayoutUploadStatusBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach false, so the caller must place the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards only if requested. attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_upload_status_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadStatusBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any id is set, because it is never looked up. A non-FrameLayout
      // root throws ClassCastException here, not the missing-view error.
      FrameLayout lytLoadingTips = (FrameLayout) rootView;

      // From here on, id tracks each lookup, so a null result is reported under the ID just
      // searched. For example, a missing tv_loading_success leaves id at R.id.tv_loading_success.
      id = R.id.pb_loading_tips;
      ProgressBar pbLoadingTips = ViewBindings.findChildViewById(rootView, R.id.pb_loading_tips);
      if (pbLoadingTips == null) {
        break missingId;
      }

      id = R.id.tv_loading_failed;
      TextView tvLoadingFailed = ViewBindings.findChildViewById(rootView, R.id.tv_loading_failed);
      if (tvLoadingFailed == null) {
        break missingId;
      }

      id = R.id.tv_loading_success;
      TextView tvLoadingSuccess = ViewBindings.findChildViewById(rootView, R.id.tv_loading_success);
      if (tvLoadingSuccess == null) {
        break missingId;
      }

      id = R.id.tv_loading_tips;
      TextView tvLoadingTips = ViewBindings.findChildViewById(rootView, R.id.tv_loading_tips);
      if (tvLoadingTips == null) {
        break missingId;
      }

      id = R.id.tv_loading_waiting;
      TextView tvLoadingWaiting = ViewBindings.findChildViewById(rootView, R.id.tv_loading_waiting);
      if (tvLoadingWaiting == null) {
        break missingId;
      }

      return new LayoutUploadStatusBarBinding((FrameLayout) rootView, lytLoadingTips, pbLoadingTips,
          tvLoadingFailed, tvLoadingSuccess, tvLoadingTips, tvLoadingWaiting);
    }
    // Reached only by a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
