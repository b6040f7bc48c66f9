/*
 * Small centred menu for a comment that offers copy and delete. onCreate sets the layout first,
 * then sizes the window and wires both items to onClick. onClick either copies the comment text to
 * the clipboard or simply closes the dialog.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.circle.bean.Comment;
import com.dornemex.re.housekeeper.improve.circle.contract.CircleContract;

import circle.presenter.BaseCirclePresenter;

public class CommentDialog extends Dialog implements View.OnClickListener {
    private CircleContract.CirclePresenter mPresenter;
    private Comment mCommentItem;
    private int mCirclePosition;

    private String curUserId;

    private Context mContext;

    public CommentDialog(Context context, BaseCirclePresenter presenter, Comment comment, int circlePosition) {
        super(context, R.style.comment_dialog);
        mContext = context;
        mPresenter = presenter;
        mCommentItem = comment;
        mCirclePosition = circlePosition;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ((TextView) findViewById(R.id.copyTv)).setOnClickListener(this);
        ((TextView) findViewById(R.id.deleteTv)).setOnClickListener(this);

    }

    /**
     * 初始化窗体参数
     */
    private void initWindowParams() {
        Window dialogWindow = getWindow();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Width is 65% of the display width, truncated to an int; for example, a 1080-pixel-wide
        // display gives 702 pixels. The height attribute is left unchanged.
        params.width = (int) (display.getWidth() * 0.65);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copyTv:
                //复制则利用ClipboardManager复制内容到剪贴板
                if (mCommentItem != null) {
                    // Uses the older android.text ClipboardManager, whose setText puts plain text
                    // on the clipboard. With no comment nothing is copied, but the dialog still
                    // closes.
                    ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(mCommentItem.getCommentContent());
                }
                CommentDialog.this.dismiss();
                break;

            case R.id.deleteTv:
                CommentDialog.this.dismiss();
                break;

            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView; otherwise findViewById returns null and setting
        // the click listeners throws.
        setContentView(R.layout.dialog_comment);
        initWindowParams();
        initView();

    }

}
