/*
 * Connects a CheckParamsAdapter.ViewHolder to the views of one inflated row. The constructor looks
 * up ten view ids in the given source view and stores each view, cast to its widget type, in the
 * matching holder field. unbind later sets those same fields back to null. The holder's
 * constructor reaches this class through ButterKnife.bind, so the fields set here must match the
 * holder's @BindView annotations.
 */
package com.dornemex.re.housekeeper.ui.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class CheckParamsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null so that a second unbind can be detected.
   */
  private CheckParamsAdapter.ViewHolder target;

  public CheckParamsAdapter$ViewHolder_ViewBinding(CheckParamsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the row view or the view is not of
    // the requested class; the quoted text names the field in that failure.
    target.mTvCheckContent = Utils.findRequiredViewAsType(source, R.id.tv_check_content, "field 'mTvCheckContent'", TextView.class);
    target.mIvHelpCheck = Utils.findRequiredViewAsType(source, R.id.iv_help_check, "field 'mIvHelpCheck'", ImageView.class);
    target.mTvCheckStandard = Utils.findRequiredViewAsType(source, R.id.tv_check_standard, "field 'mTvCheckStandard'", TextView.class);
    target.mEtCheckValue = Utils.findRequiredViewAsType(source, R.id.et_check_value, "field 'mEtCheckValue'", EditText.class);
    target.mTvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'mTvCheckStatus'", TextView.class);
    target.mRbCheckNormal = Utils.findRequiredViewAsType(source, R.id.rb_check_normal, "field 'mRbCheckNormal'", RadioButton.class);
    target.mRbCheckAbnormal = Utils.findRequiredViewAsType(source, R.id.rb_check_abnormal, "field 'mRbCheckAbnormal'", RadioButton.class);
    target.mRgCheckStatus = Utils.findRequiredViewAsType(source, R.id.rg_check_status, "field 'mRgCheckStatus'", RadioGroup.class);
    target.mTvCheckedItem = Utils.findRequiredViewAsType(source, R.id.tv_checked_item, "field 'mTvCheckedItem'", TextView.class);
    target.mTvRequiredField = Utils.findRequiredViewAsType(source, R.id.tv_required_field, "field 'mTvRequiredField'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckParamsAdapter.ViewHolder target = this.target;
    // Unbinding twice is treated as an error, not a no-op, because the cleared target is the only
    // record of a prior unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCheckContent = null;
    target.mIvHelpCheck = null;
    target.mTvCheckStandard = null;
    target.mEtCheckValue = null;
    target.mTvCheckStatus = null;
    target.mRbCheckNormal = null;
    target.mRbCheckAbnormal = null;
    target.mRgCheckStatus = null;
    target.mTvCheckedItem = null;
    target.mTvRequiredField = null;
  }
}
