/*
 * Binds the activity_push_faq layout, exposing the LinearLayout root and the rv_faq RecyclerView
 * found beneath it. inflate produces the tree and hands it to bind, which fails fast with the
 * resource name if rv_faq is absent.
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

public final class ActivityPushFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFaq;

  private ActivityPushFaqBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvFaq) {
    this.rootView = rootView;
    this.rvFaq = rvFaq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate overloads, parent only supplies layout params here. It is attached
    // to only when attachToParent is true, so a null parent works only with false.
    View root = inflater.inflate(R.layout.activity_push_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushFaqBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_faq;
      RecyclerView rvFaq = ViewBindings.findChildViewById(rootView, id);
      if (rvFaq == null) {
        break missingId;
      }

      // This line is reached only when rv_faq was found, and the cast assumes the layout's root is
      // a LinearLayout.
      return new ActivityPushFaqBinding((LinearLayout) rootView, rvFaq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
