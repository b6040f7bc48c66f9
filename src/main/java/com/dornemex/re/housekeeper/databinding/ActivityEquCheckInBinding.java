/*
 * Holds typed references to every required view of the equipment check-in layout: a scrollable
 * container, status and repair radio groups with their buttons, a result text field, a list, label
 * text views, and section rows with their dividers. Instances come only from bind, either called
 * directly or reached through the inflate overloads. bind looks up the twenty-one children in a
 * fixed order and passes them to the private constructor. The first child that cannot be found
 * stops the lookup and raises a NullPointerException carrying that child's resource name, so a
 * holder never exists with a null field.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityEquCheckInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFinish;

  /**
   * Typed as a ScrollView here, whereas the energy meter and maintenance detail bindings type
   * their container as a LinearLayout. Code shared between these screens cannot rely on one
   * container type.
   */
  @NonNull
  public final ScrollView container;

  /**
   * The three dividers are typed as plain View, so only View methods are available on them without
   * a cast.
   */
  @NonNull
  public final View dividerFaultType;

  @NonNull
  public final View dividerHandler;

  @NonNull
  public final View dividerRepair;

  @NonNull
  public final EditText etCheckResult;

  @NonNull
  public final LinearLayout llFaultType;

  @NonNull
  public final LinearLayout llHandler;

  @NonNull
  public final LinearLayout llRepair;

  /**
   * The radio buttons are exposed one by one, in addition to the two RadioGroup fields, so a
   * caller can check or read a single button directly.
   */
  @NonNull
  public final RadioButton rbCheckAbnormal;

  @NonNull
  public final RadioButton rbCheckNormal;

  @NonNull
  public final RadioButton rbCheckRepairing;

  @NonNull
  public final RadioButton rbNotRepair;

  @NonNull
  public final RadioButton rbRepair;

  @NonNull
  public final RadioGroup rgCheckStatus;

  @NonNull
  public final RadioGroup rgRepair;

  @NonNull
  public final RecyclerView rvCheckIn;

  @NonNull
  public final TextView tvCheckParam;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvFaultType;

  @NonNull
  public final TextView tvHandlerName;

  /**
   * Parameters follow the alphabetical order of the field names, which is also the lookup order in
   * bind. The call in bind passes them by position, and several share a type (three View, three
   * LinearLayout, five RadioButton, two RadioGroup, four TextView). Swapping two of the same type
   * would compile silently, so add or reorder views in both places together.
   */
  private ActivityEquCheckInBinding(@NonNull LinearLayout rootView, @NonNull Button btnFinish,
      @NonNull ScrollView container, @NonNull View dividerFaultType, @NonNull View dividerHandler,
      @NonNull View dividerRepair, @NonNull EditText etCheckResult,
      @NonNull LinearLayout llFaultType, @NonNull LinearLayout llHandler,
      @NonNull LinearLayout llRepair, @NonNull RadioButton rbCheckAbnormal,
      @NonNull RadioButton rbCheckNormal, @NonNull RadioButton rbCheckRepairing,
      @NonNull RadioButton rbNotRepair, @NonNull RadioButton rbRepair,
      @NonNull RadioGroup rgCheckStatus, @NonNull RadioGroup rgRepair,
      @NonNull RecyclerView rvCheckIn, @NonNull TextView tvCheckParam,
      @NonNull TextView tvDeviceName, @NonNull TextView tvFaultType,
      @NonNull TextView tvHandlerName) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.container = container;
    this.dividerFaultType = dividerFaultType;
    this.dividerHandler = dividerHandler;
    this.dividerRepair = dividerRepair;
    this.etCheckResult = etCheckResult;
    this.llFaultType = llFaultType;
    this.llHandler = llHandler;
    this.llRepair = llRepair;
    this.rbCheckAbnormal = rbCheckAbnormal;
    this.rbCheckNormal = rbCheckNormal;
    this.rbCheckRepairing = rbCheckRepairing;
    this.rbNotRepair = rbNotRepair;
    this.rbRepair = rbRepair;
    this.rgCheckStatus = rgCheckStatus;
    this.rgRepair = rgRepair;
    this.rvCheckIn = rvCheckIn;
    this.tvCheckParam = tvCheckParam;
    this.tvDeviceName = tvDeviceName;
    this.tvFaultType = tvFaultType;
    this.tvHandlerName = tvHandlerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only to get matching layout params; attaching is left to the
    // explicit step below.
    View root = inflater.inflate(R.layout.activity_equ_check_in, parent, false);
    if (attachToParent) {
      // The parent is dereferenced here, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquCheckInBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so when a null result breaks out, it names the failing
    // view for the message below. For example, if rb_repair is missing, the search stops at the
    // fourteenth lookup and the remaining seven, rg_check_status through tv_handler_name, are
    // skipped.
    missingId: {
      id = R.id.btn_finish;
      // findChildViewById is generic, so a view with this ID but a different class fails with
      // ClassCastException at the assignment, not with the missing-view error.
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider_fault_type;
      // Assigned to View, so any view class carrying this ID is accepted.
      View dividerFaultType = ViewBindings.findChildViewById(rootView, id);
      if (dividerFaultType == null) {
        break missingId;
      }

      id = R.id.divider_handler;
      View dividerHandler = ViewBindings.findChildViewById(rootView, id);
      if (dividerHandler == null) {
        break missingId;
      }

      id = R.id.divider_repair;
      View dividerRepair = ViewBindings.findChildViewById(rootView, id);
      if (dividerRepair == null) {
        break missingId;
      }

      id = R.id.et_check_result;
      EditText etCheckResult = ViewBindings.findChildViewById(rootView, id);
      if (etCheckResult == null) {
        break missingId;
      }

      id = R.id.ll_fault_type;
      LinearLayout llFaultType = ViewBindings.findChildViewById(rootView, id);
      if (llFaultType == null) {
        break missingId;
      }

      id = R.id.ll_handler;
      LinearLayout llHandler = ViewBindings.findChildViewById(rootView, id);
      if (llHandler == null) {
        break missingId;
      }

      id = R.id.ll_repair;
      LinearLayout llRepair = ViewBindings.findChildViewById(rootView, id);
      if (llRepair == null) {
        break missingId;
      }

      id = R.id.rb_check_abnormal;
      RadioButton rbCheckAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (rbCheckAbnormal == null) {
        break missingId;
      }

      id = R.id.rb_check_normal;
      RadioButton rbCheckNormal = ViewBindings.findChildViewById(rootView, id);
      if (rbCheckNormal == null) {
        break missingId;
      }

      id = R.id.rb_check_repairing;
      RadioButton rbCheckRepairing = ViewBindings.findChildViewById(rootView, id);
      if (rbCheckRepairing == null) {
        break missingId;
      }

      id = R.id.rb_not_repair;
      RadioButton rbNotRepair = ViewBindings.findChildViewById(rootView, id);
      if (rbNotRepair == null) {
        break missingId;
      }

      id = R.id.rb_repair;
      RadioButton rbRepair = ViewBindings.findChildViewById(rootView, id);
      if (rbRepair == null) {
        break missingId;
      }

      id = R.id.rg_check_status;
      RadioGroup rgCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (rgCheckStatus == null) {
        break missingId;
      }

      id = R.id.rg_repair;
      RadioGroup rgRepair = ViewBindings.findChildViewById(rootView, id);
      if (rgRepair == null) {
        break missingId;
      }

      id = R.id.rv_check_in;
      RecyclerView rvCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_check_param;
      TextView tvCheckParam = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckParam == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_fault_type;
      TextView tvFaultType = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultType == null) {
        break missingId;
      }

      id = R.id.tv_handler_name;
      TextView tvHandlerName = ViewBindings.findChildViewById(rootView, id);
      if (tvHandlerName == null) {
        break missingId;
      }

      // Only reached after all twenty-one lookups succeed. The cast requires the inflated root to
      // be a LinearLayout.
      return new ActivityEquCheckInBinding((LinearLayout) rootView, btnFinish, container,
          dividerFaultType, dividerHandler, dividerRepair, etCheckResult, llFaultType, llHandler,
          llRepair, rbCheckAbnormal, rbCheckNormal, rbCheckRepairing, rbNotRepair, rbRepair,
          rgCheckStatus, rgRepair, rvCheckIn, tvCheckParam, tvDeviceName, tvFaultType,
          tvHandlerName);
    }
    // Converts the ID left over from the failed lookup into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
