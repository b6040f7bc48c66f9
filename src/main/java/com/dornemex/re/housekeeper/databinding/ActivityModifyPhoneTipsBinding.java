/*
 * Binds the activity_modify_phone_tips layout: the inflate methods create its LinearLayout root
 * and hand it to bind, which finds two buttons, a ScrollView and a TextView by id and stores them
 * with the root. Unlike the other children, lytParent is not searched for; it is the root view
 * itself, so lytParent and getRoot() return the same object.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityModifyPhoneTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnModifyPwd;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final ScrollView svData;

  @NonNull
  public final TextView tvModifyPhone;

  private ActivityModifyPhoneTipsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnModifyPwd, @NonNull Button btnSubmit, @NonNull LinearLayout lytParent,
      @NonNull ScrollView svData, @NonNull TextView tvModifyPhone) {
    this.rootView = rootView;
    this.btnModifyPwd = btnModifyPwd;
    this.btnSubmit = btnSubmit;
    this.lytParent = lytParent;
    this.svData = svData;
    this.tvModifyPhone = tvModifyPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPhoneTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPhoneTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent is handled separately, so the
    // returned view is the layout's root and never the parent.
    View root = inflater.inflate(R.layout.activity_modify_phone_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPhoneTipsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // A missing btn_modify_pwd stops the block at once and leaves id set to it for the error
      // message.
      id = R.id.btn_modify_pwd;
      Button btnModifyPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyPwd == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Taken from the root with a cast rather than a lookup, so it needs no null check and can
      // never be the reported missing id.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.sv_data;
      ScrollView svData = ViewBindings.findChildViewById(rootView, id);
      if (svData == null) {
        break missingId;
      }

      id = R.id.tv_modify_phone;
      TextView tvModifyPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyPhone == null) {
        break missingId;
      }

      return new ActivityModifyPhoneTipsBinding((LinearLayout) rootView, btnModifyPwd, btnSubmit,
          lytParent, svData, tvModifyPhone);
    }
    // Only reached through a break, when id holds the first view found absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
