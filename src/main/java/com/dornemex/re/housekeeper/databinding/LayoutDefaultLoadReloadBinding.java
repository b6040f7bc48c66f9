/*
 * Wraps layout_default_load_reload, whose LinearLayout root holds three nested LinearLayout
 * sections, a button, a progress bar and two text views, and exposes each as a field. inflate
 * creates the tree and hands it to bind. bind looks up seven children by id in a fixed order and
 * only then builds the instance. The root itself is exposed twice, through getRoot and as
 * lytDefaultLoadAndReload, so both refer to one object.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutDefaultLoadReloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDefaultReload;

  @NonNull
  public final LinearLayout lytDefaultEmpty;

  @NonNull
  public final LinearLayout lytDefaultLoad;

  /**
   * Holds the same LinearLayout object as rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout lytDefaultLoadAndReload;

  @NonNull
  public final LinearLayout lytDefaultReload;

  @NonNull
  public final ProgressBar pbDefaultLoading;

  @NonNull
  public final TextView tvDefaultEmpty;

  @NonNull
  public final TextView tvDefaultLoad;

  private LayoutDefaultLoadReloadBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDefaultReload, @NonNull LinearLayout lytDefaultEmpty,
      @NonNull LinearLayout lytDefaultLoad, @NonNull LinearLayout lytDefaultLoadAndReload,
      @NonNull LinearLayout lytDefaultReload, @NonNull ProgressBar pbDefaultLoading,
      @NonNull TextView tvDefaultEmpty, @NonNull TextView tvDefaultLoad) {
    this.rootView = rootView;
    this.btnDefaultReload = btnDefaultReload;
    this.lytDefaultEmpty = lytDefaultEmpty;
    this.lytDefaultLoad = lytDefaultLoad;
    this.lytDefaultLoadAndReload = lytDefaultLoadAndReload;
    this.lytDefaultReload = lytDefaultReload;
    this.pbDefaultLoading = pbDefaultLoading;
    this.tvDefaultEmpty = tvDefaultEmpty;
    this.tvDefaultLoad = tvDefaultLoad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDefaultLoadReloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that leaves the tree unattached, for callers that add it to a container
    // themselves or use it as a standalone view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDefaultLoadReloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is the view bind expects to receive.
    View root = inflater.inflate(R.layout.layout_default_load_reload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDefaultLoadReloadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this order, and the first one that returns null decides which id is
      // reported.
      id = R.id.btn_default_reload;
      Button btnDefaultReload = ViewBindings.findChildViewById(rootView, id);
      if (btnDefaultReload == null) {
        break missingId;
      }

      id = R.id.lyt_default_empty;
      LinearLayout lytDefaultEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lytDefaultEmpty == null) {
        break missingId;
      }

      id = R.id.lyt_default_load;
      LinearLayout lytDefaultLoad = ViewBindings.findChildViewById(rootView, id);
      if (lytDefaultLoad == null) {
        break missingId;
      }

      // This view is the root itself, so it is taken by a cast instead of a search:
      // findChildViewById looks only among descendants and never matches the view it starts from.
      // A root that is not a LinearLayout fails here with a ClassCastException before the
      // remaining ids are checked.
      LinearLayout lytDefaultLoadAndReload = (LinearLayout) rootView;

      id = R.id.lyt_default_reload;
      LinearLayout lytDefaultReload = ViewBindings.findChildViewById(rootView, id);
      if (lytDefaultReload == null) {
        break missingId;
      }

      id = R.id.pb_default_loading;
      ProgressBar pbDefaultLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbDefaultLoading == null) {
        break missingId;
      }

      id = R.id.tv_default_empty;
      TextView tvDefaultEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultEmpty == null) {
        break missingId;
      }

      id = R.id.tv_default_load;
      TextView tvDefaultLoad = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultLoad == null) {
        break missingId;
      }

      // The first argument is the same object already passed as lytDefaultLoadAndReload, cast a
      // second time.
      return new LayoutDefaultLoadReloadBinding((LinearLayout) rootView, btnDefaultReload,
          lytDefaultEmpty, lytDefaultLoad, lytDefaultLoadAndReload, lytDefaultReload,
          pbDefaultLoading, tvDefaultEmpty, tvDefaultLoad);
    }
    // Because the checks are ordered, a layout missing both lyt_default_reload and tv_default_load
    // reports only lyt_default_reload; the second gap shows up only after the first is fixed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
