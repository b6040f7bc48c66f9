/*
 * Turns an inflated activity_quality_check view tree into one object that holds typed references
 * to its required child views, so callers reach widgets through fields instead of repeated
 * lookups. Either inflate inflates the layout and hands its root to bind, or a caller passes an
 * already-inflated root to bind directly. bind looks up each required child by resource ID in a
 * fixed order. It then either builds the binding through the private constructor or throws naming
 * the first ID it could not find. After construction the fields are final and are never
 * reassigned.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.RecordButton;

/**
 * View binding for the activity_quality_check layout resource.
 */
public final class ActivityQualityCheckBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same view that was passed to bind, cast
   * to LinearLayout.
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
  public final View dividerDesc;

  @NonNull
  public final View dividerQuestion;

  @NonNull
  public final View dividerRectify;

  @NonNull
  public final View dividerResult;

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

  @NonNull
  public final LinearLayout llQuestion;

  @NonNull
  public final LinearLayout llRectifier;

  @NonNull
  public final LinearLayout llRectifyTime;

  @NonNull
  public final LinearLayout llResult;

  /**
   * Typed as the app's own RecordButton widget, so bind's lookup for rb_recorder fails with a
   * ClassCastException if the view carrying that ID is of another class.
   */
  @NonNull
  public final RecordButton rbRecorder;

  @NonNull
  public final RadioButton rbTypePublic;

  @NonNull
  public final RadioButton rbTypeRoom;

  @NonNull
  public final RadioGroup rgCheckLocationType;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvCheckResult;

  @NonNull
  public final TextView tvQuestionBelonging;

  @NonNull
  public final TextView tvRectifier;

  @NonNull
  public final TextView tvRectifyTime;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor only stores references and does no further checking.
   */
  private ActivityQualityCheckBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull View dividerCheckLocation, @NonNull View dividerCheckLocationType,
      @NonNull View dividerDesc, @NonNull View dividerQuestion, @NonNull View dividerRectify,
      @NonNull View dividerResult, @NonNull EditText etCheckLocation,
      @NonNull EditText etQualifiedDescription, @NonNull ImageView ivAudio,
      @NonNull TextView labelCheckLocation, @NonNull TextView labelCheckLocationType,
      @NonNull LinearLayout llCheckLocation, @NonNull LinearLayout llCheckLocationType,
      @NonNull LinearLayout llQuestion, @NonNull LinearLayout llRectifier,
      @NonNull LinearLayout llRectifyTime, @NonNull LinearLayout llResult,
      @NonNull RecordButton rbRecorder, @NonNull RadioButton rbTypePublic,
      @NonNull RadioButton rbTypeRoom, @NonNull RadioGroup rgCheckLocationType,
      @NonNull RecyclerView rvPhoto, @NonNull TextView tvAudio, @NonNull TextView tvCheckResult,
      @NonNull TextView tvQuestionBelonging, @NonNull TextView tvRectifier,
      @NonNull TextView tvRectifyTime) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.dividerCheckLocation = dividerCheckLocation;
    this.dividerCheckLocationType = dividerCheckLocationType;
    this.dividerDesc = dividerDesc;
    this.dividerQuestion = dividerQuestion;
    this.dividerRectify = dividerRectify;
    this.dividerResult = dividerResult;
    this.etCheckLocation = etCheckLocation;
    this.etQualifiedDescription = etQualifiedDescription;
    this.ivAudio = ivAudio;
    this.labelCheckLocation = labelCheckLocation;
    this.labelCheckLocationType = labelCheckLocationType;
    this.llCheckLocation = llCheckLocation;
    this.llCheckLocationType = llCheckLocationType;
    this.llQuestion = llQuestion;
    this.llRectifier = llRectifier;
    this.llRectifyTime = llRectifyTime;
    this.llResult = llResult;
    this.rbRecorder = rbRecorder;
    this.rbTypePublic = rbTypePublic;
    this.rbTypeRoom = rbTypeRoom;
    this.rgCheckLocationType = rgCheckLocationType;
    this.rvPhoto = rvPhoto;
    this.tvAudio = tvAudio;
    this.tvCheckResult = tvCheckResult;
    this.tvQuestionBelonging = tvQuestionBelonging;
    this.tvRectifier = tvRectifier;
    this.tvRectifyTime = tvRectifyTime;
  }

  /**
   * Returns the stored root without re-inflating, so every call hands back the same LinearLayout
   * instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the layout is inflated standalone, nothing is attached, and
   * the returned root has no parent view.
   */
  @NonNull
  public static ActivityQualityCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the given parent and attaches it only on request; when attachToParent is
   * true, parent must be non-null because it is dereferenced to add the view.
   */
  @NonNull
  public static ActivityQualityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attaching is wanted. LayoutInflater then returns the
    // inflated layout root rather than the parent, and that root is what bind expects. The parent
    // is still supplied so the root's layout params are generated for that container.
    View root = inflater.inflate(R.layout.activity_quality_check, parent, false);
    // Attaching here, after inflation, keeps the returned root as the layout's own top view while
    // still placing it under the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing-view failure in bind leaves the view already
    // added to the parent.
    return bind(root);
  }

  /**
   * Validates a root view against the layout's required children and either returns a fully
   * populated binding or throws; it never returns null or a partly filled binding.
   */
  @NonNull
  public static ActivityQualityCheckBinding bind(@NonNull View rootView) {
    // Look up every required child view; the first one missing is reported by its ID.
    int id;
    // Labeled block: every failed lookup breaks out to the error path below, and only the path
    // where all lookups succeed reaches the return.
    missingId: {
      // id is set before each lookup so that, when a break occurs, it still holds the ID of the
      // view that was not found; this is what the error message reports.
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      // ViewBindings.findChildViewById searches the root's descendants and returns null when no
      // view has that ID; any such null aborts the whole bind.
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

      id = R.id.divider_desc;
      View dividerDesc = ViewBindings.findChildViewById(rootView, id);
      if (dividerDesc == null) {
        break missingId;
      }

      id = R.id.divider_question;
      View dividerQuestion = ViewBindings.findChildViewById(rootView, id);
      if (dividerQuestion == null) {
        break missingId;
      }

      id = R.id.divider_rectify;
      View dividerRectify = ViewBindings.findChildViewById(rootView, id);
      if (dividerRectify == null) {
        break missingId;
      }

      id = R.id.divider_result;
      View dividerResult = ViewBindings.findChildViewById(rootView, id);
      if (dividerResult == null) {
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

      id = R.id.ll_question;
      LinearLayout llQuestion = ViewBindings.findChildViewById(rootView, id);
      if (llQuestion == null) {
        break missingId;
      }

      id = R.id.ll_rectifier;
      LinearLayout llRectifier = ViewBindings.findChildViewById(rootView, id);
      if (llRectifier == null) {
        break missingId;
      }

      id = R.id.ll_rectify_time;
      LinearLayout llRectifyTime = ViewBindings.findChildViewById(rootView, id);
      if (llRectifyTime == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.rb_recorder;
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

      id = R.id.tv_check_result;
      TextView tvCheckResult = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckResult == null) {
        break missingId;
      }

      id = R.id.tv_question_belonging;
      TextView tvQuestionBelonging = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionBelonging == null) {
        break missingId;
      }

      id = R.id.tv_rectifier;
      TextView tvRectifier = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifier == null) {
        break missingId;
      }

      id = R.id.tv_rectify_time;
      TextView tvRectifyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyTime == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout; a root of another
      // class makes this throw ClassCastException even though every child was found.
      return new ActivityQualityCheckBinding((LinearLayout) rootView, btnSubmit,
          dividerCheckLocation, dividerCheckLocationType, dividerDesc, dividerQuestion,
          dividerRectify, dividerResult, etCheckLocation, etQualifiedDescription, ivAudio,
          labelCheckLocation, labelCheckLocationType, llCheckLocation, llCheckLocationType,
          llQuestion, llRectifier, llRectifyTime, llResult, rbRecorder, rbTypePublic, rbTypeRoom,
          rgCheckLocationType, rvPhoto, tvAudio, tvCheckResult, tvQuestionBelonging, tvRectifier,
          tvRectifyTime);
    }
    // Reached only by a break, so id is the first missing view in lookup order. For example, if
    // btn_submit is found but divider_check_location is not, id holds R.id.divider_check_location
    // and getResourceName gives its full package:id/divider_check_location form.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException carrying the resolved resource name
    // rather than returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
