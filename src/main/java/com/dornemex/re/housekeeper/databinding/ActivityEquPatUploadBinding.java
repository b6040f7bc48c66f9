/*
 * Binds the activity_equ_pat_upload layout: a LinearLayout root holding a feedback button, an
 * upload RecyclerView and a feedback container. The inflate overloads inflate the layout and pass
 * the root to bind, which looks up the three ids in order and throws NullPointerException naming
 * the first one absent.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityEquPatUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final RecyclerView rvUpload;

  @NonNull
  public final LinearLayout viewFeedback;

  /**
   * Reachable only through bind, after all three views were found.
   */
  private ActivityEquPatUploadBinding(@NonNull LinearLayout rootView, @NonNull Button btnFeedback,
      @NonNull RecyclerView rvUpload, @NonNull LinearLayout viewFeedback) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.rvUpload = rvUpload;
    this.viewFeedback = viewFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquPatUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquPatUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_equ_pat_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquPatUploadBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Order decides error reporting: if btn_feedback and rv_upload are both missing, only
      // btn_feedback is named.
      id = R.id.btn_feedback;
      Button btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.rv_upload;
      RecyclerView rvUpload = ViewBindings.findChildViewById(rootView, id);
      if (rvUpload == null) {
        break missingId;
      }

      id = R.id.view_feedback;
      LinearLayout viewFeedback = ViewBindings.findChildViewById(rootView, id);
      if (viewFeedback == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a LinearLayout throws
      // ClassCastException here even though all children were found.
      return new ActivityEquPatUploadBinding((LinearLayout) rootView, btnFeedback, rvUpload,
          viewFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
