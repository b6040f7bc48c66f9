/*
 * Binds the item_inspection_record layout, a LinearLayout holding a title row, a RecyclerView for
 * photos and five text views for title, inspection name, remark, project name and status. The
 * inflate methods create the layout and pass it to bind. bind looks up the seven children by id in
 * field order and constructs the binding only when every lookup succeeds, otherwise it throws with
 * the first missing id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemInspectionRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Only the RecyclerView is exposed. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvInsPhoto;

  @NonNull
  public final TextView tvInspectionName;

  @NonNull
  public final TextView tvInspectionRemark;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only caller and has already verified every view.
   */
  private ItemInspectionRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTitle, @NonNull RecyclerView rvInsPhoto,
      @NonNull TextView tvInspectionName, @NonNull TextView tvInspectionRemark,
      @NonNull TextView tvProjectName, @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.rvInsPhoto = rvInsPhoto;
    this.tvInspectionName = tvInspectionName;
    this.tvInspectionRemark = tvInspectionRemark;
    this.tvProjectName = tvProjectName;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInspectionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInspectionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true. The inflater then returns the row
    // itself and uses the parent only for layout params. A true attachToParent with a null parent
    // would reach addView on null.
    View root = inflater.inflate(R.layout.item_inspection_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInspectionRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A null lookup breaks to the exception with id left at that lookup. Checks stop at the first
    // gap, so a layout missing both rv_ins_photo and tv_title reports only rv_ins_photo.
    missingId: {
      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_ins_photo;
      RecyclerView rvInsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvInsPhoto == null) {
        break missingId;
      }

      id = R.id.tv_inspection_name;
      TextView tvInspectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionName == null) {
        break missingId;
      }

      id = R.id.tv_inspection_remark;
      TextView tvInspectionRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionRemark == null) {
        break missingId;
      }

      id = R.id.tv_project_name;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is taken by cast, since lookups only search its descendants, and it must be a
      // LinearLayout or the cast throws.
      return new ItemInspectionRecordBinding((LinearLayout) rootView, llTitle, rvInsPhoto,
          tvInspectionName, tvInspectionRemark, tvProjectName, tvStatus, tvTitle);
    }
    // The id is converted to its resource name so the failure names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
