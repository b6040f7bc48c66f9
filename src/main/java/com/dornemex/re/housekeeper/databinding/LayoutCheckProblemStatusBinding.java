/*
 * Holds typed references to seven TextView children of the layout_check_problem_status layout,
 * which has a LinearLayout root. The inflate methods inflate that layout and pass it to bind. bind
 * finds each child by ID in a fixed order and either builds the object or throws a
 * NullPointerException naming the first missing ID.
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

public final class LayoutCheckProblemStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRemade1;

  @NonNull
  public final TextView btnStatus0;

  @NonNull
  public final TextView btnStatus1;

  @NonNull
  public final TextView btnStatus10;

  /**
   * This field is filled from the view with ID btn_status_1, not btn_status11. Edits to that view
   * in the layout must keep that ID.
   */
  @NonNull
  public final TextView btnStatus11;

  @NonNull
  public final TextView btnStatus2;

  @NonNull
  public final TextView btnStatus9;

  /**
   * Private; instances come only from bind. All seven child parameters are TextView, so a swapped
   * argument compiles silently, and the order must match the call in bind.
   */
  private LayoutCheckProblemStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRemade1, @NonNull TextView btnStatus0, @NonNull TextView btnStatus1,
      @NonNull TextView btnStatus10, @NonNull TextView btnStatus11, @NonNull TextView btnStatus2,
      @NonNull TextView btnStatus9) {
    this.rootView = rootView;
    this.btnRemade1 = btnRemade1;
    this.btnStatus0 = btnStatus0;
    this.btnStatus1 = btnStatus1;
    this.btnStatus10 = btnStatus10;
    this.btnStatus11 = btnStatus11;
    this.btnStatus2 = btnStatus2;
    this.btnStatus9 = btnStatus9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckProblemStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckProblemStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's own root. A parent, if given, only
    // supplies layout params, and the attach is done by hand below.
    View root = inflater.inflate(R.layout.layout_check_problem_status, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root that was just added stays in the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutCheckProblemStatusBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the first missing view can be named in the error.
    int id;
    // A miss breaks out with id still set to the ID just searched, skipping the return below.
    missingId: {
      id = R.id.btn_remade1;
      TextView btnRemade1 = ViewBindings.findChildViewById(rootView, id);
      if (btnRemade1 == null) {
        break missingId;
      }

      id = R.id.btn_status0;
      TextView btnStatus0 = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus0 == null) {
        break missingId;
      }

      id = R.id.btn_status1;
      TextView btnStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus1 == null) {
        break missingId;
      }

      id = R.id.btn_status10;
      TextView btnStatus10 = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus10 == null) {
        break missingId;
      }

      // The lookup uses btn_status_1, so a missing view here is reported under that name.
      id = R.id.btn_status_1;
      TextView btnStatus11 = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus11 == null) {
        break missingId;
      }

      id = R.id.btn_status2;
      TextView btnStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus2 == null) {
        break missingId;
      }

      id = R.id.btn_status9;
      TextView btnStatus9 = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus9 == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed. The root cast can still throw
      // ClassCastException if the root is not a LinearLayout.
      return new LayoutCheckProblemStatusBinding((LinearLayout) rootView, btnRemade1, btnStatus0,
          btnStatus1, btnStatus10, btnStatus11, btnStatus2, btnStatus9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
