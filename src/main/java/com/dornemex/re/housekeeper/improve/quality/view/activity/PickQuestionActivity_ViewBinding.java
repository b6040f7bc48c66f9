/*
 * Binds the task tool bar and the confirm button of a PickQuestionActivity. It also wires the
 * confirm, batch transfer and batch close buttons to the activity's single onViewClicked with
 * debouncing listeners. Only the tool bar and the confirm button become fields; this object keeps
 * all three clickable views so unbind can clear their listeners. Lookups throw if an id is missing
 * or has the wrong type.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class PickQuestionActivity_ViewBinding implements Unbinder {
  private PickQuestionActivity target;

  private View btnConfirmView;

  private View btnBatchTransferView;

  private View btnBatchCloseView;

  public PickQuestionActivity_ViewBinding(PickQuestionActivity target) {
    // Uses the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PickQuestionActivity_ViewBinding(final PickQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.mLlTaskTool = Utils.findRequiredViewAsType(source, R.id.ll_task_tool, "field 'mLlTaskTool'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This button has no field; the activity sees it only as the View passed to onViewClicked,
    // which must branch on its id.
    view = Utils.findRequiredView(source, R.id.btn_batch_transfer, "method 'onViewClicked'");
    btnBatchTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_batch_close, "method 'onViewClicked'");
    btnBatchCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PickQuestionActivity target = this.target;
    // Nulling target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTaskTool = null;
    target.mBtnConfirm = null;

    // All three listeners hold the activity, so each one is cleared.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnBatchTransferView.setOnClickListener(null);
    btnBatchTransferView = null;
    btnBatchCloseView.setOnClickListener(null);
    btnBatchCloseView = null;
  }
}
