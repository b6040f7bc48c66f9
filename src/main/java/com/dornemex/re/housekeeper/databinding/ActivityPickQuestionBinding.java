/*
 * Binds the activity_pick_question layout, whose LinearLayout root holds three buttons, a
 * FrameLayout container and a LinearLayout tool row. bind resolves all five by id in a fixed order
 * and builds the binding only when every one is found. Otherwise it throws, naming the first
 * absent id. The inflate overloads feed a freshly inflated tree into bind.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityPickQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBatchClose;

  @NonNull
  public final Button btnBatchTransfer;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout llTaskTool;

  private ActivityPickQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBatchClose, @NonNull Button btnBatchTransfer, @NonNull Button btnConfirm,
      @NonNull FrameLayout flContainer, @NonNull LinearLayout llTaskTool) {
    this.rootView = rootView;
    this.btnBatchClose = btnBatchClose;
    this.btnBatchTransfer = btnBatchTransfer;
    this.btnConfirm = btnConfirm;
    this.flContainer = flContainer;
    this.llTaskTool = llTaskTool;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it. Attaching happens on the next
    // lines, which need a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pick_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickQuestionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block replaces a chain of nested checks. Any failed lookup breaks to the error
    // path below and skips the constructor call.
    missingId: {
      id = R.id.btn_batch_close;
      Button btnBatchClose = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchClose == null) {
        break missingId;
      }

      id = R.id.btn_batch_transfer;
      Button btnBatchTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchTransfer == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the constructor means all five views were found, so
      // every field is non-null.
      id = R.id.ll_task_tool;
      LinearLayout llTaskTool = ViewBindings.findChildViewById(rootView, id);
      if (llTaskTool == null) {
        break missingId;
      }

      return new ActivityPickQuestionBinding((LinearLayout) rootView, btnBatchClose,
          btnBatchTransfer, btnConfirm, flContainer, llTaskTool);
    }
    // getResourceName turns the numeric id into its full resource name. For example, a missing
    // btn_confirm is reported by that name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
