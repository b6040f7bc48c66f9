/*
 * Wraps the root LinearLayout of the activity_pending_deal layout so callers can inflate it,
 * optionally attach it, and reach it through getRoot. The layout exposes no child views, so bind
 * only checks for null and casts.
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

public final class ActivityPendingDealBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityPendingDealBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPendingDealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPendingDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without attaching. The
    // view is then added by hand only when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_pending_deal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPendingDealBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPendingDealBinding((LinearLayout) rootView);
  }
}
