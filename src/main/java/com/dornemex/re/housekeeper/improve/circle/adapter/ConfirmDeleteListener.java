/*
 * Handles the confirm button of the delete dialog: it closes the dialog, then goes through the
 * DeleteClickListener to its adapter and asks the adapter's presenter to delete the post by id and
 * item.
 */
package com.dornemex.re.housekeeper.improve.circle.adapter;

import android.view.View;

import com.dornemex.re.housekeeper.widget.CustomAlertDialog;

/**
 * 确定删除点击事件监听
 */
public class ConfirmDeleteListener implements View.OnClickListener {
    public final DeleteClickListener deleteListener;
    public final CustomAlertDialog dialog;

    public ConfirmDeleteListener(final DeleteClickListener deleteListener, final CustomAlertDialog dialog) {
        this.deleteListener = deleteListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // With no presenter set, the dialog still closes but nothing is deleted.
        if (deleteListener.adapter.presenter != null) {
            deleteListener.adapter.presenter.deleteCircle(deleteListener.circleId, deleteListener.circleItem);
        }
    }
}
