/*
 * Attaches one debounced click listener to each of six month entries, and all of them call
 * MonthPopup's onViewClicked with the tapped view so it can tell them apart. No fields of the
 * popup are assigned. The only constructor takes an explicit root view, because there is no dialog
 * window to fall back on. unbind detaches all six listeners, and a second call throws.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

/**
 * 描述：日期选择弹窗（展示最近几个月的时间）
 */
public class MonthPopup_ViewBinding implements Unbinder {
  private MonthPopup target;

  /**
   * The six entry views are kept only so that unbind can remove their listeners, since the popup
   * has no fields for them.
   */
  private View tvOneMonthView;
  private View tvTwoMonthView;
  private View tvThreeMonthView;
  private View tvFourthMonthView;
  private View tvFiveMonthView;
  private View tvSixMonthView;

  public MonthPopup_ViewBinding(MonthPopup target, View source) {
    this.target = target;

    // One local variable is reused for every lookup, and each view is stored in its own field
    // before the next lookup replaces it.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_one_month, "method 'onViewClicked'");
    tvOneMonthView = view;
    // The debouncing listener drops taps that arrive in quick succession, so one selection does
    // not trigger onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two_month, "method 'onViewClicked'");
    tvTwoMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three_month, "method 'onViewClicked'");
    tvThreeMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fourth_month, "method 'onViewClicked'");
    tvFourthMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_five_month, "method 'onViewClicked'");
    tvFiveMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_six_month, "method 'onViewClicked'");
    tvSixMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The check and the clearing come first, so a repeated unbind throws here instead of a
    // NullPointerException on the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captured the popup, so removing them all means none of the entry views keeps
    // the popup reachable.
    tvOneMonthView.setOnClickListener(null);
    tvOneMonthView = null;
    tvTwoMonthView.setOnClickListener(null);
    tvTwoMonthView = null;
    tvThreeMonthView.setOnClickListener(null);
    tvThreeMonthView = null;
    tvFourthMonthView.setOnClickListener(null);
    tvFourthMonthView = null;
    tvFiveMonthView.setOnClickListener(null);
    tvFiveMonthView = null;
    tvSixMonthView.setOnClickListener(null);
    tvSixMonthView = null;
  }
}
