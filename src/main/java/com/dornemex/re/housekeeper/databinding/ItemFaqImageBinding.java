/*
 * Binds an item_faq_image layout, a LinearLayout root with a single required ImageView, to typed
 * fields. inflate builds the tree and passes it to bind, which returns a binding when the image is
 * found and otherwise throws a NullPointerException naming its id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemFaqImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFaq;

  private ItemFaqImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFaq) {
    this.rootView = rootView;
    this.ivFaq = ivFaq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item root; attaching, when asked for, happens next and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_faq_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // With one lookup, the only id the exception can ever name is iv_faq.
    missingId: {
      id = R.id.iv_faq;
      ImageView ivFaq = ViewBindings.findChildViewById(rootView, id);
      if (ivFaq == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; another root type raises
      // ClassCastException here.
      return new ItemFaqImageBinding((LinearLayout) rootView, ivFaq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
