/*
 * Holds typed references to the eight child views of the activity_modify_phone layout, whose root
 * is a LinearLayout: two buttons, two text inputs, two progress bars and two text views. The
 * inflate methods build the view tree from that layout and pass its root to bind. bind looks up
 * each child by id and stops at the first one that is absent. The private constructor only stores
 * what bind found, and only bind calls it, so bind is the one way to fill the fields.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityModifyPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDoFindPwd;

  @NonNull
  public final Button btnGetRegesterCode;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etRegisterCode;

  @NonNull
  public final ProgressBar pbDoFindPwd;

  @NonNull
  public final ProgressBar pbGetRegesterCode;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final TextView tvIddDiallingCode;

  private ActivityModifyPhoneBinding(@NonNull LinearLayout rootView, @NonNull Button btnDoFindPwd,
      @NonNull Button btnGetRegesterCode, @NonNull EditText etMobile,
      @NonNull EditText etRegisterCode, @NonNull ProgressBar pbDoFindPwd,
      @NonNull ProgressBar pbGetRegesterCode, @NonNull TextView tvCenterTitle,
      @NonNull TextView tvIddDiallingCode) {
    this.rootView = rootView;
    this.btnDoFindPwd = btnDoFindPwd;
    this.btnGetRegesterCode = btnGetRegesterCode;
    this.etMobile = etMobile;
    this.etRegisterCode = etRegisterCode;
    this.pbDoFindPwd = pbDoFindPwd;
    this.pbGetRegesterCode = pbGetRegesterCode;
    this.tvCenterTitle = tvCenterTitle;
    this.tvIddDiallingCode = tvIddDiallingCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to turn them into layout
    // params, and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout params, while the call returns the
    // inflated root rather than the parent; attaching, when asked, happens in the next step, and
    // bind sees the same view either way.
    View root = inflater.inflate(R.layout.activity_modify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPhoneBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first absent view; if et_mobile is
      // missing, the two button lookups pass, id is left at R.id.et_mobile, and the later views
      // are never searched.
      id = R.id.btn_do_find_pwd;
      Button btnDoFindPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnDoFindPwd == null) {
        break missingId;
      }

      id = R.id.btn_get_regester_code;
      Button btnGetRegesterCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetRegesterCode == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_register_code;
      EditText etRegisterCode = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterCode == null) {
        break missingId;
      }

      id = R.id.pb_do_find_pwd;
      ProgressBar pbDoFindPwd = ViewBindings.findChildViewById(rootView, id);
      if (pbDoFindPwd == null) {
        break missingId;
      }

      id = R.id.pb_get_regester_code;
      ProgressBar pbGetRegesterCode = ViewBindings.findChildViewById(rootView, id);
      if (pbGetRegesterCode == null) {
        break missingId;
      }

      id = R.id.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.tv_idd_dialling_code;
      TextView tvIddDiallingCode = ViewBindings.findChildViewById(rootView, id);
      if (tvIddDiallingCode == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new ActivityModifyPhoneBinding((LinearLayout) rootView, btnDoFindPwd,
          btnGetRegesterCode, etMobile, etRegisterCode, pbDoFindPwd, pbGetRegesterCode,
          tvCenterTitle, tvIddDiallingCode);
    }
    // getResourceName turns the int id back into its package:type/entry form, such as
    // package:id/et_mobile, so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
