/*
 * Gives typed access to the views of the activity_db_upload layout. Both inflate overloads end in
 * bind, and a caller holding an already inflated root can call bind directly. bind looks up each
 * required child and fails fast if one is absent, and only then builds the holder.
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

public final class ActivityDbUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFeedback;

  /**
   * Not looked up by id: it is the root view itself, so this field and getRoot() return the same
   * object.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final LinearLayout viewFeedback;

  private ActivityDbUploadBinding(@NonNull LinearLayout rootView, @NonNull Button btnFeedback,
      @NonNull LinearLayout lytParent, @NonNull LinearLayout viewFeedback) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.lytParent = lytParent;
    this.viewFeedback = viewFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDbUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDbUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflated root gets layout params made for it, but attaching is
    // done separately below; with attachToParent true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_db_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDbUploadBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      id = R.id.btn_feedback;
      Button btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      // Cast without a lookup, so a root that is not a LinearLayout throws ClassCastException here
      // instead of the missing-view exception.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.view_feedback;
      LinearLayout viewFeedback = ViewBindings.findChildViewById(rootView, id);
      if (viewFeedback == null) {
        break missingId;
      }

      return new ActivityDbUploadBinding((LinearLayout) rootView, btnFeedback, lytParent,
          viewFeedback);
    }
    // Turns the id of the failed lookup into its full resource name (package:type/entry) for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
