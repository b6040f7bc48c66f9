/*
 * Binds the equipment sign-in map screen, rooted in a RelativeLayout, to a Baidu MapView, a
 * confirm button, toolbar back and title views, and four text views for equipment code, name,
 * install location and an error message. inflate creates the root view, optionally adds it to a
 * parent, and hands it to bind, which looks up all eight children by id in declaration order.
 * Construction happens only after every lookup succeeds; the first null lookup raises a
 * NullPointerException naming that id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.dornemex.re.housekeeper.R;

/**
 * Every public field is non-null because the only constructor is private and is called from bind
 * only after all lookups pass.
 */
public final class ActvityEquSignMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MapView bmapView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final TextView tvEquCode;

  @NonNull
  public final TextView tvEquInstallLocation;

  @NonNull
  public final TextView tvEquName;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvToolbarTitle;

  private ActvityEquSignMapBinding(@NonNull RelativeLayout rootView, @NonNull MapView bmapView,
      @NonNull Button btnConfirm, @NonNull ImageView ivToolbarBack, @NonNull TextView tvEquCode,
      @NonNull TextView tvEquInstallLocation, @NonNull TextView tvEquName,
      @NonNull TextView tvErrorMsg, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.bmapView = bmapView;
    this.btnConfirm = btnConfirm;
    this.ivToolbarBack = ivToolbarBack;
    this.tvEquCode = tvEquCode;
    this.tvEquInstallLocation = tvEquInstallLocation;
    this.tvEquName = tvEquName;
    this.tvErrorMsg = tvErrorMsg;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvityEquSignMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvityEquSignMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout parameters; attaching happens separately, so a
    // caller passing attachToParent false gets a detached root.
    View root = inflater.inflate(R.layout.actvity_equ_sign_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvityEquSignMapBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The map view is looked up first, so a layout without bmapView reports that id even when
    // other views are also missing.
    missingId: {
      id = R.id.bmapView;
      MapView bmapView = ViewBindings.findChildViewById(rootView, id);
      if (bmapView == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.tv_equ_code;
      TextView tvEquCode = ViewBindings.findChildViewById(rootView, id);
      if (tvEquCode == null) {
        break missingId;
      }

      id = R.id.tv_equ_install_location;
      TextView tvEquInstallLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvEquInstallLocation == null) {
        break missingId;
      }

      id = R.id.tv_equ_name;
      TextView tvEquName = ViewBindings.findChildViewById(rootView, id);
      if (tvEquName == null) {
        break missingId;
      }

      // tv_error_msg is required like every other child, and its absence aborts binding just as a
      // missing map view would.
      id = R.id.tv_error_msg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new ActvityEquSignMapBinding((RelativeLayout) rootView, bmapView, btnConfirm,
          ivToolbarBack, tvEquCode, tvEquInstallLocation, tvEquName, tvErrorMsg, tvToolbarTitle);
    }
    // id still holds the failed lookup at this point, for example R.id.tv_equ_name when the code
    // and location views were found but the name view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
