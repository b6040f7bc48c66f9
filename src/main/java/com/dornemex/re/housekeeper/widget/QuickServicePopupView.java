/*
 * A full-width PopupWindow inflated from popup_quick_service, with a cancel button and a confirm
 * button. Confirm calls the activity's handler with the room and problem given to the constructor,
 * and both buttons dismiss. Showing dims the activity window to half alpha and dismissing restores
 * it, through ScreenUtils. When inTabActivity is true the dimming is applied to the parent
 * activity instead.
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
 * 快速报修: asks for confirmation, then hands the problem to
 * CheckProblemDetailActivity.dealQuickServiceCheckProblem (the same way PassCheckProblemPopupView
 * hands a pass to dealPassCheckProblem).
 */
public class QuickServicePopupView extends PopupWindow {

    private Activity mActivity;
    private boolean mInTabActivity = false;
    private View mConvertView;

    public QuickServicePopupView(Activity context, boolean inTabActivity, String roomId, String roomName,
                                 CheckProblemDetailEntity problemEntity) {
        super(context);
        mActivity = context;
        mInTabActivity = inTabActivity;
        mConvertView = mActivity.getLayoutInflater().inflate(R.layout.popup_quick_service, null);
        setContentView(mConvertView);
        // A non-null background is what lets the outside-touch and back-key dismissal set below
        // take effect.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // These let the popup take the soft keyboard and resize above it.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        init(roomId, roomName, problemEntity);
    }

    private void init(final String roomId, final String roomName, final CheckProblemDetailEntity entity) {
        mConvertView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mConvertView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is reached only when the popup belongs to a
                // CheckProblemDetailActivity. From any other activity, confirm just dismisses.
                if (mActivity instanceof CheckProblemDetailActivity) {
                    ((CheckProblemDetailActivity) mActivity).dealQuickServiceCheckProblem(roomId, roomName, entity);
                }
                dismiss();
            }
        });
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
        ScreenUtils screenUtils = new ScreenUtils();
        if (mInTabActivity)
            screenUtils.setBackgroundAlpha(mActivity.getParent(), 0.5f);
        else
            screenUtils.setBackgroundAlpha(mActivity, 0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }
}
