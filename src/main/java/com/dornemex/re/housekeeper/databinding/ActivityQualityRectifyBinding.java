/*
 * Binds the activity_quality_rectify layout the same way: inflate inflates the layout and passes
 * the root to bind. bind resolves each required child by ID in a fixed order and either constructs
 * the binding or throws naming the first ID that was absent. The location-type and location-entry
 * views have the same IDs as in the quality-check layout, but this binding also holds a
 * rectification list.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

/**
 * View binding for the activity_quality_rectify layout resource.
 */
public final class ActivityQualityRectifyBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned unchanged by getRoot and cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final View dividerCheckLocation;

  @NonNull
  public final View dividerCheckLocationType;

  @NonNull
  public final EditText etCheckLocation;

  @NonNull
  public final TextView labelCheckLocation;

  @NonNull
  public final TextView labelCheckLocationType;

  @NonNull
  public final LinearLayout llCheckLocation;

  @NonNull
  public final LinearLayout llCheckLocationType;

  @NonNull
  public final RadioButton rbTypePublic;

  @NonNull
  public final RadioButton rbTypeRoom;

  @NonNull
  public final RadioGroup rgCheckLocationType;

  /**
   * Found by the rv_rectification ID; it is the last lookup in bind, so it is reported only when
   * every earlier view is present.
   */
  @NonNull
  public final RecyclerView rvRectification;

  /**
   * Private, so instances come only from bind after all lookups have produced non-null views; the
   * constructor just stores them.
   */
  private ActivityQualityRectifyBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull View dividerCheckLocation, @NonNull View dividerCheckLocationType,
      @NonNull EditText etCheckLocation, @NonNull TextView labelCheckLocation,
      @NonNull TextView labelCheckLocationType, @NonNull LinearLayout llCheckLocation,
      @NonNull LinearLayout llCheckLocationType, @NonNull RadioButton rbTypePublic,
      @NonNull RadioButton rbTypeRoom, @NonNull RadioGroup rgCheckLocationType,
      @NonNull RecyclerView rvRectification) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.dividerCheckLocation = dividerCheckLocation;
    this.dividerCheckLocationType = dividerCheckLocationType;
    this.etCheckLocation = etCheckLocation;
    this.labelCheckLocation = labelCheckLocation;
    this.labelCheckLocationType = labelCheckLocationType;
    this.llCheckLocation = llCheckLocation;
    this.llCheckLocationType = llCheckLocationType;
    this.rbTypePublic = rbTypePublic;
    this.rbTypeRoom = rbTypeRoom;
    this.rgCheckLocationType = rgCheckLocationType;
    this.rvRectification = rvRectification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQualityRectifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQualityRectifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout's own root is returned, then adds it to the
    // parent only when asked; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_quality_rectify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQualityRectifyBinding bind(@NonNull View rootView) {
    // Look up every required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just searched, so
    // the code after the block can name it; success returns from inside the block.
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

      id = R.id.rv_rectification;
      RecyclerView rvRectification = ViewBindings.findChildViewById(rootView, id);
      if (rvRectification == null) {
        break missingId;
      }

      // Assumes the layout's top element is a LinearLayout; any other root class throws
      // ClassCastException after all children were found.
      return new ActivityQualityRectifyBinding((LinearLayout) rootView, btnSubmit,
          dividerCheckLocation, dividerCheckLocationType, etCheckLocation, labelCheckLocation,
          labelCheckLocationType, llCheckLocation, llCheckLocationType, rbTypePublic, rbTypeRoom,
          rgCheckLocationType, rvRectification);
    }
    // Resolves the first missing ID to its full resource name; for example, a layout lacking only
    // rv_rectification produces a message ending in id/rv_rectification.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
