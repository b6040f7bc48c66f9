/*
 * Handles the cancel button of the delete confirmation dialog built by DeleteClickListener: it
 * only dismisses that dialog, so the post stays and no presenter call is made.
 */
package com.dornemex.re.housekeeper.improve.circle.adapter;

import android.view.View;

import com.dornemex.re.housekeeper.widget.CustomAlertDialog;

/**
 * 取消删除点击事件监听
 */
public class CancelDeleteListener implements View.OnClickListener {
    public final DeleteClickListener deleteListener;
    public final CustomAlertDialog dialog;

    public CancelDeleteListener(final DeleteClickListener deleteListener, final CustomAlertDialog dialog) {
        this.deleteListener = deleteListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
