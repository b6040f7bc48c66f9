/*
 * Wires a PatrolReportFragment to its layout. The constructor fills twenty-three view fields
 * (counts, rates, the line chart, the sign member list and three ranked member slots with avatar,
 * name and count) and attaches click listeners to eight container views. Every listener forwards
 * to the same target.onClick(View), so that method receives the clicked view and must tell the
 * eight apart itself. unbind reverses both steps and can run only once; after it, the fragment's
 * view fields are null and the clickable views no longer hold listeners that reference the
 * fragment.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.patrol.view.chart.MyLineChart;
import com.dornemex.re.housekeeper.widget.CircleImageView;

public class PatrolReportFragment_ViewBinding implements Unbinder {
  private PatrolReportFragment target;

  /**
   * References to the clickable views are kept in this binding because unbind needs them to remove
   * the listeners again.
   */
  private View rlProjectView;
  private View llFristView;
  private View rlFristView;
  private View llSecondView;
  private View rlSecondView;
  private View llThirdView;
  private View rlThirdView;
  private View containerFilterView;

  /**
   * target is final because the anonymous listeners capture this parameter rather than the field.
   * They keep calling the fragment after this.target is cleared, until unbind removes them from
   * their views.
   */
  public PatrolReportFragment_ViewBinding(final PatrolReportFragment target, View source) {
    this.target = target;

    // Reused for each of the eight clickable views; each result is copied into its own field
    // before the next lookup overwrites this variable.
    View view;
    // A missing id or a view of another class makes the lookup throw IllegalStateException with
    // the quoted description. Construction stops at the first absent view, and the fields after it
    // stay unset.
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvFilterTime = Utils.findRequiredViewAsType(source, R.id.tv_filter_time, "field 'mTvFilterTime'", TextView.class);
    target.tv_request_time = Utils.findRequiredViewAsType(source, R.id.tv_request_time, "field 'tv_request_time'", TextView.class);
    target.tv_complete_rate = Utils.findRequiredViewAsType(source, R.id.tv_complete_rate, "field 'tv_complete_rate'", TextView.class);
    target.tv_patrol_count = Utils.findRequiredViewAsType(source, R.id.tv_patrol_count, "field 'tv_patrol_count'", TextView.class);
    target.tv_road_count = Utils.findRequiredViewAsType(source, R.id.tv_road_count, "field 'tv_road_count'", TextView.class);
    target.tv_patrol_person_count = Utils.findRequiredViewAsType(source, R.id.tv_patrol_person_count, "field 'tv_patrol_person_count'", TextView.class);
    target.tv_unsign_rate = Utils.findRequiredViewAsType(source, R.id.tv_unsign_rate, "field 'tv_unsign_rate'", TextView.class);
    // The view at mlc_chart must be a MyLineChart or a subclass of it, or this cast fails the
    // whole binding.
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.mlc_chart, "field 'mLineChart'", MyLineChart.class);
    target.tv_today_sign_member_count = Utils.findRequiredViewAsType(source, R.id.tv_today_sign_member_count, "field 'tv_today_sign_member_count'", TextView.class);
    target.rv_sign_member_list = Utils.findRequiredViewAsType(source, R.id.rv_sign_member_list, "field 'rv_sign_member_list'", RecyclerView.class);
    target.tv_yesterday_count = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_count, "field 'tv_yesterday_count'", TextView.class);
    target.tv_last_week_count = Utils.findRequiredViewAsType(source, R.id.tv_last_week_count, "field 'tv_last_week_count'", TextView.class);
    target.tv_last_month_count = Utils.findRequiredViewAsType(source, R.id.tv_last_month_count, "field 'tv_last_month_count'", TextView.class);
    target.iv_second_member_header = Utils.findRequiredViewAsType(source, R.id.iv_second_member_header, "field 'iv_second_member_header'", CircleImageView.class);
    target.tv_second_sign_name = Utils.findRequiredViewAsType(source, R.id.tv_second_sign_name, "field 'tv_second_sign_name'", TextView.class);
    target.tv_second_sign_count = Utils.findRequiredViewAsType(source, R.id.tv_second_sign_count, "field 'tv_second_sign_count'", TextView.class);
    target.iv_first_member_header = Utils.findRequiredViewAsType(source, R.id.iv_first_member_header, "field 'iv_first_member_header'", CircleImageView.class);
    target.tv_frist_sign_name = Utils.findRequiredViewAsType(source, R.id.tv_frist_sign_name, "field 'tv_frist_sign_name'", TextView.class);
    target.tv_frist_sign_count = Utils.findRequiredViewAsType(source, R.id.tv_frist_sign_count, "field 'tv_frist_sign_count'", TextView.class);
    target.iv_third_member_header = Utils.findRequiredViewAsType(source, R.id.iv_third_member_header, "field 'iv_third_member_header'", CircleImageView.class);
    target.tv_third_sign_name = Utils.findRequiredViewAsType(source, R.id.tv_third_sign_name, "field 'tv_third_sign_name'", TextView.class);
    target.tv_third_sign_count = Utils.findRequiredViewAsType(source, R.id.tv_third_sign_count, "field 'tv_third_sign_count'", TextView.class);
    // findRequiredView returns a plain View with no cast, since only setOnClickListener is needed
    // here; the quoted text only shapes the error message.
    view = Utils.findRequiredView(source, R.id.rl_project, "method 'onClick'");
    rlProjectView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so a rapid double tap on the project row reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The first-place slot has two separately clickable containers, ll_frist and rl_frist. Both
    // reach onClick, which can only tell them apart by the view it is passed.
    view = Utils.findRequiredView(source, R.id.ll_frist, "method 'onClick'");
    llFristView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_frist, "method 'onClick'");
    rlFristView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The second-place slot has the same pair of containers, ll_second and rl_second, and both are
    // bound to the same handler.
    view = Utils.findRequiredView(source, R.id.ll_second, "method 'onClick'");
    llSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_second, "method 'onClick'");
    rlSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The third-place slot follows the same pattern with ll_third and rl_third.
    view = Utils.findRequiredView(source, R.id.ll_third, "method 'onClick'");
    llThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_third, "method 'onClick'");
    rlThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last lookup. If container_filter is missing, the seven listeners above are
    // already attached when the constructor throws.
    view = Utils.findRequiredView(source, R.id.container_filter, "method 'onClick'");
    containerFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, so a second call
    // fails here instead of running again.
    PatrolReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the fragment with no references to views from the layout it
    // was bound to. Any fragment code that reads these fields after unbind sees null.
    target.mTvProjectName = null;
    target.mTvFilterTime = null;
    target.tv_request_time = null;
    target.tv_complete_rate = null;
    target.tv_patrol_count = null;
    target.tv_road_count = null;
    target.tv_patrol_person_count = null;
    target.tv_unsign_rate = null;
    target.mLineChart = null;
    target.tv_today_sign_member_count = null;
    target.rv_sign_member_list = null;
    target.tv_yesterday_count = null;
    target.tv_last_week_count = null;
    target.tv_last_month_count = null;
    target.iv_second_member_header = null;
    target.tv_second_sign_name = null;
    target.tv_second_sign_count = null;
    target.iv_first_member_header = null;
    target.tv_frist_sign_name = null;
    target.tv_frist_sign_count = null;
    target.iv_third_member_header = null;
    target.tv_third_sign_name = null;
    target.tv_third_sign_count = null;

    // Each listener captures the fragment, so it is removed before the view reference is dropped.
    // Without this the views would keep the fragment reachable through their listeners.
    rlProjectView.setOnClickListener(null);
    rlProjectView = null;
    llFristView.setOnClickListener(null);
    llFristView = null;
    rlFristView.setOnClickListener(null);
    rlFristView = null;
    llSecondView.setOnClickListener(null);
    llSecondView = null;
    rlSecondView.setOnClickListener(null);
    rlSecondView = null;
    llThirdView.setOnClickListener(null);
    llThirdView = null;
    rlThirdView.setOnClickListener(null);
    rlThirdView = null;
    containerFilterView.setOnClickListener(null);
    containerFilterView = null;
  }
}
