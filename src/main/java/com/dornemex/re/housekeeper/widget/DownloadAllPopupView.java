/*
 * Offers a popup confirming a "download all" action in the hosting activity. Showing it passes
 * alpha 0.5 to ScreenUtils.setBackgroundAlpha for the host (or its parent when the host sits
 * inside a tab activity), and dismiss passes alpha 1 back to the same target. Confirm closes the
 * popup first and then calls downloadAll, which hands the work to the host only when it is one of
 * two known activity types.
 */
package com.dornemex.re.housekeeper.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatrolTaskActivity;
import com.dornemex.re.housekeeper.ui.CheckBatchActivityV3;
import com.dornemex.re.housekeeper.utils.ScreenUtils;

public class DownloadAllPopupView extends PopupWindow {
    private View mConvertView;
    private Activity mActivity;

    /**
     * Selects which activity's background is dimmed: the parent activity when true, the host
     * itself when false.
     */
    private boolean mInTabActivity;

    public DownloadAllPopupView(Activity context, boolean inTabActivity) {
        super(context);
        mActivity = context;
        mInTabActivity = inTabActivity;
        initWindow();
    }

    private View getLayout() {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        return inflater.inflate(R.layout.popup_download_all, null);
    }

    /**
     * Cancel and confirm both go through the overridden dismiss, so the background alpha is
     * restored either way.
     */
    private void init() {
        // 绑定视图
        View cancel = mConvertView.findViewById(R.id.btn_cancel);
        View confirm = mConvertView.findViewById(R.id.btn_confirm);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                downloadAll();
            }
        });

    }

    private void initWindow() {
        mConvertView = getLayout();
        setContentView(mConvertView);
        // A non-null background is set together with outside touch, so taps outside the popup can
        // close it.
        setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and INPUT_METHOD_NEEDED let the popup take key input, and ADJUST_RESIZE
        // resizes the window when the soft keyboard shows.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        init();
    }


    @Override
    public void dismiss() {
        ScreenUtils screenUtils = new ScreenUtils();
        if (mInTabActivity) {
            screenUtils.setBackgroundAlpha(mActivity.getParent(), 1F);
        } else {
            screenUtils.setBackgroundAlpha(mActivity, 1F);
        }
        super.dismiss();
    }

    /**
     * Any other host activity type leaves this a no-op.
     */
    public void downloadAll(){
        if(mActivity instanceof CheckBatchActivityV3){
            ((CheckBatchActivityV3)mActivity).downloadAll();
        }else if(mActivity instanceof EquPatrolTaskActivity){
            ((EquPatrolTaskActivity) mActivity).downloadAll();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dimming is applied before the window is shown, and the same target is restored in
        // dismiss.
        ScreenUtils screenUtils = new ScreenUtils();
        if (mInTabActivity) {
            screenUtils.setBackgroundAlpha(mActivity.getParent(), 0.5F);
        } else {
            screenUtils.setBackgroundAlpha(mActivity, 0.5F);
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}
