/*
 * Binds the magic text layout: a LinearLayout root with two TextViews, contentText and textPlus.
 * inflate builds the tree from R.layout.layout_magic_text and passes it to bind, which looks up
 * both views and either returns a binding or throws a NullPointerException naming the missing id.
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

public final class LayoutMagicTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView textPlus;

  private LayoutMagicTextBinding(@NonNull LinearLayout rootView, @NonNull TextView contentText,
      @NonNull TextView textPlus) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.textPlus = textPlus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMagicTextBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMagicTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by addView, so a true attachToParent with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_magic_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMagicTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // contentText is checked first; if both views are missing, only contentText's id appears in
      // the message.
      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.textPlus;
      TextView textPlus = ViewBindings.findChildViewById(rootView, id);
      if (textPlus == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this throws ClassCastException.
      return new LayoutMagicTextBinding((LinearLayout) rootView, contentText, textPlus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds whichever of the two lookups returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
