/*
 * Binds the activity_check_qualified layout, whose root is a RelativeLayout, to sixteen typed
 * child fields. These cover a location-type radio group, location and description text fields, an
 * audio ImageView and TextView, a RecordButton, a photo RecyclerView and a submit button. inflate
 * creates the tree from the resource and passes it to bind, which looks up every child by id in
 * field-name order and hands them to the private constructor. Unlike the LinearLayout-rooted
 * bindings, no field aliases the root, so the root is reachable only through getRoot. The first id
 * not found is converted to its resource name and thrown as a NullPointerException.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.RecordButton;

public final class ActivityCheckQualifiedBinding implements ViewBinding {
  /**
   * Typed RelativeLayout; bind casts the given view to it only at the final return, after all
   * lookups.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  /**
   * Both dividers are plain View fields, so a view of any class with these ids satisfies bind.
   */
  @NonNull
  public final View dividerCheckLocation;

  @NonNull
  public final View dividerCheckLocationType;

  @NonNull
  public final EditText etCheckLocation;

  @NonNull
  public final EditText etQualifiedDescription;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final TextView labelCheckLocation;

  @NonNull
  public final TextView labelCheckLocationType;

  @NonNull
  public final LinearLayout llCheckLocation;

  @NonNull
  public final LinearLayout llCheckLocationType;

  /**
   * RecordButton comes from the app's widget package; the binding only stores the reference.
   */
  @NonNull
  public final RecordButton rbRecorder;

  /**
   * rbTypePublic and rbTypeRoom are looked up separately from rgCheckLocationType; bind does not
   * check that they sit inside that group.
   */
  @NonNull
  public final RadioButton rbTypePublic;

  @NonNull
  public final RadioButton rbTypeRoom;

  @NonNull
  public final RadioGroup rgCheckLocationType;

  /**
   * Only the reference is held; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvAudio;

  private ActivityCheckQualifiedBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSubmit, @NonNull View dividerCheckLocation,
      @NonNull View dividerCheckLocationType, @NonNull EditText etCheckLocation,
      @NonNull EditText etQualifiedDescription, @NonNull ImageView ivAudio,
      @NonNull TextView labelCheckLocation, @NonNull TextView labelCheckLocationType,
      @NonNull LinearLayout llCheckLocation, @NonNull LinearLayout llCheckLocationType,
      @NonNull RecordButton rbRecorder, @NonNull RadioButton rbTypePublic,
      @NonNull RadioButton rbTypeRoom, @NonNull RadioGroup rgCheckLocationType,
      @NonNull RecyclerView rvPhoto, @NonNull TextView tvAudio) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.dividerCheckLocation = dividerCheckLocation;
    this.dividerCheckLocationType = dividerCheckLocationType;
    this.etCheckLocation = etCheckLocation;
    this.etQualifiedDescription = etQualifiedDescription;
    this.ivAudio = ivAudio;
    this.labelCheckLocation = labelCheckLocation;
    this.labelCheckLocationType = labelCheckLocationType;
    this.llCheckLocation = llCheckLocation;
    this.llCheckLocationType = llCheckLocationType;
    this.rbRecorder = rbRecorder;
    this.rbTypePublic = rbTypePublic;
    this.rbTypeRoom = rbTypeRoom;
    this.rgCheckLocationType = rgCheckLocationType;
    this.rvPhoto = rvPhoto;
    this.tvAudio = tvAudio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckQualifiedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckQualifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so parent only lends layout params; when attachToParent is true
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_check_qualified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckQualifiedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Sixteen lookups run in field-name order; a break skips the return with id set to the failed
    // lookup, so only the first missing view in that order is named.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.divider_check_location;
      View dividerCheckLocation = ViewBindings.findChildViewById(rootView, id);
      if (dividerCheckLocation == null) {
        break missingId;
      }

      id = R.id.divider_check_location_type;
      View dividerCheckLocationType = ViewBindings.findChildViewById(rootView, id);
      if (dividerCheckLocationType == null) {
        break missingId;
      }

      id = R.id.et_check_location;
      EditText etCheckLocation = ViewBindings.findChildViewById(rootView, id);
      if (etCheckLocation == null) {
        break missingId;
      }

      id = R.id.et_qualified_description;
      EditText etQualifiedDescription = ViewBindings.findChildViewById(rootView, id);
      if (etQualifiedDescription == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.label_check_location;
      TextView labelCheckLocation = ViewBindings.findChildViewById(rootView, id);
      if (labelCheckLocation == null) {
        break missingId;
      }

      id = R.id.label_check_location_type;
      TextView labelCheckLocationType = ViewBindings.findChildViewById(rootView, id);
      if (labelCheckLocationType == null) {
        break missingId;
      }

      id = R.id.ll_check_location;
      LinearLayout llCheckLocation = ViewBindings.findChildViewById(rootView, id);
      if (llCheckLocation == null) {
        break missingId;
      }

      id = R.id.ll_check_location_type;
      LinearLayout llCheckLocationType = ViewBindings.findChildViewById(rootView, id);
      if (llCheckLocationType == null) {
        break missingId;
      }

      id = R.id.rb_recorder;
      // The generic lookup is assigned to RecordButton, so a view with this id of another class
      // fails with ClassCastException, not the missing-id message.
      RecordButton rbRecorder = ViewBindings.findChildViewById(rootView, id);
      if (rbRecorder == null) {
        break missingId;
      }

      id = R.id.rb_type_public;
      RadioButton rbTypePublic = ViewBindings.findChildViewById(rootView, id);
      if (rbTypePublic == null) {
        break missingId;
      }

      id = R.id.rb_type_room;
      RadioButton rbTypeRoom = ViewBindings.findChildViewById(rootView, id);
      if (rbTypeRoom == null) {
        break missingId;
      }

      id = R.id.rg_check_location_type;
      RadioGroup rgCheckLocationType = ViewBindings.findChildViewById(rootView, id);
      if (rgCheckLocationType == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, so a root of another class still runs every
      // lookup first and then throws ClassCastException.
      return new ActivityCheckQualifiedBinding((RelativeLayout) rootView, btnSubmit,
          dividerCheckLocation, dividerCheckLocationType, etCheckLocation, etQualifiedDescription,
          ivAudio, labelCheckLocation, labelCheckLocationType, llCheckLocation, llCheckLocationType,
          rbRecorder, rbTypePublic, rbTypeRoom, rgCheckLocationType, rvPhoto, tvAudio);
    }
    // Example: with rv_photo absent, fourteen lookups succeed, the fifteenth leaves id at
    // R.id.rv_photo, and the message ends with its package:id/rv_photo name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
