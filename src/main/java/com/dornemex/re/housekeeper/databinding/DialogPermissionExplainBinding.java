/*
 * Binds the dialog_permission_explain layout, a CardView holding a title TextView and an
 * explanation TextView, to typed fields. inflate builds the tree and defers to bind, which looks
 * up both children and throws if either is absent. Callers therefore get either a complete binding
 * or an exception.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class DialogPermissionExplainBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvExplainTitle;

  @NonNull
  public final TextView tvPermissionExplain;

  private DialogPermissionExplainBinding(@NonNull CardView rootView,
      @NonNull TextView tvExplainTitle, @NonNull TextView tvPermissionExplain) {
    this.rootView = rootView;
    this.tvExplainTitle = tvExplainTitle;
    this.tvPermissionExplain = tvPermissionExplain;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand in the next step rather than by the inflater. The parent
    // still supplies layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_permission_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionExplainBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_explain_title;
      TextView tvExplainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainTitle == null) {
        break missingId;
      }

      id = R.id.tv_permission_explain;
      TextView tvPermissionExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionExplain == null) {
        break missingId;
      }

      return new DialogPermissionExplainBinding((CardView) rootView, tvExplainTitle,
          tvPermissionExplain);
    }
    // Reached only through a break, so id holds the lookup that failed. getResourceName turns it
    // into a readable name for the message, and a NullPointerException is thrown rather than a
    // partial binding returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
