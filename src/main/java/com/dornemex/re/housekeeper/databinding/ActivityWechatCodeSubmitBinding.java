/*
 * Wraps the WeChat code submission layout, whose root LinearLayout is also exposed as lytParent,
 * so getRoot and lytParent return the same view. Both inflate overloads finish in bind.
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

public final class ActivityWechatCodeSubmitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytParent;

  private ActivityWechatCodeSubmitBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytParent) {
    this.rootView = rootView;
    this.lytParent = lytParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWechatCodeSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWechatCodeSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wechat_code_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatCodeSubmitBinding bind(@NonNull View rootView) {
    // Rejects a null root up front with a named exception instead of letting it fail later at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here: the root itself is the lytParent view, so this binding cannot
    // fail for a missing id.
    LinearLayout lytParent = (LinearLayout) rootView;

    return new ActivityWechatCodeSubmitBinding((LinearLayout) rootView, lytParent);
  }
}
