/*
 * Binds the activity_nfc_bind layout: inflate creates the LinearLayout root, and bind looks up
 * nine descendants by id. These are an inner LinearLayout container, an image and five text views,
 * a second LinearLayout for the unbind area, and a ViewStub. The private constructor fills the
 * fields once and they stay fixed, so later changes to the view tree, such as inflating the stub,
 * are not reflected in them.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityNfcBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivNfcStatus;

  @NonNull
  public final TextView tvEquName;

  @NonNull
  public final TextView tvNfcStatus;

  @NonNull
  public final TextView tvTagLevel;

  @NonNull
  public final TextView tvTagNfc;

  @NonNull
  public final TextView tvUnbind;

  @NonNull
  public final LinearLayout viewUnbind;

  /**
   * Holds the stub as found at bind time; a ViewStub removes itself from the hierarchy when
   * inflated, so after that this field no longer points at a view in the tree.
   */
  @NonNull
  public final ViewStub vsNfcDetail;

  private ActivityNfcBindBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView ivNfcStatus, @NonNull TextView tvEquName, @NonNull TextView tvNfcStatus,
      @NonNull TextView tvTagLevel, @NonNull TextView tvTagNfc, @NonNull TextView tvUnbind,
      @NonNull LinearLayout viewUnbind, @NonNull ViewStub vsNfcDetail) {
    this.rootView = rootView;
    this.container = container;
    this.ivNfcStatus = ivNfcStatus;
    this.tvEquName = tvEquName;
    this.tvNfcStatus = tvNfcStatus;
    this.tvTagLevel = tvTagLevel;
    this.tvTagNfc = tvTagNfc;
    this.tvUnbind = tvUnbind;
    this.viewUnbind = viewUnbind;
    this.vsNfcDetail = vsNfcDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the view returned is always the inflated root, which
    // bind receives whether or not it was attached.
    View root = inflater.inflate(R.layout.activity_nfc_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcBindBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Views are checked in the order listed, and a missing view ends the search there, so only
      // the first absent id is ever reported.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_nfc_status;
      ImageView ivNfcStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivNfcStatus == null) {
        break missingId;
      }

      id = R.id.tv_equ_name;
      TextView tvEquName = ViewBindings.findChildViewById(rootView, id);
      if (tvEquName == null) {
        break missingId;
      }

      id = R.id.tv_nfc_status;
      TextView tvNfcStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNfcStatus == null) {
        break missingId;
      }

      id = R.id.tv_tag_level;
      TextView tvTagLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvTagLevel == null) {
        break missingId;
      }

      id = R.id.tv_tag_nfc;
      TextView tvTagNfc = ViewBindings.findChildViewById(rootView, id);
      if (tvTagNfc == null) {
        break missingId;
      }

      id = R.id.tv_unbind;
      TextView tvUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbind == null) {
        break missingId;
      }

      id = R.id.view_unbind;
      LinearLayout viewUnbind = ViewBindings.findChildViewById(rootView, id);
      if (viewUnbind == null) {
        break missingId;
      }

      // Searched last, so it is reported missing only when all eight earlier views were found.
      id = R.id.vs_nfc_detail;
      ViewStub vsNfcDetail = ViewBindings.findChildViewById(rootView, id);
      if (vsNfcDetail == null) {
        break missingId;
      }

      return new ActivityNfcBindBinding((LinearLayout) rootView, container, ivNfcStatus, tvEquName,
          tvNfcStatus, tvTagLevel, tvTagNfc, tvUnbind, viewUnbind, vsNfcDetail);
    }
    // getResourceName yields the package:id/entry form of the failing id, such as
    // package:id/tv_unbind when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
