/*
 * Binds ReportProjectActivity's search EditText and project list into its fields, and makes the
 * cancel view call onViewClicked() with no arguments. unbind clears the stored activity first, so
 * a repeated call hits the null check and throws. It then nulls the two fields and detaches the
 * cancel listener.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class ReportProjectActivity_ViewBinding implements Unbinder {
  private ReportProjectActivity target;

  private View viewTvCancel;

  public ReportProjectActivity_ViewBinding(ReportProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportProjectActivity_ViewBinding(final ReportProjectActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRvReportProject = Utils.findRequiredViewAsType(source, R.id.rv_report_project, "field 'mRvReportProject'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    // The debouncing listener ignores a click that arrives before its re-enable, posted to the
    // main thread, has run, so a quick double tap on cancel reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReportProjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mRvReportProject = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
