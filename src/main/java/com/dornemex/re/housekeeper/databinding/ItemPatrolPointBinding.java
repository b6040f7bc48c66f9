/*
 * Binds the patrol point item, a ConstraintLayout with axis line and point views, name and time
 * text, a requirement icon and a photo area with count and hint. Thirteen child views are exposed
 * as typed fields, including two Guidelines and a Group, which are layout helpers rather than
 * visible content. inflate creates the tree and defers to bind. bind walks the ids one by one and
 * keeps the current id in a shared local. On the first null it leaves the labeled block and builds
 * an exception naming that id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemPatrolPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline occupies no visible space; it exists so other views can be constrained to its
   * position.
   */
  @NonNull
  public final Guideline axisGuide;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View axisLineBottom;

  @NonNull
  public final View axisLineTop;

  @NonNull
  public final View axisPoint;

  /**
   * A ConstraintLayout Group: setting its visibility applies the same visibility to each view the
   * layout lists in it.
   */
  @NonNull
  public final Group groupPhoto;

  @NonNull
  public final Guideline guidePhoto;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivRequirement;

  @NonNull
  public final TextView tvPhotoCount;

  @NonNull
  public final TextView tvPhotoHint;

  @NonNull
  public final TextView tvPointName;

  @NonNull
  public final TextView tvPointTime;

  @NonNull
  public final View viewPhoto;

  private ItemPatrolPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline axisGuide, @NonNull View axisLineBottom, @NonNull View axisLineTop,
      @NonNull View axisPoint, @NonNull Group groupPhoto, @NonNull Guideline guidePhoto,
      @NonNull ImageView ivPhoto, @NonNull ImageView ivRequirement, @NonNull TextView tvPhotoCount,
      @NonNull TextView tvPhotoHint, @NonNull TextView tvPointName, @NonNull TextView tvPointTime,
      @NonNull View viewPhoto) {
    this.rootView = rootView;
    this.axisGuide = axisGuide;
    this.axisLineBottom = axisLineBottom;
    this.axisLineTop = axisLineTop;
    this.axisPoint = axisPoint;
    this.groupPhoto = groupPhoto;
    this.guidePhoto = guidePhoto;
    this.ivPhoto = ivPhoto;
    this.ivRequirement = ivRequirement;
    this.tvPhotoCount = tvPhotoCount;
    this.tvPhotoHint = tvPhotoHint;
    this.tvPointName = tvPointName;
    this.tvPointTime = tvPointTime;
    this.viewPhoto = viewPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatrolPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatrolPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. The parent only supplies layout params, and attaching
    // happens by hand below.
    View root = inflater.inflate(R.layout.item_patrol_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatrolPointBinding bind(@NonNull View rootView) {
    // id holds the view last looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups follow field order. Adding a view means adding a field, a lookup block here and a
      // constructor argument, all in matching positions.
      id = R.id.axis_guide;
      Guideline axisGuide = ViewBindings.findChildViewById(rootView, id);
      if (axisGuide == null) {
        break missingId;
      }

      id = R.id.axis_line_bottom;
      View axisLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (axisLineBottom == null) {
        break missingId;
      }

      id = R.id.axis_line_top;
      View axisLineTop = ViewBindings.findChildViewById(rootView, id);
      if (axisLineTop == null) {
        break missingId;
      }

      id = R.id.axis_point;
      View axisPoint = ViewBindings.findChildViewById(rootView, id);
      if (axisPoint == null) {
        break missingId;
      }

      // Group and Guideline are found through the same child search as visible views, so these
      // helpers must also carry ids in the layout.
      id = R.id.group_photo;
      Group groupPhoto = ViewBindings.findChildViewById(rootView, id);
      if (groupPhoto == null) {
        break missingId;
      }

      id = R.id.guide_photo;
      Guideline guidePhoto = ViewBindings.findChildViewById(rootView, id);
      if (guidePhoto == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_requirement;
      ImageView ivRequirement = ViewBindings.findChildViewById(rootView, id);
      if (ivRequirement == null) {
        break missingId;
      }

      id = R.id.tv_photo_count;
      TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.tv_photo_hint;
      TextView tvPhotoHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoHint == null) {
        break missingId;
      }

      id = R.id.tv_point_name;
      TextView tvPointName = ViewBindings.findChildViewById(rootView, id);
      if (tvPointName == null) {
        break missingId;
      }

      id = R.id.tv_point_time;
      TextView tvPointTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPointTime == null) {
        break missingId;
      }

      id = R.id.view_photo;
      View viewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoto == null) {
        break missingId;
      }

      // Arguments share types: four plain Views, four TextViews, two ImageViews and two
      // Guidelines. A swapped position still compiles but binds the wrong view to a field, so keep
      // this order matching the constructor.
      return new ItemPatrolPointBinding((ConstraintLayout) rootView, axisGuide, axisLineBottom,
          axisLineTop, axisPoint, groupPhoto, guidePhoto, ivPhoto, ivRequirement, tvPhotoCount,
          tvPhotoHint, tvPointName, tvPointTime, viewPhoto);
    }
    // id still holds whichever of the thirteen lookups returned null, so the message names that
    // view. When several are absent, only the earliest one checked is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
