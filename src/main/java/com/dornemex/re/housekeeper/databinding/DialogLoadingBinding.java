/*
 * Holds the single TextView of a LinearLayout-rooted layout. inflate hands the inflated root to
 * bind, which either returns the holder or throws when that TextView is absent.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLoadingHint;

  /**
   * Only bind reaches this constructor, after confirming that the hint view exists.
   */
  private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLoadingHint) {
    this.rootView = rootView;
    this.tvLoadingHint = tvLoadingHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through the explicit addView below, so bind always gets the layout root.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only exit through the break is a missing tv_loading_hint.
    missingId: {
      id = R.id.tv_loading_hint;
      TextView tvLoadingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingHint == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new DialogLoadingBinding((LinearLayout) rootView, tvLoadingHint);
    }
    // The thrown message names the tv_loading_hint resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
