/*
 * Holds the feedback item layout, a FrameLayout whose one required child is a Button, and exposes
 * that button as a typed field. The inflate overloads build the view tree and hand its root to
 * bind, which looks the button up once and fails fast if the layout lacks it.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemPatrolFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnFeedback;

  private ItemPatrolFeedbackBinding(@NonNull FrameLayout rootView, @NonNull Button btnFeedback) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatrolFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatrolFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params. The addView below
    // attaches only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_patrol_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatrolFeedbackBinding bind(@NonNull View rootView) {
    // id holds the view last looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_feedback;
      Button btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      return new ItemPatrolFeedbackBinding((FrameLayout) rootView, btnFeedback);
    }
    // Reached only through the break, with id still set to the button's id, so the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
