/*
 * Binds the third-party SDK screen layout. inflate builds the view tree and passes it to bind,
 * which finds the RecyclerView and title bar under a LinearLayout root and wraps the title bar in
 * its own binding. The root doubles as lytParent, so both fields point at one object. A missing
 * child stops binding with a NullPointerException naming its id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityThirdPartySdkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final RecyclerView rvSdk;

  @NonNull
  public final LayoutCommonTitlebarBinding titlebar;

  private ActivityThirdPartySdkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytParent, @NonNull RecyclerView rvSdk,
      @NonNull LayoutCommonTitlebarBinding titlebar) {
    this.rootView = rootView;
    this.lytParent = lytParent;
    this.rvSdk = rvSdk;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdPartySdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdPartySdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_third_party_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdPartySdkBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type throws ClassCastException
      // even when children are missing.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.rv_sdk;
      RecyclerView rvSdk = ViewBindings.findChildViewById(rootView, id);
      if (rvSdk == null) {
        break missingId;
      }

      id = R.id.titlebar;
      // Found as a plain View because only its wrapping binding is stored, not a widget reference.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      LayoutCommonTitlebarBinding binding_titlebar = LayoutCommonTitlebarBinding.bind(titlebar);

      return new ActivityThirdPartySdkBinding((LinearLayout) rootView, lytParent, rvSdk,
          binding_titlebar);
    }
    // id still holds whichever of rv_sdk or titlebar failed; rv_sdk is named when both are absent,
    // since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
