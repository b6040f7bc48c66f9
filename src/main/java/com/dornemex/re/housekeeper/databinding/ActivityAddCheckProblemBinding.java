/*
 * Binds the views of the activity_add_check_problem layout to typed final fields, so callers reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind resolves each child by its resource ID in a fixed order, and the first ID that finds
 * nothing stops the binding with an exception naming that ID. The returned object only holds view
 * references, keeps no other state and never reassigns them.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.GridViewInScrollView;

/**
 * Each public field refers to one view in a single inflated tree; because the fields are final, a
 * fresh binding is needed for each new inflation of the layout.
 */
public final class ActivityAddCheckProblemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object as lytParent, since bind
   * fills both from the root view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final GridViewInScrollView gvImgId;

  @NonNull
  public final LinearLayout lytCheckItem;

  @NonNull
  public final LinearLayout lytCheckItemQuestion;

  @NonNull
  public final LinearLayout lytCheckPart;

  @NonNull
  public final LinearLayout lytCheckProblemType;

  @NonNull
  public final LinearLayout lytIsMai;

  /**
   * Not a separate child: bind fills it by casting the root, so it is the very object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final LinearLayout lytResponsibilityUnit;

  @NonNull
  public final FrameLayout lytSubmit;

  @NonNull
  public final LinearLayout lytSupplier;

  @NonNull
  public final ProgressBar pbSubmit;

  /**
   * rbCheckProblemType0 to rbCheckProblemType3 and rgCheckProblemType are each looked up on their
   * own by ID; bind does not check how the buttons relate to the group in the layout.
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
  public final TextView tvResponsibilityUnit;

  @NonNull
  public final TextView tvSupplier;

  /**
   * Private, so instances come only from bind after every required view was found non-null.
   * Arguments match fields by position, so any change here must be mirrored in the call in bind;
   * swapping two arguments of one type, such as two RadioButtons, would still compile but bind the
   * wrong views.
   */
  private ActivityAddCheckProblemBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etDescription, @NonNull GridViewInScrollView gvImgId,
      @NonNull LinearLayout lytCheckItem, @NonNull LinearLayout lytCheckItemQuestion,
      @NonNull LinearLayout lytCheckPart, @NonNull LinearLayout lytCheckProblemType,
      @NonNull LinearLayout lytIsMai, @NonNull LinearLayout lytParent,
      @NonNull LinearLayout lytResponsibilityUnit, @NonNull FrameLayout lytSubmit,
      @NonNull LinearLayout lytSupplier, @NonNull ProgressBar pbSubmit,
      @NonNull RadioButton rbCheckProblemType0, @NonNull RadioButton rbCheckProblemType1,
      @NonNull RadioButton rbCheckProblemType2, @NonNull RadioButton rbCheckProblemType3,
      @NonNull RadioButton rbUrgency0, @NonNull RadioButton rbUrgency1,
      @NonNull RadioButton rbUrgency2, @NonNull RadioButton rbUrgency3,
      @NonNull RadioGroup rgCheckProblemType, @NonNull RadioGroup rgUrgency,
      @NonNull TextView tvCheckItem, @NonNull TextView tvCheckItemQuestion,
      @NonNull TextView tvCheckPart, @NonNull TextView tvResponsibilityUnit,
      @NonNull TextView tvSupplier) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etDescription = etDescription;
    this.gvImgId = gvImgId;
    this.lytCheckItem = lytCheckItem;
    this.lytCheckItemQuestion = lytCheckItemQuestion;
    this.lytCheckPart = lytCheckPart;
    this.lytCheckProblemType = lytCheckProblemType;
    this.lytIsMai = lytIsMai;
    this.lytParent = lytParent;
    this.lytResponsibilityUnit = lytResponsibilityUnit;
    this.lytSubmit = lytSubmit;
    this.lytSupplier = lytSupplier;
    this.pbSubmit = pbSubmit;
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
    this.tvResponsibilityUnit = tvResponsibilityUnit;
    this.tvSupplier = tvSupplier;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, matching the cast bind applies to the
   * root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * detached until the caller attaches it.
   */
  @NonNull
  public static ActivityAddCheckProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so the root receives layout parameters generated from it;
   * attachment is always done here through addView. A true attachToParent with a null parent fails
   * at addView with a NullPointerException, so parent must be non-null whenever attachToParent is
   * true.
   */
  @NonNull
  public static ActivityAddCheckProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_check_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * The root must be a LinearLayout or the cast below throws ClassCastException, and each view
   * found must have the declared type, since the generic lookup result is assigned to a typed
   * variable.
   */
  @NonNull
  public static ActivityAddCheckProblemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A break leaves this block with id still holding the ID just looked up, so control skips the
    // return and reaches the throw with that ID; reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.btn_submit;
      // Lookups run in field order, so when several views are missing the message names the
      // earliest one in this sequence.
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.gv_img_id;
      GridViewInScrollView gvImgId = ViewBindings.findChildViewById(rootView, id);
      if (gvImgId == null) {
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

      id = R.id.lyt_is_mai;
      LinearLayout lytIsMai = ViewBindings.findChildViewById(rootView, id);
      if (lytIsMai == null) {
        break missingId;
      }

      // Taken by cast rather than by lookup, because findChildViewById searches only the root's
      // descendants and would not find the root's own ID; this step needs no null check.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.lyt_responsibility_unit;
      LinearLayout lytResponsibilityUnit = ViewBindings.findChildViewById(rootView, id);
      if (lytResponsibilityUnit == null) {
        break missingId;
      }

      id = R.id.lyt_submit;
      FrameLayout lytSubmit = ViewBindings.findChildViewById(rootView, id);
      if (lytSubmit == null) {
        break missingId;
      }

      id = R.id.lyt_supplier;
      LinearLayout lytSupplier = ViewBindings.findChildViewById(rootView, id);
      if (lytSupplier == null) {
        break missingId;
      }

      id = R.id.pb_submit;
      ProgressBar pbSubmit = ViewBindings.findChildViewById(rootView, id);
      if (pbSubmit == null) {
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

      // The root is cast again for the rootView parameter, so rootView and lytParent end up as the
      // same LinearLayout.
      return new ActivityAddCheckProblemBinding((LinearLayout) rootView, btnSubmit, etDescription,
          gvImgId, lytCheckItem, lytCheckItemQuestion, lytCheckPart, lytCheckProblemType, lytIsMai,
          lytParent, lytResponsibilityUnit, lytSubmit, lytSupplier, pbSubmit, rbCheckProblemType0,
          rbCheckProblemType1, rbCheckProblemType2, rbCheckProblemType3, rbUrgency0, rbUrgency1,
          rbUrgency2, rbUrgency3, rgCheckProblemType, rgUrgency, tvCheckItem, tvCheckItemQuestion,
          tvCheckPart, tvResponsibilityUnit, tvSupplier);
    }
    // Example: a layout lacking et_description passes the btn_submit check, then breaks with id
    // set to R.id.et_description, and the message ends in :id/et_description.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked exception that nothing in the signature declares, so a layout
    // change that removes or renames any of these IDs breaks binding only at run time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
