/*
 * Binds the close-task dialog's title, description input, dividers and two buttons, and routes
 * cancel and confirm clicks to the dialog's onViewClicked. The clicks go through
 * DebouncingOnClickListener, which collapses rapid repeated taps into one. The button views are
 * kept in this class so that unbind can detach their listeners after the dialog's fields are
 * nulled.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

/**
 * 描述：关闭任务按钮弹窗
 */
public class CloseTaskDialog_ViewBinding implements Unbinder {
   private CloseTaskDialog target;

   /**
    * These are kept apart from the dialog's fields because unbind nulls those fields before it
    * removes the listeners.
    */
   private View btnCancelView;
   private View btnConfirmView;

   public CloseTaskDialog_ViewBinding(CloseTaskDialog target) {
      this(target, target.getWindow().getDecorView());
   }

   public CloseTaskDialog_ViewBinding(CloseTaskDialog target, View source) {
      this.target = target;

      target.mDialogConfirmTitle = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_title, "field 'mDialogConfirmTitle'", TextView.class);
      target.mEtDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'mEtDescription'", EditText.class);
      target.mDividerDialogContent = Utils.findRequiredView(source, R.id.divider_dialog_content, "field 'mDividerDialogContent'");
      View btnCancel;
      // findRequiredView fails on a missing id, and castView then checks that the view is a
      // Button; the inner assignment keeps the raw View for the listener.
      target.mBtnDialogCancel = Utils.castView(btnCancel = Utils.findRequiredView(source, R.id.btn_dialog_cancel, "field 'mBtnDialogCancel' and method 'onViewClicked'"), R.id.btn_dialog_cancel, "field 'mBtnDialogCancel'", Button.class);
      btnCancelView = btnCancel;
      btnCancel.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            // Both buttons call the same handler, which receives the tapped view and tells cancel
            // from confirm by it.
            target.onViewClicked(v);
         }
      });
      target.mDividerBtn = Utils.findRequiredView(source, R.id.divider_btn, "field 'mDividerBtn'");
      View btnConfirm;
      target.mBtnDialogConfirm = Utils.castView(btnConfirm = Utils.findRequiredView(source, R.id.btn_dialog_confirm, "field 'mBtnDialogConfirm' and method 'onViewClicked'"), R.id.btn_dialog_confirm, "field 'mBtnDialogConfirm'", Button.class);
      btnConfirmView = btnConfirm;
      btnConfirm.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
   }

   @Override
   public void unbind() {
      CloseTaskDialog target = this.target;
      // The target is nulled first, so a repeated unbind throws here instead of failing on the
      // already-cleared button views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mDialogConfirmTitle = null;
      target.mEtDescription = null;
      target.mDividerDialogContent = null;
      target.mBtnDialogCancel = null;
      target.mDividerBtn = null;
      target.mBtnDialogConfirm = null;

      // Removing the listeners drops the references they hold to the dialog through the captured
      // target.
      btnCancelView.setOnClickListener(null);
      btnCancelView = null;
      btnConfirmView.setOnClickListener(null);
      btnConfirmView = null;
   }
}
