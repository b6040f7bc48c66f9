/*
 * Shows a full-width popup for adopting a check problem, with four string values captured when it
 * is built. Confirm passes those values to the host CheckRoomActivityV2 and closes the popup,
 * while cancel only closes it. Showing the popup dims the host window to half alpha, and every
 * call to dismiss sets it back to full alpha. When the popup lives inside a tab activity, the
 * dimming is applied to the parent activity instead.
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
import com.dornemex.re.housekeeper.ui.CheckRoomActivityV2;
import com.dornemex.re.housekeeper.utils.ScreenUtils;

/**
 * 采纳问题
 */

public class AdoptCheckProblemPopupView extends PopupWindow {
    private Activity mActivity;
    private View mConvertView;
    /**
     * When true, dimming is applied to mActivity.getParent(), the activity that hosts this one as
     * a tab, because that window is the one on screen.
     */
    private boolean mInTabActivity;

    public AdoptCheckProblemPopupView(Activity activity, boolean inTabActivity,final String firstValue,final String secondValue,final String thirdValue,final String fourthValue) {
        super(activity);
        this.mActivity = activity;
        this.mInTabActivity=inTabActivity;
        initWindow(firstValue,secondValue,thirdValue,fourthValue);
    }

    private View getLayout() {
        LayoutInflater inflater = this.mActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.popup_adopt_check_problem, null);
        return view;
    }

    private void init(final String firstValue,final String secondValue,final String thirdValue,final String fourthValue) {
        View btnCancel = this.mConvertView.findViewById(R.id.btn_cancel);
        View btnConfirm = this.mConvertView.findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdoptCheckProblemPopupView.this.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a CheckRoomActivityV2 host receives the four values; with any other host,
                // confirm just closes the popup.
                if (mActivity instanceof CheckRoomActivityV2) {
                    CheckRoomActivityV2 activity = (CheckRoomActivityV2) mActivity;
                    activity.dealAdoptCheckProblem(firstValue,secondValue,thirdValue,fourthValue);
                }
                AdoptCheckProblemPopupView.this.dismiss();
            }
        });
    }

    /**
     * The layout is inflated into mConvertView first, because init finds both buttons inside it.
     * The empty BitmapDrawable background, together with outside-touchable and focusable, lets a
     * tap outside close the popup. The input mode settings let the soft keyboard resize the
     * window.
     */
    private void initWindow(final String firstValue,final String secondValue,final String thirdValue,final String fourthValue) {
        this.mConvertView = this.getLayout();
        this.setContentView(this.mConvertView);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.init(firstValue,secondValue,thirdValue,fourthValue);
    }

    @Override
    public void dismiss() {
        // Both buttons close through this override, so the host's background alpha is set back to
        // 1.0 before the window goes away.
        ScreenUtils utils = new ScreenUtils();
        if(this.mInTabActivity){
            utils.setBackgroundAlpha(mActivity.getParent(), 1.0F);
        }else {
            utils.setBackgroundAlpha(mActivity, 1.0F);
        }
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        ScreenUtils utils = new ScreenUtils();

        // Dimming happens here, in showAtLocation, and is undone in dismiss.
        if(this.mInTabActivity){
            utils.setBackgroundAlpha(mActivity.getParent(), 0.5F);
        }else {
            utils.setBackgroundAlpha(mActivity, 0.5F);
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}
