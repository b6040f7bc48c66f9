/*
 * Gives typed access to the eight required children of the activity_about layout under its
 * LinearLayout root: a button, an edit field, an image and five text views. inflate creates the
 * tree without attaching it, attaches it itself when asked, and passes the root to bind. bind
 * looks each child up by ID in declaration order and builds the instance only after all are found.
 * Otherwise it throws a NullPointerException carrying the resource name of the first missing ID.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPatch;

  @NonNull
  public final EditText etTestInput;

  @NonNull
  public final ImageView ivLauncher;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvContactPhone;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvThirdPartySdk;

  @NonNull
  public final TextView tvVersion;

  /**
   * Reachable only through bind, so every field is non-null once an instance exists.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull Button btnPatch,
      @NonNull EditText etTestInput, @NonNull ImageView ivLauncher, @NonNull TextView tvAgreement,
      @NonNull TextView tvContactPhone, @NonNull TextView tvPrivacy,
      @NonNull TextView tvThirdPartySdk, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnPatch = btnPatch;
    this.etTestInput = etTestInput;
    this.ivLauncher = ivLauncher;
    this.tvAgreement = tvAgreement;
    this.tvContactPhone = tvContactPhone;
    this.tvPrivacy = tvPrivacy;
    this.tvThirdPartySdk = tvThirdPartySdk;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation; no parent means no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view the layout root; attaching, if wanted, is done on the
    // next lines.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // id is reassigned before every lookup, so after a break it holds exactly the ID that failed.
    missingId: {
      id = R.id.btn_patch;
      // A view with this ID but of another widget type fails with ClassCastException at this
      // assignment, not with the missing-view error.
      Button btnPatch = ViewBindings.findChildViewById(rootView, id);
      if (btnPatch == null) {
        break missingId;
      }

      id = R.id.et_test_input;
      EditText etTestInput = ViewBindings.findChildViewById(rootView, id);
      if (etTestInput == null) {
        break missingId;
      }

      id = R.id.iv_launcher;
      ImageView ivLauncher = ViewBindings.findChildViewById(rootView, id);
      if (ivLauncher == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_contact_phone;
      TextView tvContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPhone == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_third_party_sdk;
      TextView tvThirdPartySdk = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdPartySdk == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root cast requires activity_about to have a LinearLayout as its outermost element.
      return new ActivityAboutBinding((LinearLayout) rootView, btnPatch, etTestInput, ivLauncher,
          tvAgreement, tvContactPhone, tvPrivacy, tvThirdPartySdk, tvVersion);
    }
    // Example: if tv_privacy is absent, the five earlier lookups succeed and the message ends with
    // that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
