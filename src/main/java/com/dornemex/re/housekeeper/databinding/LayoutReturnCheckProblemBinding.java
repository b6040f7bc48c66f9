/*
 * Binds the inflated layout_return_check_problem layout to typed references for 28 of its child
 * views, with the root LinearLayout returned by getRoot(). Both inflate overloads end in bind, and
 * a caller can also pass an already inflated view straight to bind. bind looks up each child by id
 * in a fixed sequence and builds an instance only when every lookup succeeds, so every public
 * field of a returned binding is non-null. When a lookup fails, bind throws instead. The fields
 * are final and set once, so a binding points at the same view objects for its whole life.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.GridViewInScrollView;

public final class LayoutReturnCheckProblemBinding implements ViewBinding {
  /**
   * Holds the exact view passed to bind; it is private and exposed only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final GridViewInScrollView gvImgId;

  @NonNull
  public final ImageView ivCheckItem;

  @NonNull
  public final ImageView ivCheckItemQuestion;

  @NonNull
  public final ImageView ivCheckPart;

  @NonNull
  public final LinearLayout lytCheckItem;

  @NonNull
  public final LinearLayout lytCheckItemQuestion;

  @NonNull
  public final LinearLayout lytCheckPart;

  @NonNull
  public final LinearLayout lytCheckProblemType;

  @NonNull
  public final LinearLayout lytResponsibilityUnit;

  @NonNull
  public final LinearLayout lytSupplier;

  @NonNull
  public final LinearLayout lytUrgency;

  /**
   * The four problem-type buttons and the four urgency buttons are each found by their own id,
   * separately from rgCheckProblemType and rgUrgency. Nothing here checks that a button actually
   * sits inside its group.
   */
  @NonNull
  public final RadioButton rbCheckProblemType0;

  @NonNull
  public final RadioButton rbCheckProblemType1;

  @NonNull
  public final RadioButton rbCheckProblemType2;

  @NonNull
  public final RadioButton rbCheckProblemType3;

  @NonNull
  public final RadioButton rbUrgency0;

  @NonNull
  public final RadioButton rbUrgency1;

  @NonNull
  public final RadioButton rbUrgency2;

  @NonNull
  public final RadioButton rbUrgency3;

  @NonNull
  public final RadioGroup rgCheckProblemType;

  @NonNull
  public final RadioGroup rgUrgency;

  @NonNull
  public final TextView tvCheckItem;

  @NonNull
  public final TextView tvCheckItemQuestion;

  @NonNull
  public final TextView tvCheckPart;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvResponsibilityUnit;

  @NonNull
  public final TextView tvSupplier;

  /**
   * Private, so instances come only from bind, which passes a found view for every argument. The
   * argument order must match the call at the end of bind. Many parameters share a type (seven
   * LinearLayouts, eight RadioButtons), so a swapped pair would still compile and quietly bind the
   * wrong view.
   */
  private LayoutReturnCheckProblemBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDescription, @NonNull GridViewInScrollView gvImgId,
      @NonNull ImageView ivCheckItem, @NonNull ImageView ivCheckItemQuestion,
      @NonNull ImageView ivCheckPart, @NonNull LinearLayout lytCheckItem,
      @NonNull LinearLayout lytCheckItemQuestion, @NonNull LinearLayout lytCheckPart,
      @NonNull LinearLayout lytCheckProblemType, @NonNull LinearLayout lytResponsibilityUnit,
      @NonNull LinearLayout lytSupplier, @NonNull LinearLayout lytUrgency,
      @NonNull RadioButton rbCheckProblemType0, @NonNull RadioButton rbCheckProblemType1,
      @NonNull RadioButton rbCheckProblemType2, @NonNull RadioButton rbCheckProblemType3,
      @NonNull RadioButton rbUrgency0, @NonNull RadioButton rbUrgency1,
      @NonNull RadioButton rbUrgency2, @NonNull RadioButton rbUrgency3,
      @NonNull RadioGroup rgCheckProblemType, @NonNull RadioGroup rgUrgency,
      @NonNull TextView tvCheckItem, @NonNull TextView tvCheckItemQuestion,
      @NonNull TextView tvCheckPart, @NonNull TextView tvDelete,
      @NonNull TextView tvResponsibilityUnit, @NonNull TextView tvSupplier) {
    this.rootView = rootView;
    this.etDescription = etDescription;
    this.gvImgId = gvImgId;
    this.ivCheckItem = ivCheckItem;
    this.ivCheckItemQuestion = ivCheckItemQuestion;
    this.ivCheckPart = ivCheckPart;
    this.lytCheckItem = lytCheckItem;
    this.lytCheckItemQuestion = lytCheckItemQuestion;
    this.lytCheckPart = lytCheckPart;
    this.lytCheckProblemType = lytCheckProblemType;
    this.lytResponsibilityUnit = lytResponsibilityUnit;
    this.lytSupplier = lytSupplier;
    this.lytUrgency = lytUrgency;
    this.rbCheckProblemType0 = rbCheckProblemType0;
    this.rbCheckProblemType1 = rbCheckProblemType1;
    this.rbCheckProblemType2 = rbCheckProblemType2;
    this.rbCheckProblemType3 = rbCheckProblemType3;
    this.rbUrgency0 = rbUrgency0;
    this.rbUrgency1 = rbUrgency1;
    this.rbUrgency2 = rbUrgency2;
    this.rbUrgency3 = rbUrgency3;
    this.rgCheckProblemType = rgCheckProblemType;
    this.rgUrgency = rgUrgency;
    this.tvCheckItem = tvCheckItem;
    this.tvCheckItemQuestion = tvCheckItemQuestion;
    this.tvCheckPart = tvCheckPart;
    this.tvDelete = tvDelete;
    this.tvResponsibilityUnit = tvResponsibilityUnit;
    this.tvSupplier = tvSupplier;
  }

  /**
   * Returns the same root that bind received, so adding it to a parent or using it as content
   * shows the whole inflated layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no container to build layout params from, so the root's
   * layout_ attributes from XML are not applied. Use the three-argument form when the target
   * parent is known.
   */
  @NonNull
  public static LayoutReturnCheckProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReturnCheckProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params for the root.
    // With true, inflate would return the parent rather than the layout root, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.layout_return_check_problem, parent, false);
    // Passing attachToParent as true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout. rootView must be a LinearLayout and must contain
   * all 28 ids below it. A missing id ends the method with an exception rather than leaving a null
   * field.
   */
  @NonNull
  public static LayoutReturnCheckProblemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this labeled block past the return and falls through to the
    // throw, with id still holding the lookup that failed. Lookups run in id name order, so if
    // both rb_urgency_2 and tv_supplier are absent, only rb_urgency_2 is reported.
    missingId: {
      id = R.id.et_description;
      // findChildViewById searches below rootView and returns null when no view has the id. A view
      // with this id but of another class is not caught by the null check; the assignment to the
      // declared type fails with ClassCastException instead.
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.gv_img_id;
      GridViewInScrollView gvImgId = ViewBindings.findChildViewById(rootView, id);
      if (gvImgId == null) {
        break missingId;
      }

      id = R.id.iv_check_item;
      ImageView ivCheckItem = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItem == null) {
        break missingId;
      }

      id = R.id.iv_check_item_question;
      ImageView ivCheckItemQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItemQuestion == null) {
        break missingId;
      }

      id = R.id.iv_check_part;
      ImageView ivCheckPart = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckPart == null) {
        break missingId;
      }

      id = R.id.lyt_check_item;
      LinearLayout lytCheckItem = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckItem == null) {
        break missingId;
      }

      id = R.id.lyt_check_item_question;
      LinearLayout lytCheckItemQuestion = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckItemQuestion == null) {
        break missingId;
      }

      id = R.id.lyt_check_part;
      LinearLayout lytCheckPart = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckPart == null) {
        break missingId;
      }

      id = R.id.lyt_check_problem_type;
      LinearLayout lytCheckProblemType = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckProblemType == null) {
        break missingId;
      }

      id = R.id.lyt_responsibility_unit;
      LinearLayout lytResponsibilityUnit = ViewBindings.findChildViewById(rootView, id);
      if (lytResponsibilityUnit == null) {
        break missingId;
      }

      id = R.id.lyt_supplier;
      LinearLayout lytSupplier = ViewBindings.findChildViewById(rootView, id);
      if (lytSupplier == null) {
        break missingId;
      }

      id = R.id.lyt_urgency;
      LinearLayout lytUrgency = ViewBindings.findChildViewById(rootView, id);
      if (lytUrgency == null) {
        break missingId;
      }

      id = R.id.rb_check_problem_type_0;
      RadioButton rbCheckProblemType0 = ViewBindings.findChildViewById(rootView, id);
      if (rbCheckProblemType0 == null) {
        break missingId;
      }

      id = R.id.rb_check_problem_type_1;
      RadioButton rbCheckProblemType1 = ViewBindings.findChildViewById(rootView, id);
      if (rbCheckProblemType1 == null) {
        break missingId;
      }

      id = R.id.rb_check_problem_type_2;
      RadioButton rbCheckProblemType2 = ViewBindings.findChildViewById(rootView, id);
      if (rbCheckProblemType2 == null) {
        break missingId;
      }

      id = R.id.rb_check_problem_type_3;
      RadioButton rbCheckProblemType3 = ViewBindings.findChildViewById(rootView, id);
      if (rbCheckProblemType3 == null) {
        break missingId;
      }

      id = R.id.rb_urgency_0;
      RadioButton rbUrgency0 = ViewBindings.findChildViewById(rootView, id);
      if (rbUrgency0 == null) {
        break missingId;
      }

      id = R.id.rb_urgency_1;
      RadioButton rbUrgency1 = ViewBindings.findChildViewById(rootView, id);
      if (rbUrgency1 == null) {
        break missingId;
      }

      id = R.id.rb_urgency_2;
      RadioButton rbUrgency2 = ViewBindings.findChildViewById(rootView, id);
      if (rbUrgency2 == null) {
        break missingId;
      }

      id = R.id.rb_urgency_3;
      RadioButton rbUrgency3 = ViewBindings.findChildViewById(rootView, id);
      if (rbUrgency3 == null) {
        break missingId;
      }

      id = R.id.rg_check_problem_type;
      RadioGroup rgCheckProblemType = ViewBindings.findChildViewById(rootView, id);
      if (rgCheckProblemType == null) {
        break missingId;
      }

      id = R.id.rg_urgency;
      RadioGroup rgUrgency = ViewBindings.findChildViewById(rootView, id);
      if (rgUrgency == null) {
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

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_responsibility_unit;
      TextView tvResponsibilityUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvResponsibilityUnit == null) {
        break missingId;
      }

      id = R.id.tv_supplier;
      TextView tvSupplier = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplier == null) {
        break missingId;
      }

      // Reached only after all 28 lookups returned non-null. The cast of the root to LinearLayout
      // happens here, so a root of another type fails with ClassCastException only once every
      // child was found.
      return new LayoutReturnCheckProblemBinding((LinearLayout) rootView, etDescription, gvImgId,
          ivCheckItem, ivCheckItemQuestion, ivCheckPart, lytCheckItem, lytCheckItemQuestion,
          lytCheckPart, lytCheckProblemType, lytResponsibilityUnit, lytSupplier, lytUrgency,
          rbCheckProblemType0, rbCheckProblemType1, rbCheckProblemType2, rbCheckProblemType3,
          rbUrgency0, rbUrgency1, rbUrgency2, rbUrgency3, rgCheckProblemType, rgUrgency,
          tvCheckItem, tvCheckItemQuestion, tvCheckPart, tvDelete, tvResponsibilityUnit, tvSupplier);
    }
    // getResourceName turns the numeric id into its full resource name; for a missing tv_supplier,
    // for example, the name ends in id/tv_supplier.
    String missingId = rootView.getResources().getResourceName(id);
    // Reporting the missing view here makes a layout that lacks one of these ids fail at bind
    // time, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
