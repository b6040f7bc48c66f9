/*
 * Binds the activity_check_problem_filter layout: inflate builds the view tree, and bind finds the
 * cancel and confirm buttons and the two content containers by id, using the root itself as
 * lytParent. A missing id makes bind throw a NullPointerException naming the resource, so any
 * returned binding has all fields set.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityCheckProblemFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout lytCheckItemContent;

  @NonNull
  public final LinearLayout lytCheckPartContent;

  /**
   * Same object as rootView; bind takes it from the root instead of an id lookup.
   */
  @NonNull
  public final LinearLayout lytParent;

  private ActivityCheckProblemFilterBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnConfirm,
      @NonNull LinearLayout lytCheckItemContent, @NonNull LinearLayout lytCheckPartContent,
      @NonNull LinearLayout lytParent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.lytCheckItemContent = lytCheckItemContent;
    this.lytCheckPartContent = lytCheckPartContent;
    this.lytParent = lytParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckProblemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckProblemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so parent only supplies layout params; addView then attaches, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_check_problem_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckProblemFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order; a break skips the return and carries the failed id to the throw.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.lyt_check_item_content;
      LinearLayout lytCheckItemContent = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckItemContent == null) {
        break missingId;
      }

      id = R.id.lyt_check_part_content;
      LinearLayout lytCheckPartContent = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckPartContent == null) {
        break missingId;
      }

      // Casting the root means a root that is not a LinearLayout fails with ClassCastException
      // rather than the missing-id message.
      LinearLayout lytParent = (LinearLayout) rootView;

      return new ActivityCheckProblemFilterBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          lytCheckItemContent, lytCheckPartContent, lytParent);
    }
    // Example: without lyt_check_part_content, the first three lookups pass, id ends as
    // R.id.lyt_check_part_content, and its package:id/lyt_check_part_content name is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
