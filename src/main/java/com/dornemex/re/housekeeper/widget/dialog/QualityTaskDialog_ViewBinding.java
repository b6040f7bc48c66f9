/*
 * Wires four clickable views of the quality task dialog to one handler. No views are assigned into
 * the dialog itself; the binding keeps each view only so that unbind can detach its listener
 * afterwards. Every click, from qualified, rectification, close or cancel, goes to the dialog's
 * onViewClicked with the clicked View.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class QualityTaskDialog_ViewBinding implements Unbinder {
  private QualityTaskDialog target;

  private View viewQualified;

  private View viewRectification;

  private View viewClose;

  private View viewCancel;

  public QualityTaskDialog_ViewBinding(QualityTaskDialog target) {
    // Searches the dialog window's decor view, so the dialog's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public QualityTaskDialog_ViewBinding(final QualityTaskDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout; the quoted text only names the method that needed the
    // view in that error.
    view = Utils.findRequiredView(source, R.id.tv_quality_qualified, "method 'onViewClicked'");
    viewQualified = view;
    // All four listeners call the same onViewClicked, so adding a button here means adding a
    // matching case for its id in that method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quality_rectification, "method 'onViewClicked'");
    viewRectification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quality_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    QualityTaskDialog target = this.target;
    // Nulling target before clearing makes repeat calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops its reference to the dialog.
    viewQualified.setOnClickListener(null);
    viewQualified = null;
    viewRectification.setOnClickListener(null);
    viewRectification = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
