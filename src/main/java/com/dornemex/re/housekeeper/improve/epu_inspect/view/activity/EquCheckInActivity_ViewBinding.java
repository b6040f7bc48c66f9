/*
 * Binds EquCheckInActivity's check-in form. The form has text fields, radio groups, the repair and
 * fault sections with their dividers, a result input, a list and a finish button. Four views
 * forward clicks to onViewClicked(v), and five radio buttons forward check changes to
 * onCheckedChanged(button, isChecked). Views that are both a field and a click source are found
 * once and then cast, so the same object holds the field and the listener. Each listener view is
 * kept in its own field so that unbind() can detach it. unbind() nulls every bound field and may
 * run only once.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class EquCheckInActivity_ViewBinding implements Unbinder {
  private EquCheckInActivity target;

  private View viewFaultType;

  private View viewHandler;

  private View viewFinish;

  private View viewCheckNormal;

  private View viewCheckAbnormal;

  private View viewCheckRepairing;

  private View viewRepair;

  private View viewNotRepair;

  private View viewCheckParam;

  public EquCheckInActivity_ViewBinding(EquCheckInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EquCheckInActivity_ViewBinding(final EquCheckInActivity target, View source) {
    this.target = target;

    View view;
    // container is bound as a plain View with no type check, unlike the typed lookups that follow.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mRgCheckStatus = Utils.findRequiredViewAsType(source, R.id.rg_check_status, "field 'mRgCheckStatus'", RadioGroup.class);
    target.mRgRepair = Utils.findRequiredViewAsType(source, R.id.rg_repair, "field 'mRgRepair'", RadioGroup.class);
    target.mLlRepair = Utils.findRequiredViewAsType(source, R.id.ll_repair, "field 'mLlRepair'", LinearLayout.class);
    target.mDividerRepair = Utils.findRequiredView(source, R.id.divider_repair, "field 'mDividerRepair'");
    // The fault type text is both a field and a click target. The view is found once and then
    // cast, so the field and the listener refer to the same object, and a wrong type fails in
    // castView with the field name in the message.
    view = Utils.findRequiredView(source, R.id.tv_fault_type, "field 'mTvFaultType' and method 'onViewClicked'");
    target.mTvFaultType = Utils.castView(view, R.id.tv_fault_type, "field 'mTvFaultType'", TextView.class);
    viewFaultType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlFaultType = Utils.findRequiredViewAsType(source, R.id.ll_fault_type, "field 'mLlFaultType'", LinearLayout.class);
    target.mTvHandler = Utils.findRequiredViewAsType(source, R.id.tv_handler_name, "field 'mTvHandler'", TextView.class);
    // The handler row layout, not the handler name text, receives the click. Tapping anywhere in
    // the row calls onViewClicked(v) with v set to that layout.
    view = Utils.findRequiredView(source, R.id.ll_handler, "field 'mLlHandler' and method 'onViewClicked'");
    target.mLlHandler = Utils.castView(view, R.id.ll_handler, "field 'mLlHandler'", LinearLayout.class);
    viewHandler = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDividerHandler = Utils.findRequiredView(source, R.id.divider_handler, "field 'mDividerHandler'");
    target.mDividerFaultType = Utils.findRequiredView(source, R.id.divider_fault_type, "field 'mDividerFaultType'");
    target.mEtCheckResult = Utils.findRequiredViewAsType(source, R.id.et_check_result, "field 'mEtCheckResult'", EditText.class);
    target.mRvCheckIn = Utils.findRequiredViewAsType(source, R.id.rv_check_in, "field 'mRvCheckIn'", RecyclerView.class);
    // The finish button is stored both as mBtnFinish and as viewFinish, so the activity can use
    // the typed field while unbind() removes the listener through the View reference.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onViewClicked'");
    target.mBtnFinish = Utils.castView(view, R.id.btn_finish, "field 'mBtnFinish'", Button.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The found view is cast to CompoundButton to attach a check-change listener. If the layout
    // puts a non-checkable view at this id, the cast throws a ClassCastException here.
    view = Utils.findRequiredView(source, R.id.rb_check_normal, "method 'onCheckedChanged'");
    viewCheckNormal = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_check_abnormal, "method 'onCheckedChanged'");
    viewCheckAbnormal = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    // The three status buttons normal, abnormal and repairing share the one callback. Inside a
    // RadioGroup, moving the selection fires it for the newly checked button with true and for the
    // previously checked one with false, so the activity must check isChecked.
    view = Utils.findRequiredView(source, R.id.rb_check_repairing, "method 'onCheckedChanged'");
    viewCheckRepairing = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    // The repair and no-repair buttons use the same onCheckedChanged as the status buttons. The
    // activity tells the two groups apart only by the button passed in.
    view = Utils.findRequiredView(source, R.id.rb_repair, "method 'onCheckedChanged'");
    viewRepair = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_not_repair, "method 'onCheckedChanged'");
    viewNotRepair = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    // The check-param view has no field and only forwards clicks. viewCheckParam exists only so
    // that unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.tv_check_param, "method 'onViewClicked'");
    viewCheckParam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EquCheckInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields in the order they were bound. Only the field references are released here,
    // and the views keep any state the activity set on them.
    target.container = null;
    target.mTvDeviceName = null;
    target.mRgCheckStatus = null;
    target.mRgRepair = null;
    target.mLlRepair = null;
    target.mDividerRepair = null;
    target.mTvFaultType = null;
    target.mLlFaultType = null;
    target.mTvHandler = null;
    target.mLlHandler = null;
    target.mDividerHandler = null;
    target.mDividerFaultType = null;
    target.mEtCheckResult = null;
    target.mRvCheckIn = null;
    target.mBtnFinish = null;

    // Listeners are removed before the references are dropped. The radio buttons are stored as
    // plain View, so each must be cast back to CompoundButton to clear its check listener.
    viewFaultType.setOnClickListener(null);
    viewFaultType = null;
    viewHandler.setOnClickListener(null);
    viewHandler = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    ((CompoundButton) viewCheckNormal).setOnCheckedChangeListener(null);
    viewCheckNormal = null;
    ((CompoundButton) viewCheckAbnormal).setOnCheckedChangeListener(null);
    viewCheckAbnormal = null;
    ((CompoundButton) viewCheckRepairing).setOnCheckedChangeListener(null);
    viewCheckRepairing = null;
    ((CompoundButton) viewRepair).setOnCheckedChangeListener(null);
    viewRepair = null;
    ((CompoundButton) viewNotRepair).setOnCheckedChangeListener(null);
    viewNotRepair = null;
    // The last click source is detached, after which this binding holds no views and no target.
    viewCheckParam.setOnClickListener(null);
    viewCheckParam = null;
  }
}
