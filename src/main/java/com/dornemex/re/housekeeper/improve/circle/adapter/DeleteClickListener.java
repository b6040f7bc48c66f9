/*
 * Opens a delete confirmation for one post when a row's delete button is tapped. It keeps the
 * adapter, post id and item given at bind time, and builds a rounded CustomAlertDialog on the
 * adapter's activity. It then hands itself and the dialog to ConfirmDeleteListener and
 * CancelDeleteListener, which dismiss the dialog and, on confirm, ask the presenter to delete.
 */
package com.dornemex.re.housekeeper.improve.circle.adapter;

import android.view.View;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleItem;
import com.dornemex.re.housekeeper.widget.CustomAlertDialog;

/**
 * 删除点击事件监听
 */
public class DeleteClickListener implements View.OnClickListener {

    public final CircleListAdapter adapter;
    public final String circleId;
    public final CircleItem circleItem;

    public DeleteClickListener(final CircleListAdapter adapter, final String circleId,
            final CircleItem circleItem) {
        this.adapter = adapter;
        this.circleId = circleId;
        this.circleItem = circleItem;
    }

    @Override
    public void onClick(View v) {
        // 询问
        final CustomAlertDialog alertDialog = new CustomAlertDialog(adapter.activity,
                R.style.round_corner_mask_dialog, true);
        alertDialog.setMessage("确定删除吗？");
        alertDialog.setPositiveButton("确定", new ConfirmDeleteListener(this, alertDialog));
        alertDialog.setNegativeButton("取消", new CancelDeleteListener(this, alertDialog));
        // A new dialog is built on each tap, so each confirm acts on the post bound when this
        // listener was created.
        alertDialog.show();
    }
}
