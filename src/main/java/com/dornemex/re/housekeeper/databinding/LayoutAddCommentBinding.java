/*
 * Gives typed access to the layout_add_comment layout: a LinearLayout root, an EditText and an
 * ImageView. llAddComment is the root object itself under a second name. The inflate overloads
 * inflate the layout and delegate to bind, which throws if either looked-up child is missing.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutAddCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final LinearLayout llAddComment;

  @NonNull
  public final ImageView sendIv;

  /**
   * rootView and llAddComment receive the same LinearLayout, so the two fields always refer to one
   * object.
   */
  private LayoutAddCommentBinding(@NonNull LinearLayout rootView, @NonNull EditText etComment,
      @NonNull LinearLayout llAddComment, @NonNull ImageView sendIv) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.llAddComment = llAddComment;
    this.sendIv = sendIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; attaching then happens
    // through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_add_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup helper searches only the root's descendants, which is why llAddComment is taken
      // by casting the root rather than by ID.
      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      // The root view itself is the llAddComment layout
      LinearLayout llAddComment = (LinearLayout) rootView;

      // By this point the root has already been cast to LinearLayout, so a root of another type
      // fails with ClassCastException before sendIv is searched.
      id = R.id.sendIv;
      ImageView sendIv = ViewBindings.findChildViewById(rootView, id);
      if (sendIv == null) {
        break missingId;
      }

      return new LayoutAddCommentBinding((LinearLayout) rootView, etComment, llAddComment, sendIv);
    }
    // Reached only when etComment or sendIv is absent; id holds whichever of the two was searched
    // last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
