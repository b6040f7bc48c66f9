/*
 * Gives typed access to the views of the fragment_equ_patrol layout, whose root is a LinearLayout.
 * A caller either inflates the layout with one of the two inflate methods or passes an already
 * inflated root to bind. Both paths end in bind, which looks up each required child by id in a
 * fixed order and hands them all to the private constructor. The resulting object holds only final
 * references, so the views stay fixed for its lifetime and getRoot returns the same root every
 * time. If a required child id is absent, no binding is built and bind throws with that id's
 * resource name.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.ListViewForScrollView;

public final class FragmentEquPatrolBinding implements ViewBinding {
  /**
   * The root that was inflated or bound. The same object is also exposed as lytParent, so both
   * fields refer to one LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final ImageView ivStu6;

  @NonNull
  public final LinearLayout llHandler;

  @NonNull
  public final LinearLayout llItemCheckParams;

  /**
   * Typed as the project's own ListViewForScrollView widget. The layout must declare that exact
   * class under lv_item_check_params, because the generic lookup's result is cast to this type
   * when it is assigned, and a different class would throw ClassCastException in bind.
   */
  @NonNull
  public final ListViewForScrollView lvItemCheckParams;

  @NonNull
  public final LinearLayout lytEquHitchType;

  @NonNull
  public final FrameLayout lytIsMai;

  /**
   * Not looked up by id. bind sets it to the root view itself, so it is the same reference that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final RadioButton rbIsMai0;

  @NonNull
  public final RadioButton rbIsMai1;

  @NonNull
  public final RadioButton rbIsMai2;

  @NonNull
  public final RadioButton rbStatus0;

  @NonNull
  public final RadioButton rbStatus1;

  @NonNull
  public final RadioGroup rgIsMai;

  @NonNull
  public final RadioGroup rgStatus;

  @NonNull
  public final RecyclerView rvEquPatrolPic;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvCheckName;

  @NonNull
  public final TextView tvDeviceCode;

  @NonNull
  public final TextView tvDevicesPic;

  @NonNull
  public final TextView tvEquHitchType;

  @NonNull
  public final TextView tvHandlerName;

  @NonNull
  public final TextView tvItemCheckParams;

  @NonNull
  public final TextView tvMethods;

  @NonNull
  public final TextView tvPerformDateTime;

  @NonNull
  public final TextView tvPlanDateTime;

  @NonNull
  public final TextView tvRequirements;

  /**
   * Private, so instances come only from bind, after every looked-up view has been found non-null.
   * It stores the references as given and does no checks of its own.
   */
  private FragmentEquPatrolBinding(@NonNull LinearLayout rootView, @NonNull EditText etDescription,
      @NonNull ImageView ivStu6, @NonNull LinearLayout llHandler,
      @NonNull LinearLayout llItemCheckParams, @NonNull ListViewForScrollView lvItemCheckParams,
      @NonNull LinearLayout lytEquHitchType, @NonNull FrameLayout lytIsMai,
      @NonNull LinearLayout lytParent, @NonNull RadioButton rbIsMai0,
      @NonNull RadioButton rbIsMai1, @NonNull RadioButton rbIsMai2,
      @NonNull RadioButton rbStatus0, @NonNull RadioButton rbStatus1, @NonNull RadioGroup rgIsMai,
      @NonNull RadioGroup rgStatus, @NonNull RecyclerView rvEquPatrolPic,
      @NonNull ScrollView scrollView, @NonNull TextView tvCheckName, @NonNull TextView tvDeviceCode,
      @NonNull TextView tvDevicesPic, @NonNull TextView tvEquHitchType,
      @NonNull TextView tvHandlerName, @NonNull TextView tvItemCheckParams,
      @NonNull TextView tvMethods, @NonNull TextView tvPerformDateTime,
      @NonNull TextView tvPlanDateTime, @NonNull TextView tvRequirements) {
    this.rootView = rootView;
    this.etDescription = etDescription;
    this.ivStu6 = ivStu6;
    this.llHandler = llHandler;
    this.llItemCheckParams = llItemCheckParams;
    this.lvItemCheckParams = lvItemCheckParams;
    this.lytEquHitchType = lytEquHitchType;
    this.lytIsMai = lytIsMai;
    this.lytParent = lytParent;
    this.rbIsMai0 = rbIsMai0;
    this.rbIsMai1 = rbIsMai1;
    this.rbIsMai2 = rbIsMai2;
    this.rbStatus0 = rbStatus0;
    this.rbStatus1 = rbStatus1;
    this.rgIsMai = rgIsMai;
    this.rgStatus = rgStatus;
    this.rvEquPatrolPic = rvEquPatrolPic;
    this.scrollView = scrollView;
    this.tvCheckName = tvCheckName;
    this.tvDeviceCode = tvDeviceCode;
    this.tvDevicesPic = tvDevicesPic;
    this.tvEquHitchType = tvEquHitchType;
    this.tvHandlerName = tvHandlerName;
    this.tvItemCheckParams = tvItemCheckParams;
    this.tvMethods = tvMethods;
    this.tvPerformDateTime = tvPerformDateTime;
    this.tvPlanDateTime = tvPlanDateTime;
    this.tvRequirements = tvRequirements;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere. It is the same as calling inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentEquPatrolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquPatrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params. Attaching happens
    // separately below, and bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_equ_patrol, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an existing root, which must be a LinearLayout. Each child is found
   * with ViewBindings.findChildViewById in the listed order, and the first null result aborts the
   * whole binding. For example, if tv_methods is absent, every earlier lookup succeeds, id is left
   * holding R.id.tv_methods, and the error names that id, while later ids are never looked up.
   */
  @NonNull
  public static FragmentEquPatrolBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, keeping its id for the error message.
    int id;
    // Every lookup stores its id in id before searching, so that after a break the variable names
    // exactly the view that was missing.
    missingId: {
      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.iv_stu6;
      ImageView ivStu6 = ViewBindings.findChildViewById(rootView, id);
      if (ivStu6 == null) {
        break missingId;
      }

      id = R.id.ll_handler;
      LinearLayout llHandler = ViewBindings.findChildViewById(rootView, id);
      if (llHandler == null) {
        break missingId;
      }

      id = R.id.ll_item_check_params;
      LinearLayout llItemCheckParams = ViewBindings.findChildViewById(rootView, id);
      if (llItemCheckParams == null) {
        break missingId;
      }

      id = R.id.lv_item_check_params;
      ListViewForScrollView lvItemCheckParams = ViewBindings.findChildViewById(rootView, id);
      if (lvItemCheckParams == null) {
        break missingId;
      }

      id = R.id.lyt_equ_hitch_type;
      LinearLayout lytEquHitchType = ViewBindings.findChildViewById(rootView, id);
      if (lytEquHitchType == null) {
        break missingId;
      }

      id = R.id.lyt_is_mai;
      FrameLayout lytIsMai = ViewBindings.findChildViewById(rootView, id);
      if (lytIsMai == null) {
        break missingId;
      }

      // The root is cast rather than searched for. If the root is of another type, this throws
      // ClassCastException partway through the lookups instead of the missing-view error.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.rb_is_mai_0;
      RadioButton rbIsMai0 = ViewBindings.findChildViewById(rootView, id);
      if (rbIsMai0 == null) {
        break missingId;
      }

      id = R.id.rb_is_mai_1;
      RadioButton rbIsMai1 = ViewBindings.findChildViewById(rootView, id);
      if (rbIsMai1 == null) {
        break missingId;
      }

      id = R.id.rb_is_mai_2;
      RadioButton rbIsMai2 = ViewBindings.findChildViewById(rootView, id);
      if (rbIsMai2 == null) {
        break missingId;
      }

      id = R.id.rb_status_0;
      RadioButton rbStatus0 = ViewBindings.findChildViewById(rootView, id);
      if (rbStatus0 == null) {
        break missingId;
      }

      id = R.id.rb_status_1;
      RadioButton rbStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (rbStatus1 == null) {
        break missingId;
      }

      id = R.id.rg_is_mai;
      RadioGroup rgIsMai = ViewBindings.findChildViewById(rootView, id);
      if (rgIsMai == null) {
        break missingId;
      }

      id = R.id.rg_status;
      RadioGroup rgStatus = ViewBindings.findChildViewById(rootView, id);
      if (rgStatus == null) {
        break missingId;
      }

      id = R.id.rv_equ_patrol_pic;
      RecyclerView rvEquPatrolPic = ViewBindings.findChildViewById(rootView, id);
      if (rvEquPatrolPic == null) {
        break missingId;
      }

      // Unlike its neighbours, this id is spelled in camelCase, and the generated constant keeps
      // the layout's spelling.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_check_name;
      TextView tvCheckName = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckName == null) {
        break missingId;
      }

      id = R.id.tv_device_code;
      TextView tvDeviceCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCode == null) {
        break missingId;
      }

      id = R.id.tv_devices_pic;
      TextView tvDevicesPic = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesPic == null) {
        break missingId;
      }

      id = R.id.tv_equ_hitch_type;
      TextView tvEquHitchType = ViewBindings.findChildViewById(rootView, id);
      if (tvEquHitchType == null) {
        break missingId;
      }

      id = R.id.tv_handler_name;
      TextView tvHandlerName = ViewBindings.findChildViewById(rootView, id);
      if (tvHandlerName == null) {
        break missingId;
      }

      id = R.id.tv_item_check_params;
      TextView tvItemCheckParams = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCheckParams == null) {
        break missingId;
      }

      id = R.id.tv_methods;
      TextView tvMethods = ViewBindings.findChildViewById(rootView, id);
      if (tvMethods == null) {
        break missingId;
      }

      id = R.id.tv_perform_date_time;
      TextView tvPerformDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPerformDateTime == null) {
        break missingId;
      }

      id = R.id.tv_plan_date_time;
      TextView tvPlanDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDateTime == null) {
        break missingId;
      }

      id = R.id.tv_requirements;
      TextView tvRequirements = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirements == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView field,
      // and lytParent passes the same object, so the two fields are identical.
      return new FragmentEquPatrolBinding((LinearLayout) rootView, etDescription, ivStu6,
          llHandler, llItemCheckParams, lvItemCheckParams, lytEquHitchType, lytIsMai, lytParent,
          rbIsMai0, rbIsMai1, rbIsMai2, rbStatus0, rbStatus1, rgIsMai, rgStatus, rvEquPatrolPic,
          scrollView, tvCheckName, tvDeviceCode, tvDevicesPic, tvEquHitchType, tvHandlerName,
          tvItemCheckParams, tvMethods, tvPerformDateTime, tvPlanDateTime, tvRequirements);
    }
    // Reached only through a break, so id holds the first missing view's id. getResourceName turns
    // it into the readable package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that does not match this binding. No partially filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
