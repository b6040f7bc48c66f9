/*
 * Binds the order sound settings layout, a LinearLayout holding three SwitchButton toggles for
 * checking, disposing and sending work orders. Either inflate method builds the tree and passes it
 * to bind. bind looks up the three switches in order and throws, naming the first missing id,
 * unless all three are present.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.suke.widget.SwitchButton;

public final class ActivityMainOrderSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton sbWorkOrderCheck;

  @NonNull
  public final SwitchButton sbWorkOrderDispose;

  @NonNull
  public final SwitchButton sbWorkOrderSend;

  private ActivityMainOrderSoundBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton sbWorkOrderCheck, @NonNull SwitchButton sbWorkOrderDispose,
      @NonNull SwitchButton sbWorkOrderSend) {
    this.rootView = rootView;
    this.sbWorkOrderCheck = sbWorkOrderCheck;
    this.sbWorkOrderDispose = sbWorkOrderDispose;
    this.sbWorkOrderSend = sbWorkOrderSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainOrderSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; addView does, so parent may be null only when attachToParent is
   * false.
   */
  @NonNull
  public static ActivityMainOrderSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_order_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast in the constructor call throws ClassCastException
   * after all three lookups succeed.
   */
  @NonNull
  public static ActivityMainOrderSoundBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves this block with id still set to that view's id, so later
    // switches are not searched.
    missingId: {
      id = R.id.sb_work_order_check;
      SwitchButton sbWorkOrderCheck = ViewBindings.findChildViewById(rootView, id);
      if (sbWorkOrderCheck == null) {
        break missingId;
      }

      id = R.id.sb_work_order_dispose;
      SwitchButton sbWorkOrderDispose = ViewBindings.findChildViewById(rootView, id);
      if (sbWorkOrderDispose == null) {
        break missingId;
      }

      id = R.id.sb_work_order_send;
      SwitchButton sbWorkOrderSend = ViewBindings.findChildViewById(rootView, id);
      if (sbWorkOrderSend == null) {
        break missingId;
      }

      // Reached only when all three switches were found, so every public field is non-null.
      return new ActivityMainOrderSoundBinding((LinearLayout) rootView, sbWorkOrderCheck,
          sbWorkOrderDispose, sbWorkOrderSend);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
