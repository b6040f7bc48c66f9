/*
 * Binds the confirm dialog's title, content text, dividers and confirm and cancel buttons from a
 * root view, which by default is the dialog window's decor view. Both buttons forward clicks to
 * the dialog's onViewClicked through debounced listeners, and their views are kept here for
 * unbind. unbind nulls the dialog's six fields and then detaches both listeners, and a second call
 * throws.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
   private ConfirmDialog target;

   /**
    * These are held separately so the listeners can still be removed after the dialog's button
    * fields are nulled.
    */
   private View btnConfirmView;
   private View btnCancelView;

   public ConfirmDialog_ViewBinding(ConfirmDialog target) {
      this(target, target.getWindow().getDecorView());
   }

   public ConfirmDialog_ViewBinding(ConfirmDialog target, View source) {
      this.target = target;

      target.mDialogConfirmTitle = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_title, "field 'mDialogConfirmTitle'", TextView.class);
      target.mDialogConfirmContent = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_content, "field 'mDialogConfirmContent'", TextView.class);
      target.mDividerDialogContent = Utils.findRequiredView(source, R.id.divider_dialog_content, "field 'mDividerDialogContent'");
      View btnConfirm;
      // The message names both the field and the method, so a missing btn_dialog_confirm fails
      // with an error that mentions both bindings.
      target.mBtnDialogConfirm = Utils.castView(btnConfirm = Utils.findRequiredView(source, R.id.btn_dialog_confirm, "field 'mBtnDialogConfirm' and method 'onViewClicked'"), R.id.btn_dialog_confirm, "field 'mBtnDialogConfirm'", Button.class);
      btnConfirmView = btnConfirm;
      btnConfirm.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            // The dialog's onViewClicked gets the tapped view and must branch on it, because
            // confirm and cancel share this one entry point.
            target.onViewClicked(v);
         }
      });
      target.mDividerBtn = Utils.findRequiredView(source, R.id.divider_btn, "field 'mDividerBtn'");
      View btnCancel;
      target.mBtnDialogCancel = Utils.castView(btnCancel = Utils.findRequiredView(source, R.id.btn_dialog_cancel, "field 'mBtnDialogCancel' and method 'onViewClicked'"), R.id.btn_dialog_cancel, "field 'mBtnDialogCancel'", Button.class);
      btnCancelView = btnCancel;
      btnCancel.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
   }

   @Override
   public void unbind() {
      ConfirmDialog target = this.target;
      // Clearing target before anything else makes a second unbind fail fast here, before the null
      // button views are reached.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mDialogConfirmTitle = null;
      target.mDialogConfirmContent = null;
      target.mDividerDialogContent = null;
      target.mBtnDialogConfirm = null;
      target.mDividerBtn = null;
      target.mBtnDialogCancel = null;

      // Detaching the listeners releases the dialog captured inside each anonymous listener.
      btnConfirmView.setOnClickListener(null);
      btnConfirmView = null;
      btnCancelView.setOnClickListener(null);
      btnCancelView = null;
   }
}
