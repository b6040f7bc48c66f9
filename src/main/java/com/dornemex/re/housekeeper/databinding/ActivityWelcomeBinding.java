/*
 * Binds the welcome screen layout, rooted in a FrameLayout, to its welcome image, content
 * container and skip text. inflate creates the root, optionally adds it to a parent, and then
 * defers to bind. bind resolves the three children in a fixed order and throws on the first one it
 * cannot find.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivWelcome;

  @NonNull
  public final LinearLayout llWelcomeContent;

  @NonNull
  public final TextView tvSkip;

  private ActivityWelcomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivWelcome,
      @NonNull LinearLayout llWelcomeContent, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.ivWelcome = ivWelcome;
    this.llWelcomeContent = llWelcomeContent;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent would fail at addView, so callers that attach must
    // supply the parent.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the missing view,
    // which skips the constructor call.
    missingId: {
      id = R.id.iv_welcome;
      ImageView ivWelcome = ViewBindings.findChildViewById(rootView, id);
      if (ivWelcome == null) {
        break missingId;
      }

      id = R.id.ll_welcome_content;
      LinearLayout llWelcomeContent = ViewBindings.findChildViewById(rootView, id);
      if (llWelcomeContent == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((FrameLayout) rootView, ivWelcome, llWelcomeContent,
          tvSkip);
    }
    // Only the first missing view is reported; if both the content container and the skip text
    // were absent, the message would name ll_welcome_content because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
