/*
 * Binds the user-key layout and exposes its button and its LinearLayout root; lytParent and
 * getRoot return the same root object. bind looks up btn_auto and builds the binding, or throws
 * naming the missing id.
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

public final class ActivityUserKeyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAuto;

  @NonNull
  public final LinearLayout lytParent;

  private ActivityUserKeyBinding(@NonNull LinearLayout rootView, @NonNull Button btnAuto,
      @NonNull LinearLayout lytParent) {
    this.rootView = rootView;
    this.btnAuto = btnAuto;
    this.lytParent = lytParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; when asked, attaching goes through parent.addView, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_user_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserKeyBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // This lookup runs before the root cast below, so a root lacking btn_auto reports the
      // missing id even when the root is also not a LinearLayout.
      id = R.id.btn_auto;
      Button btnAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnAuto == null) {
        break missingId;
      }

      LinearLayout lytParent = (LinearLayout) rootView;

      return new ActivityUserKeyBinding((LinearLayout) rootView, btnAuto, lytParent);
    }
    // Only btn_auto can be named here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
