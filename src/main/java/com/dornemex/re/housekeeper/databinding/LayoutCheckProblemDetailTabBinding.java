/*
 * Holds typed references to the views of the layout_check_problem_detail_tab layout: a
 * LinearLayout root with 27 children made up of one grid, six images, eight linear layouts and
 * twelve text views. Callers either go through one of the two inflate methods, which both end in
 * bind, or pass an already inflated view straight to bind. bind looks up every child ID in a fixed
 * order. It either builds the object from the root plus all 27 children, or throws a
 * NullPointerException naming the first ID it could not find. The object never changes after that,
 * because every field is final and set only by the private constructor.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.GridViewInScrollView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * concrete layout type.
 */
public final class LayoutCheckProblemDetailTabBinding implements ViewBinding {
  /**
   * The very view handed to bind, cast to LinearLayout; it stays private and is reached only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as GridViewInScrollView, so the generic lookup in bind is cast to that class on
   * assignment. A view of another class under gv_img_id fails there with a ClassCastException, not
   * with the missing-view error.
   */
  @NonNull
  public final GridViewInScrollView gvImgId;

  /**
   * Each public field is set once by the constructor and is non-null whenever an instance exists,
   * because bind refuses to build one while any lookup returned null.
   */
  @NonNull
  public final ImageView ivCancelExplain;

  @NonNull
  public final ImageView ivCheckProblemType;

  @NonNull
  public final ImageView ivCheckRoomModelName;

  @NonNull
  public final ImageView ivDescription;

  @NonNull
  public final ImageView ivImgId;

  @NonNull
  public final ImageView ivUrgency;

  @NonNull
  public final LinearLayout lytCancelExplain;

  @NonNull
  public final LinearLayout lytCheckProblemParent;

  @NonNull
  public final LinearLayout lytCheckProblemRecordParent;

  @NonNull
  public final LinearLayout lytCheckProblemType;

  @NonNull
  public final LinearLayout lytCheckRoomModelName;

  @NonNull
  public final LinearLayout lytDescription;

  @NonNull
  public final LinearLayout lytImgId;

  @NonNull
  public final LinearLayout lytUrgency;

  @NonNull
  public final TextView tvCancelExplain;

  @NonNull
  public final TextView tvCheckDate;

  @NonNull
  public final TextView tvCheckItem;

  @NonNull
  public final TextView tvCheckItemQuestion;

  @NonNull
  public final TextView tvCheckPart;

  @NonNull
  public final TextView tvCheckProblemType;

  @NonNull
  public final TextView tvCheckRoomModelName;

  @NonNull
  public final TextView tvCreator;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvResponsibilityUnitName;

  @NonNull
  public final TextView tvSupplierName;

  @NonNull
  public final TextView tvUrgency;

  /**
   * Private so that instances come only from bind, which has already checked every argument. Most
   * of the 28 parameters share a type with others, so swapping two TextView or LinearLayout
   * arguments would still compile; the order must match the call at the end of bind exactly.
   */
  private LayoutCheckProblemDetailTabBinding(@NonNull LinearLayout rootView,
      @NonNull GridViewInScrollView gvImgId, @NonNull ImageView ivCancelExplain,
      @NonNull ImageView ivCheckProblemType, @NonNull ImageView ivCheckRoomModelName,
      @NonNull ImageView ivDescription, @NonNull ImageView ivImgId, @NonNull ImageView ivUrgency,
      @NonNull LinearLayout lytCancelExplain, @NonNull LinearLayout lytCheckProblemParent,
      @NonNull LinearLayout lytCheckProblemRecordParent, @NonNull LinearLayout lytCheckProblemType,
      @NonNull LinearLayout lytCheckRoomModelName, @NonNull LinearLayout lytDescription,
      @NonNull LinearLayout lytImgId, @NonNull LinearLayout lytUrgency,
      @NonNull TextView tvCancelExplain, @NonNull TextView tvCheckDate,
      @NonNull TextView tvCheckItem, @NonNull TextView tvCheckItemQuestion,
      @NonNull TextView tvCheckPart, @NonNull TextView tvCheckProblemType,
      @NonNull TextView tvCheckRoomModelName, @NonNull TextView tvCreator,
      @NonNull TextView tvDescription, @NonNull TextView tvResponsibilityUnitName,
      @NonNull TextView tvSupplierName, @NonNull TextView tvUrgency) {
    this.rootView = rootView;
    this.gvImgId = gvImgId;
    this.ivCancelExplain = ivCancelExplain;
    this.ivCheckProblemType = ivCheckProblemType;
    this.ivCheckRoomModelName = ivCheckRoomModelName;
    this.ivDescription = ivDescription;
    this.ivImgId = ivImgId;
    this.ivUrgency = ivUrgency;
    this.lytCancelExplain = lytCancelExplain;
    this.lytCheckProblemParent = lytCheckProblemParent;
    this.lytCheckProblemRecordParent = lytCheckProblemRecordParent;
    this.lytCheckProblemType = lytCheckProblemType;
    this.lytCheckRoomModelName = lytCheckRoomModelName;
    this.lytDescription = lytDescription;
    this.lytImgId = lytImgId;
    this.lytUrgency = lytUrgency;
    this.tvCancelExplain = tvCancelExplain;
    this.tvCheckDate = tvCheckDate;
    this.tvCheckItem = tvCheckItem;
    this.tvCheckItemQuestion = tvCheckItemQuestion;
    this.tvCheckPart = tvCheckPart;
    this.tvCheckProblemType = tvCheckProblemType;
    this.tvCheckRoomModelName = tvCheckRoomModelName;
    this.tvCreator = tvCreator;
    this.tvDescription = tvDescription;
    this.tvResponsibilityUnitName = tvResponsibilityUnitName;
    this.tvSupplierName = tvSupplierName;
    this.tvUrgency = tvUrgency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckProblemDetailTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no parent-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckProblemDetailTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. This way the parent only supplies
    // layout params, and the call returns the layout's own root rather than the parent, which bind
    // needs as its starting point.
    View root = inflater.inflate(R.layout.layout_check_problem_detail_tab, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if a lookup fails, the root has already been added to the
    // parent and stays there.
    return bind(root);
  }

  @NonNull
  public static LayoutCheckProblemDetailTabBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the first missing view can be named in the error.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID just searched,
    // which skips the return. Lookups stop at the first miss, so only that one is reported even
    // when several views are absent.
    missingId: {
      id = R.id.gv_img_id;
      GridViewInScrollView gvImgId = ViewBindings.findChildViewById(rootView, id);
      if (gvImgId == null) {
        break missingId;
      }

      id = R.id.iv_cancel_explain;
      ImageView ivCancelExplain = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelExplain == null) {
        break missingId;
      }

      id = R.id.iv_check_problem_type;
      ImageView ivCheckProblemType = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckProblemType == null) {
        break missingId;
      }

      id = R.id.iv_check_room_model_name;
      ImageView ivCheckRoomModelName = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckRoomModelName == null) {
        break missingId;
      }

      id = R.id.iv_description;
      ImageView ivDescription = ViewBindings.findChildViewById(rootView, id);
      if (ivDescription == null) {
        break missingId;
      }

      id = R.id.iv_img_id;
      ImageView ivImgId = ViewBindings.findChildViewById(rootView, id);
      if (ivImgId == null) {
        break missingId;
      }

      id = R.id.iv_urgency;
      ImageView ivUrgency = ViewBindings.findChildViewById(rootView, id);
      if (ivUrgency == null) {
        break missingId;
      }

      id = R.id.lyt_cancel_explain;
      LinearLayout lytCancelExplain = ViewBindings.findChildViewById(rootView, id);
      if (lytCancelExplain == null) {
        break missingId;
      }

      id = R.id.lyt_check_problem_parent;
      LinearLayout lytCheckProblemParent = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckProblemParent == null) {
        break missingId;
      }

      id = R.id.lyt_check_problem_record_parent;
      LinearLayout lytCheckProblemRecordParent = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckProblemRecordParent == null) {
        break missingId;
      }

      id = R.id.lyt_check_problem_type;
      LinearLayout lytCheckProblemType = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckProblemType == null) {
        break missingId;
      }

      id = R.id.lyt_check_room_model_name;
      LinearLayout lytCheckRoomModelName = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckRoomModelName == null) {
        break missingId;
      }

      id = R.id.lyt_description;
      LinearLayout lytDescription = ViewBindings.findChildViewById(rootView, id);
      if (lytDescription == null) {
        break missingId;
      }

      id = R.id.lyt_img_id;
      LinearLayout lytImgId = ViewBindings.findChildViewById(rootView, id);
      if (lytImgId == null) {
        break missingId;
      }

      id = R.id.lyt_urgency;
      LinearLayout lytUrgency = ViewBindings.findChildViewById(rootView, id);
      if (lytUrgency == null) {
        break missingId;
      }

      id = R.id.tv_cancel_explain;
      TextView tvCancelExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelExplain == null) {
        break missingId;
      }

      id = R.id.tv_check_date;
      TextView tvCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDate == null) {
        break missingId;
      }

      id = R.id.tv_check_item;
      TextView tvCheckItem = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItem == null) {
        break missingId;
      }

      id = R.id.tv_check_item_question;
      TextView tvCheckItemQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemQuestion == null) {
        break missingId;
      }

      id = R.id.tv_check_part;
      TextView tvCheckPart = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckPart == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_type;
      TextView tvCheckProblemType = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemType == null) {
        break missingId;
      }

      id = R.id.tv_check_room_model_name;
      TextView tvCheckRoomModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckRoomModelName == null) {
        break missingId;
      }

      id = R.id.tv_creator;
      TextView tvCreator = ViewBindings.findChildViewById(rootView, id);
      if (tvCreator == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_responsibility_unit_name;
      TextView tvResponsibilityUnitName = ViewBindings.findChildViewById(rootView, id);
      if (tvResponsibilityUnitName == null) {
        break missingId;
      }

      id = R.id.tv_supplier_name;
      TextView tvSupplierName = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplierName == null) {
        break missingId;
      }

      id = R.id.tv_urgency;
      TextView tvUrgency = ViewBindings.findChildViewById(rootView, id);
      if (tvUrgency == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded. The root cast happens here, so a root of
      // another type can pass every lookup and still fail at this point with a ClassCastException.
      return new LayoutCheckProblemDetailTabBinding((LinearLayout) rootView, gvImgId,
          ivCancelExplain, ivCheckProblemType, ivCheckRoomModelName, ivDescription, ivImgId,
          ivUrgency, lytCancelExplain, lytCheckProblemParent, lytCheckProblemRecordParent,
          lytCheckProblemType, lytCheckRoomModelName, lytDescription, lytImgId, lytUrgency,
          tvCancelExplain, tvCheckDate, tvCheckItem, tvCheckItemQuestion, tvCheckPart,
          tvCheckProblemType, tvCheckRoomModelName, tvCreator, tvDescription,
          tvResponsibilityUnitName, tvSupplierName, tvUrgency);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form. For example, a
    // miss on tv_urgency reports that entry name in the message instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so no partly filled binding ever reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
