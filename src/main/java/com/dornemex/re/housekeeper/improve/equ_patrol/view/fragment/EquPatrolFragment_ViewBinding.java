/*
 * Binds the equipment patrol fragment's form: device and check texts, status and maintenance radio
 * groups, a check-parameter list, fault type, description, picture list and handler selection.
 * Lookups run from the view passed in, so the caller supplies the fragment's root; unlike the
 * activities, there is no window-based constructor. Taps on the fault-type and handler texts both
 * go to one method, onViewClicked(View), which receives the tapped view. Unbind clears all 27
 * fields, then detaches both listeners, and can run only once.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.ListViewForScrollView;

public class EquPatrolFragment_ViewBinding implements Unbinder {

  private EquPatrolFragment target;

  /**
   * Held together with handlerNameView so unbind can remove both listeners after the matching
   * target fields are nulled.
   */
  private View equHitchTypeView;

  private View handlerNameView;

  /**
   * source must be the fragment's root view, because every id below is searched only beneath it; a
   * view outside that tree makes the lookup throw.
   */
  public EquPatrolFragment_ViewBinding(final EquPatrolFragment target, View source) {
    this.target = target;

    target.mTvDeviceCode = Utils.findRequiredViewAsType(source, R.id.tv_device_code, "field 'mTvDeviceCode'", TextView.class);
    target.mTvCheckName = Utils.findRequiredViewAsType(source, R.id.tv_check_name, "field 'mTvCheckName'", TextView.class);
    target.mIvStu6 = Utils.findRequiredViewAsType(source, R.id.iv_stu6, "field 'mIvStu6'", ImageView.class);
    target.mTvMethods = Utils.findRequiredViewAsType(source, R.id.tv_methods, "field 'mTvMethods'", TextView.class);
    target.mTvRequirements = Utils.findRequiredViewAsType(source, R.id.tv_requirements, "field 'mTvRequirements'", TextView.class);
    target.mTvPlanDateTime = Utils.findRequiredViewAsType(source, R.id.tv_plan_date_time, "field 'mTvPlanDateTime'", TextView.class);
    target.mTvPerformTime = Utils.findRequiredViewAsType(source, R.id.tv_perform_date_time, "field 'mTvPerformTime'", TextView.class);
    target.mTvItemCheckParams = Utils.findRequiredViewAsType(source, R.id.tv_item_check_params, "field 'mTvItemCheckParams'", TextView.class);
    target.mLlItemCheckParams = Utils.findRequiredViewAsType(source, R.id.ll_item_check_params, "field 'mLlItemCheckParams'", LinearLayout.class);
    // Expects the project's ListViewForScrollView class; any other list class under this id fails
    // the type check and throws.
    target.mLvItemCheckParams = Utils.findRequiredViewAsType(source, R.id.lv_item_check_params, "field 'mLvItemCheckParams'", ListViewForScrollView.class);
    target.mRbStatus1 = Utils.findRequiredViewAsType(source, R.id.rb_status_1, "field 'mRbStatus1'", RadioButton.class);
    target.mRbStatus0 = Utils.findRequiredViewAsType(source, R.id.rb_status_0, "field 'mRbStatus0'", RadioButton.class);
    target.mRgStatus = Utils.findRequiredViewAsType(source, R.id.rg_status, "field 'mRgStatus'", RadioGroup.class);
    target.mRbIsMai1 = Utils.findRequiredViewAsType(source, R.id.rb_is_mai_1, "field 'mRbIsMai1'", RadioButton.class);
    target.mRbIsMai0 = Utils.findRequiredViewAsType(source, R.id.rb_is_mai_0, "field 'mRbIsMai0'", RadioButton.class);
    target.mRbIsMai2 = Utils.findRequiredViewAsType(source, R.id.rb_is_mai_2, "field 'mRbIsMai2'", RadioButton.class);
    target.mRgIsMai = Utils.findRequiredViewAsType(source, R.id.rg_is_mai, "field 'mRgIsMai'", RadioGroup.class);
    target.mLytIsMai = Utils.findRequiredViewAsType(source, R.id.lyt_is_mai, "field 'mLytIsMai'", FrameLayout.class);
    // One local is reused for both clickable lookups. Each listener gets the tapped view as its
    // argument rather than reading this local, so the reuse is harmless.
    View view;
    // The error text names both the field and the method, so a missing id reports both bindings
    // that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_equ_hitch_type, "field 'mTvEquHitchType' and method 'onViewClicked'");
    target.mTvEquHitchType = Utils.castView(view, R.id.tv_equ_hitch_type, "field 'mTvEquHitchType'", TextView.class);
    equHitchTypeView = view;
    // Both listeners call the same target.onViewClicked(clicked). The fragment must tell the
    // fault-type and handler views apart by the passed view, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLytEquHitchType = Utils.findRequiredViewAsType(source, R.id.lyt_equ_hitch_type, "field 'mLytEquHitchType'", LinearLayout.class);
    target.mEtDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'mEtDescription'", EditText.class);
    target.mTvDevicesPic = Utils.findRequiredViewAsType(source, R.id.tv_devices_pic, "field 'mTvDevicesPic'", TextView.class);
    target.mRvEquPatrolPic = Utils.findRequiredViewAsType(source, R.id.rv_equ_patrol_pic, "field 'mRvEquPatrolPic'", RecyclerView.class);
    // Same pattern as the fault-type view: one lookup serves both the mTvHandlerName field and the
    // click binding.
    view = Utils.findRequiredView(source, R.id.tv_handler_name, "field 'mTvHandlerName' and method 'onViewClicked'");
    target.mTvHandlerName = Utils.castView(view, R.id.tv_handler_name, "field 'mTvHandlerName'", TextView.class);
    handlerNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlHandler = Utils.findRequiredViewAsType(source, R.id.ll_handler, "field 'mLlHandler'", LinearLayout.class);
    target.mLytParent = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'mLytParent'", LinearLayout.class);
    // This id is written in camel case, unlike the others, and must match the layout's id exactly.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override public void unbind() {
    EquPatrolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields means a second call throws, even if this one were
    // interrupted.
    this.target = null;

    target.mTvDeviceCode = null;
    target.mTvCheckName = null;
    target.mIvStu6 = null;
    target.mTvMethods = null;
    target.mTvRequirements = null;
    target.mTvPlanDateTime = null;
    target.mTvPerformTime = null;
    target.mTvItemCheckParams = null;
    target.mLlItemCheckParams = null;
    target.mLvItemCheckParams = null;
    target.mRbStatus1 = null;
    target.mRbStatus0 = null;
    target.mRgStatus = null;
    target.mRbIsMai1 = null;
    target.mRbIsMai0 = null;
    target.mRbIsMai2 = null;
    target.mRgIsMai = null;
    target.mLytIsMai = null;
    target.mTvEquHitchType = null;
    target.mLytEquHitchType = null;
    target.mEtDescription = null;
    target.mTvDevicesPic = null;
    target.mRvEquPatrolPic = null;
    target.mTvHandlerName = null;
    target.mLlHandler = null;
    target.mLytParent = null;
    target.mScrollView = null;

    // Listeners are removed last, through the saved View references, because the target's own
    // fields for these views are already null by now.
    equHitchTypeView.setOnClickListener(null);
    equHitchTypeView = null;
    handlerNameView.setOnClickListener(null);
    handlerNameView = null;
  }
}
