/*
 * Shows a confirmation popup for passing a check problem and holds the credentials and entity
 * given to the constructor until the user chooses. The constructor inflates and configures the
 * window, then wires the two buttons. showAtLocation dims the host activity and the overridden
 * dismiss restores it, so each call to dismiss resets the dim. Confirm calls dealPassCheckProblem
 * on the host only when the host is a CheckProblemDetailActivity.
 */
package com.dornemex.re.housekeeper.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckProblemDetailEntity;
import com.dornemex.re.housekeeper.ui.CheckProblemDetailActivity;
import com.dornemex.re.housekeeper.utils.ScreenUtils;

/**
 * 通过隐患
 */

public class PassCheckProblemPopupView extends PopupWindow {

    private Activity mActivity;
    /**
     * When true, the dim is applied to mActivity.getParent() instead of mActivity itself.
     */
    private boolean mInTabActivity = false;
    private View mConvertView;
    private CheckProblemDetailEntity problemEntity;

    public PassCheckProblemPopupView(Activity context, boolean inTabActivity, String username, String pwd, CheckProblemDetailEntity problemEntity) {
        super(context);
        mActivity = context;
        mInTabActivity = inTabActivity;
        this.problemEntity = problemEntity;
        initWindow(username, pwd, problemEntity);
    }

    private View getLayout() {
        return mActivity.getLayoutInflater().inflate(
                R.layout.popup_pass_check_problem, null);
    }

    /**
     * Must run after mConvertView is set, because both buttons are looked up inside it.
     */
    private void init(final String username, final String pwd, final CheckProblemDetailEntity entity) {
        View btn_cancel = mConvertView.findViewById(R.id.btn_cancel);
        View btn_confirm = mConvertView.findViewById(R.id.btn_confirm);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other host just closes the popup without acting on the entity.
                if (mActivity instanceof CheckProblemDetailActivity){
                    ((CheckProblemDetailActivity)mActivity).dealPassCheckProblem(username, pwd, entity);
                }
                dismiss();
            }
        });
    }

    private void initWindow(final String username, final String pwd, final CheckProblemDetailEntity entity) {
        mConvertView = getLayout();
        setContentView(mConvertView);
        // A background drawable together with outside-touchable lets a tap outside the window
        // close it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        init(username, pwd, entity);
    }

    @Override
    public void dismiss() {
        ScreenUtils screenUtils = new ScreenUtils();
        if (mInTabActivity)
            screenUtils.setBackgroundAlpha(mActivity.getParent(), 1f);
        else
            screenUtils.setBackgroundAlpha(mActivity, 1f);
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the host to half opacity before showing; inside a tab container the parent activity
        // is dimmed, not the tab's own activity.
        ScreenUtils screenUtils = new ScreenUtils();
        if (mInTabActivity)
            screenUtils.setBackgroundAlpha(mActivity.getParent(), 0.5f);
        else
            screenUtils.setBackgroundAlpha(mActivity, 0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }
}
