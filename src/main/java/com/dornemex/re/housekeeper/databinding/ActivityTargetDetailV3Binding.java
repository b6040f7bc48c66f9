/*
 * Wraps the target-detail layout so callers get typed views without repeated lookups. inflate
 * builds the view tree and passes it to bind. bind resolves the title bar, progress bar and web
 * view, wraps the title bar in its own binding, and throws naming the first id it cannot find.
 * lytParent is the root itself, so lytParent and getRoot return one object.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.module.tbs.X5WebView;

public final class ActivityTargetDetailV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final LayoutTitleButtonBarBinding lytTitleButtonBar;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final X5WebView wvTargetContents;

  private ActivityTargetDetailV3Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytParent, @NonNull LayoutTitleButtonBarBinding lytTitleButtonBar,
      @NonNull ProgressBar pbLoading, @NonNull X5WebView wvTargetContents) {
    this.rootView = rootView;
    this.lytParent = lytParent;
    this.lytTitleButtonBar = lytTitleButtonBar;
    this.pbLoading = pbLoading;
    this.wvTargetContents = wvTargetContents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTargetDetailV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTargetDetailV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; a true attachToParent adds the root through
    // parent.addView, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_target_detail_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTargetDetailV3Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if children are also missing.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.lyt_title_button_bar;
      View lytTitleButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (lytTitleButtonBar == null) {
        break missingId;
      }
      // Any exception from LayoutTitleButtonBarBinding.bind propagates straight out of this method
      // and skips the missing-id message below.
      LayoutTitleButtonBarBinding binding_lytTitleButtonBar = LayoutTitleButtonBarBinding.bind(lytTitleButtonBar);

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.wv_target_contents;
      X5WebView wvTargetContents = ViewBindings.findChildViewById(rootView, id);
      if (wvTargetContents == null) {
        break missingId;
      }

      return new ActivityTargetDetailV3Binding((LinearLayout) rootView, lytParent,
          binding_lytTitleButtonBar, pbLoading, wvTargetContents);
    }
    // id holds the first lookup that returned null. If pb_loading and wv_target_contents are both
    // absent, pb_loading is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
