/*
 * Binds layout_reloading, whose LinearLayout root carries a single button. inflate builds the tree
 * and passes it to bind. bind looks the button up by id and throws NullPointerException with its
 * resource name if it is absent.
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

public final class LayoutReloadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReloading;

  /**
   * The same object that getRoot returns, since both fields are set from rootView.
   */
  @NonNull
  public final LinearLayout reload;

  private LayoutReloadingBinding(@NonNull LinearLayout rootView, @NonNull Button btnReloading,
      @NonNull LinearLayout reload) {
    this.rootView = rootView;
    this.btnReloading = btnReloading;
    this.reload = reload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the layout root is returned. Attaching through
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_reloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReloadingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Only btn_reloading is looked up, so it is the only id that can reach the error path below.
    missingId: {
      id = R.id.btn_reloading;
      Button btnReloading = ViewBindings.findChildViewById(rootView, id);
      if (btnReloading == null) {
        break missingId;
      }

      // reload is the root view itself, so it is taken from rootView by a cast rather than by an
      // id lookup. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout reload = (LinearLayout) rootView;

      return new LayoutReloadingBinding((LinearLayout) rootView, btnReloading, reload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
