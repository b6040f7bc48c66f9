/*
 * Assigns MeterSearchActivity's list, sticky header container, floor label, submit button and
 * refresh layout into its fields. Submit clicks go to onViewClicked without the view, since that
 * is the only clicked view here. unbind clears the fields, then uses the kept submit view to
 * remove its listener; a second unbind throws.
 */
package com.dornemex.re.housekeeper.improve.meter.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.stickyitemdecoration.StickyHeadContainer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeterSearchActivity_ViewBinding implements Unbinder {
  private MeterSearchActivity target;

  private View submitView;

  /**
   * Looks up views under the window's decor view, so the content view must already be set.
   */
  public MeterSearchActivity_ViewBinding(MeterSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeterSearchActivity_ViewBinding(MeterSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mRvMeterList = Utils.findRequiredViewAsType(source, R.id.rv_search_meter_list, "field 'mRvMeterList'", RecyclerView.class);
    target.mStickyHeadContainer = Utils.findRequiredViewAsType(source, R.id.sticky_container, "field 'mStickyHeadContainer'", StickyHeadContainer.class);
    target.mTvFloorName = Utils.findRequiredViewAsType(source, R.id.tv_floor_name, "field 'mTvFloorName'", TextView.class);
    // One lookup feeds both the button field and its click handler; a missing id throws with this
    // text in the message.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MeterSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMeterList = null;
    target.mStickyHeadContainer = null;
    target.mTvFloorName = null;
    target.mBtnSubmit = null;
    target.mRefreshLayout = null;

    // Goes through submitView rather than target.mBtnSubmit, which was nulled just above.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
