/*
 * Wraps layout_empty_message_center, a LinearLayout root holding one text view. bind finds that
 * text view by id and reuses the root as viewEmpty, so getRoot and viewEmpty return the same
 * object.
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

public final class LayoutEmptyMessageCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout viewEmpty;

  private LayoutEmptyMessageCenterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEmpty, @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root, not the parent, because attaching is never delegated to the
    // inflater.
    View root = inflater.inflate(R.layout.layout_empty_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyMessageCenterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById never matches the view the
      // search starts from.
      LinearLayout viewEmpty = (LinearLayout) rootView;

      return new LayoutEmptyMessageCenterBinding((LinearLayout) rootView, tvEmpty, viewEmpty);
    }
    // Only tv_empty is looked up, so it is the only id this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
