/*
 * Shows a full-width popup that asks the user to confirm abandoning an electronic signature. The
 * constructor inflates the layout and wires both buttons, so the popup is ready to show once it is
 * built. showAtLocation dims the host window to half opacity before showing, and dismiss sets it
 * back to full opacity. The tab flag decides whether the activity itself or its parent activity
 * owns the window that gets dimmed. Confirm finishes the signature activity and then dismisses;
 * cancel only dismisses.
 */
package com.dornemex.re.housekeeper.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.module.lzshow.ui.ElectronicSignatureActivity;
import com.dornemex.re.housekeeper.utils.ScreenUtils;

/**
 * 在退出电子签名时显示提示界面
 * 1.电子签名的动态显示(确定是否要放弃签名)
 */
public class ESCancelPopupView extends PopupWindow {

    /**
     * Host activity, used to inflate the layout, as the activity finished on confirm, and as the
     * window whose alpha changes.
     */
    private Activity mActivity;
    private View mConvertView;			                // 布局View
    /**
     * When true, alpha changes go to mActivity.getParent() instead, because an activity inside a
     * TabActivity is drawn in its parent's window.
     */
    private boolean mInTabActivity;                     // Activity是否是TabActivity的Activity

    /**
     * 初始化PopupWinfow
     * @param context                   Activity
     * @param isInTabAct                Activity是否是TabActivity的Activity
     */
    public ESCancelPopupView(Activity context, boolean isInTabAct) {
        super(context);
        mActivity = context;
        mInTabActivity = isInTabAct;

        // Must run after mActivity is assigned, because inflation goes through it.
        initWindow();
    }

    /**
     * 获取布局View
     * @return 布局View
     */
    private View getLayout() {
        // Inflated with no parent, so the root's own layout params are ignored and the size comes
        // from setWidth and setHeight in initWindow.
        return mActivity.getLayoutInflater().inflate(R.layout.popup_es_cancel, null);
    }

    /**
     * 初始化界面
     */
    private void init() {
        View btnCancel = mConvertView.findViewById(R.id.btn_cancel);
        View btnConfirm = mConvertView.findViewById(R.id.btn_confirm);

        btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnConfirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an ElectronicSignatureActivity host is finished; with any other host,
                // confirm just closes the popup like cancel does.
                if (mActivity instanceof ElectronicSignatureActivity) {
                    ((ElectronicSignatureActivity) mActivity).finish();
                }
                dismiss();
            }
        });
    }

    /**
     * 初始化弹出窗口
     */
    private void initWindow() {
        mConvertView = getLayout();
        setContentView(mConvertView);

        // A non-null background is what lets outside taps and the back key close the popup on
        // older platform versions; together with outside-touchable and focusable it makes the
        // popup dismiss on a tap elsewhere.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        init();
    }

    /**
     * 关闭界面
     */
    @Override
    public void dismiss() {
        ScreenUtils screenUtils = new ScreenUtils();
        // Uses the same branch as showAtLocation, so the window that was dimmed is the one
        // restored to alpha 1.
        if (mInTabActivity) {
            screenUtils.setBackgroundAlpha(mActivity.getParent(), 1f);
        } else {
            screenUtils.setBackgroundAlpha(mActivity, 1f);
        }
        super.dismiss();
    }

    /**
     * 显示ESCancelPopupView界面
     * @param parent                父窗口View
     * @param gravity               显示位置
     * @param x                     x坐标
     * @param y                     y坐标
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        ScreenUtils screenUtils = new ScreenUtils();
        if (mInTabActivity) {
            screenUtils.setBackgroundAlpha(mActivity.getParent(), 0.5f);
        } else {
            screenUtils.setBackgroundAlpha(mActivity, 0.5f);
        }
        // Only this show path dims the window; showing through showAsDropDown would leave the
        // background at full opacity.
        super.showAtLocation(parent, gravity, x, y);
    }
}
