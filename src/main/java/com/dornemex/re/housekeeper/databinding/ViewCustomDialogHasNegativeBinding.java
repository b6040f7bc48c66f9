/*
 * Binds the view_custom_dialog_has_negative layout, whose root is a LinearLayout holding two
 * buttons, an icon image and a message text, into one object that exposes those views as public
 * fields. Both inflate overloads end in bind. bind looks each child up by ID in a fixed order and
 * builds the instance only when all four are found. Otherwise it throws, naming the first missing
 * ID.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

/**
 * Instances come only from bind, so every field is non-null once an instance exists, and the
 * fields stay fixed for its lifetime.
 */
public final class ViewCustomDialogHasNegativeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSelectTimeCancel;

  @NonNull
  public final Button btnSelectTimeSure;

  @NonNull
  public final ImageView mImgViewIcon;

  @NonNull
  public final TextView tvMessage;

  private ViewCustomDialogHasNegativeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSelectTimeCancel, @NonNull Button btnSelectTimeSure,
      @NonNull ImageView mImgViewIcon, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnSelectTimeCancel = btnSelectTimeCancel;
    this.btnSelectTimeSure = btnSelectTimeSure;
    this.mImgViewIcon = mImgViewIcon;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomDialogHasNegativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomDialogHasNegativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_* attributes get LayoutParams from it.
    // attachToRoot is false and the root is added by hand below, so attachToParent true with a
    // null parent fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.view_custom_dialog_has_negative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomDialogHasNegativeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, which is reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below; the block itself
    // always ends in return, so reaching the throw means a view was missing.
    missingId: {
      id = R.id.btn_select_time_cancel;
      Button btnSelectTimeCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTimeCancel == null) {
        break missingId;
      }

      id = R.id.btn_select_time_sure;
      Button btnSelectTimeSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTimeSure == null) {
        break missingId;
      }

      id = R.id.mImgView_icon;
      ImageView mImgViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (mImgViewIcon == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example a view
      // inflated from another layout.
      return new ViewCustomDialogHasNegativeBinding((LinearLayout) rootView, btnSelectTimeCancel,
          btnSelectTimeSure, mImgViewIcon, tvMessage);
    }
    // getResourceName gives the package:type/entry form. If both tv_message and mImgView_icon are
    // absent, only <package>:id/mImgView_icon is reported, because lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
