/*
 * Binds the activity_lingling_main layout, whose LinearLayout root holds two buttons, and exposes
 * them as non-null fields; inflate delegates to bind, which throws a NullPointerException naming
 * the first button id it cannot find.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityLinglingMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activityMainCreateQrBtn;

  @NonNull
  public final Button activityMainOpenBtn;

  private ActivityLinglingMainBinding(@NonNull LinearLayout rootView,
      @NonNull Button activityMainCreateQrBtn, @NonNull Button activityMainOpenBtn) {
    this.rootView = rootView;
    this.activityMainCreateQrBtn = activityMainCreateQrBtn;
    this.activityMainOpenBtn = activityMainOpenBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no layout params from a parent and is not attached.
   */
  @NonNull
  public static ActivityLinglingMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinglingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lingling_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinglingMainBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The create-QR button is checked first, so if both ids are missing the message names
      // activity_main_create_qr_btn.
      id = R.id.activity_main_create_qr_btn;
      Button activityMainCreateQrBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainCreateQrBtn == null) {
        break missingId;
      }

      id = R.id.activity_main_open_btn;
      Button activityMainOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainOpenBtn == null) {
        break missingId;
      }

      return new ActivityLinglingMainBinding((LinearLayout) rootView, activityMainCreateQrBtn,
          activityMainOpenBtn);
    }
    // The labelled block is left only by break, so this runs only for a missing view;
    // getResourceName turns the int id left over from the failed step into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
