/*
 * Looks up the two-button dialog's title, content, dividers and left and right buttons in a root
 * view and assigns them to the dialog's fields, failing if any required id is missing. The
 * one-argument constructor uses the dialog window's decor view as that root. No click listeners
 * are attached here, so button clicks must be wired elsewhere.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

/**
 * 描述：双按钮确认弹窗
 */
public class AlternativeDialog_ViewBinding implements Unbinder {
   private AlternativeDialog target;

   public AlternativeDialog_ViewBinding(AlternativeDialog target) {
      this(target, target.getWindow().getDecorView());
   }

   public AlternativeDialog_ViewBinding(AlternativeDialog target, View source) {
      this.target = target;

      target.mDialogConfirmTitle = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_title, "field 'mDialogConfirmTitle'", TextView.class);
      target.mDialogConfirmContent = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_content, "field 'mDialogConfirmContent'", TextView.class);
      // Dividers are bound as plain View with no type check, while the text views and buttons are
      // checked against their expected classes.
      target.mDividerDialogContent = Utils.findRequiredView(source, R.id.divider_dialog_content, "field 'mDividerDialogContent'");
      target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
      target.mDividerBtn = Utils.findRequiredView(source, R.id.divider_btn, "field 'mDividerBtn'");
      target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
   }

   @Override
   public void unbind() {
      AlternativeDialog target = this.target;
      // target is cleared before the fields, so a second unbind throws here rather than acting on
      // fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mDialogConfirmTitle = null;
      target.mDialogConfirmContent = null;
      target.mDividerDialogContent = null;
      target.mBtnLeft = null;
      target.mDividerBtn = null;
      target.mBtnRight = null;
   }
}
