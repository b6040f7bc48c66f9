/*
 * Wraps the inflated root LinearLayout of the WeChat authorization success layout, which exposes
 * no child views, so the binding carries only its root. inflate builds the view, optionally
 * attaches it to a parent, and then hands it to bind.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dornemex.re.housekeeper.R;

public final class ActivityWechatAuthSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityWechatAuthSuccessBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWechatAuthSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWechatAuthSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view by hand lets the parent's layout
    // parameters apply while keeping attachment optional; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wechat_auth_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatAuthSuccessBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityWechatAuthSuccessBinding((LinearLayout) rootView);
  }
}
