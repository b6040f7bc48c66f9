/*
 * Holds typed references to the views of item_check_params: five TextViews, an ImageView, an
 * EditText, a RadioGroup and two RadioButtons. inflate creates the tree and passes it to bind.
 * bind fetches each view in a fixed sequence and constructs the binding only after all of them are
 * found. A missing view stops binding at once with a NullPointerException that names its resource
 * ID.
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

public final class ItemCheckParamsBinding implements ViewBinding {
  /**
   * Root layout; bind casts the given view to LinearLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCheckValue;

  @NonNull
  public final ImageView ivHelpCheck;

  /**
   * rbCheckAbnormal, rbCheckNormal and rgCheckStatus are each found independently by ID anywhere
   * under the root; this class does not check that the buttons sit inside the group.
   */
  @NonNull
  public final RadioButton rbCheckAbnormal;

  @NonNull
  public final RadioButton rbCheckNormal;

  @NonNull
  public final RadioGroup rgCheckStatus;

  @NonNull
  public final TextView tvCheckContent;

  @NonNull
  public final TextView tvCheckStandard;

  @NonNull
  public final TextView tvCheckStatus;

  @NonNull
  public final TextView tvCheckedItem;

  @NonNull
  public final TextView tvRequiredField;

  /**
   * Private; only bind calls it, after all ten lookups have returned non-null views.
   */
  private ItemCheckParamsBinding(@NonNull LinearLayout rootView, @NonNull EditText etCheckValue,
      @NonNull ImageView ivHelpCheck, @NonNull RadioButton rbCheckAbnormal,
      @NonNull RadioButton rbCheckNormal, @NonNull RadioGroup rgCheckStatus,
      @NonNull TextView tvCheckContent, @NonNull TextView tvCheckStandard,
      @NonNull TextView tvCheckStatus, @NonNull TextView tvCheckedItem,
      @NonNull TextView tvRequiredField) {
    this.rootView = rootView;
    this.etCheckValue = etCheckValue;
    this.ivHelpCheck = ivHelpCheck;
    this.rbCheckAbnormal = rbCheckAbnormal;
    this.rbCheckNormal = rbCheckNormal;
    this.rgCheckStatus = rgCheckStatus;
    this.tvCheckContent = tvCheckContent;
    this.tvCheckStandard = tvCheckStandard;
    this.tvCheckStatus = tvCheckStatus;
    this.tvCheckedItem = tvCheckedItem;
    this.tvRequiredField = tvRequiredField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckParamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so a null parent is fine only while attachToParent is false;
    // otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_check_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckParamsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    // Every lookup assigns id first, so a break leaves it naming the view that failed. Example:
    // with rb_check_normal and tv_check_standard both absent, the break on rb_check_normal comes
    // first and the exception names only that view; tv_check_standard is reported on a later bind
    // only once rb_check_normal exists.
    missingId: {
      id = R.id.et_check_value;
      EditText etCheckValue = ViewBindings.findChildViewById(rootView, id);
      if (etCheckValue == null) {
        break missingId;
      }

      id = R.id.iv_help_check;
      ImageView ivHelpCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpCheck == null) {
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

      id = R.id.rg_check_status;
      RadioGroup rgCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (rgCheckStatus == null) {
        break missingId;
      }

      id = R.id.tv_check_content;
      TextView tvCheckContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckContent == null) {
        break missingId;
      }

      id = R.id.tv_check_standard;
      TextView tvCheckStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckStandard == null) {
        break missingId;
      }

      id = R.id.tv_check_status;
      TextView tvCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckStatus == null) {
        break missingId;
      }

      id = R.id.tv_checked_item;
      TextView tvCheckedItem = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckedItem == null) {
        break missingId;
      }

      id = R.id.tv_required_field;
      TextView tvRequiredField = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredField == null) {
        break missingId;
      }

      return new ItemCheckParamsBinding((LinearLayout) rootView, etCheckValue, ivHelpCheck,
          rbCheckAbnormal, rbCheckNormal, rgCheckStatus, tvCheckContent, tvCheckStandard,
          tvCheckStatus, tvCheckedItem, tvRequiredField);
    }
    // getResourceName yields a name of the form package:type/entry, e.g.
    // <package>:id/et_check_value, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
