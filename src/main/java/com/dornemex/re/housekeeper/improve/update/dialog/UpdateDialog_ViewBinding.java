/*
 * Connects UpdateDialog's annotated fields to views in its layout and forwards clicks on the
 * close, update, browser and ignore views to onViewClicked. The constructor looks up each required
 * view, casts it to the field's type and keeps the four clickable views so unbind can detach their
 * listeners. unbind clears the fields and listeners once, and a second call throws.
 */
package com.dornemex.re.housekeeper.improve.update.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.NumberProgressBar;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  /**
   * Kept only so unbind can remove the listener; it is set once in the constructor.
   */
  private View closeView;

  private View updateView;

  private View browserView;

  private View ignoreView;

  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, and the message names the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvUpdateInfo = Utils.findRequiredViewAsType(source, R.id.tv_update_info, "field 'mTvUpdateInfo'", TextView.class);
    target.mNpb = Utils.findRequiredViewAsType(source, R.id.npb, "field 'mNpb'", NumberProgressBar.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    // One lookup serves both the field and the click handler, so the description string names both
    // of them.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // The debouncing listener drops repeat taps that arrive before its reset runs on the main
    // thread, so a double tap on update does not start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'mLlClose'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnUpdate' and method 'onViewClicked'");
    target.mBtnUpdate = Utils.castView(view, R.id.btn_ok, "field 'mBtnUpdate'", Button.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_browser, "field 'mTvBrowser' and method 'onViewClicked'");
    target.mTvBrowser = Utils.castView(view, R.id.tv_browser, "field 'mTvBrowser'", TextView.class);
    browserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ignore, "field 'mTvIgnore' and method 'onViewClicked'");
    target.mTvIgnore = Utils.castView(view, R.id.tv_ignore, "field 'mTvIgnore'", TextView.class);
    ignoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // mLlOptions is bound as a plain View because the dialog only changes its visibility.
    target.mLlOptions = Utils.findRequiredView(source, R.id.ll_options, "field 'mLlOptions'");
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    // Clearing target first makes a second unbind fail at once instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvUpdateInfo = null;
    target.mNpb = null;
    target.mLine = null;
    target.mIvClose = null;
    target.mLlClose = null;
    target.mBtnUpdate = null;
    target.mTvBrowser = null;
    target.mTvIgnore = null;
    target.mLlOptions = null;

    // Removing the listeners drops the anonymous classes' references to the dialog, so these views
    // no longer keep it reachable.
    closeView.setOnClickListener(null);
    closeView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    browserView.setOnClickListener(null);
    browserView = null;
    ignoreView.setOnClickListener(null);
    ignoreView = null;
  }
}
