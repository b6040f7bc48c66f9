/*
 * Shows a full-width popup listing the extra H5 actions for a web page. The constructor inflates
 * the layout, sets window behaviour, makes the lyt_dismiss area close the popup, and hands the
 * list, web view and button entries to H5MoreAdapter. showAsDropDown dims the activity window to
 * half opacity, and dismiss restores it.
 */
package com.dornemex.re.housekeeper.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.H5ButtonEntity;
import com.dornemex.re.housekeeper.utils.ScreenUtils;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

import adapter.H5MoreAdapter;

/**
 * 显示H5更多功能操作界面
 */
public class H5MoreListPopupView extends PopupWindow {

    private Activity mActivity;                         // Activity
    private View mConvertView;                          // 布局View

    /**
     * 初始化PopupWinfow
     * @param context       指定Activity
     */
    public H5MoreListPopupView(Activity context, WebView createdWebView, ArrayList<H5ButtonEntity> buttonLst) {
        super(context);
        mActivity = context;
        initWindow(createdWebView, buttonLst);
    }

    /**
     * 获取布局View
     * @return 布局View
     */
    private View getLayout() {
        return mActivity.getLayoutInflater().inflate(R.layout.popup_h5_more_list, null);
    }

    /**
     * 初始化弹出窗口
     * @param createdWebView    已创建的WebView
     * @param buttonLst         H5动态更多操作按钮信息列表
     */
    private void initWindow(WebView createdWebView, ArrayList<H5ButtonEntity> buttonLst) {
        mConvertView = getLayout();
        setContentView(mConvertView);

        // The non-null background, together with outside-touchable and focusable, lets a tap
        // outside or the back key close the popup on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Tapping this area closes the popup through the overridden dismiss, so the dim is undone
        // as well.
        View lytDismiss = mConvertView.findViewById(R.id.lyt_dismiss);
        lytDismiss.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        renderDataLst(createdWebView, buttonLst);
    }

    /**
     * 渲染数据
     * @param createdWebView    已创建的WebView
     * @param buttonList        H5动态更多操作按钮信息列表
     */
    private void renderDataLst(WebView createdWebView, ArrayList<H5ButtonEntity> buttonList) {
        ListView listView = mConvertView.findViewById(R.id.lst_default_list);
        // The adapter receives the list view, the web view, the button entries and this popup; the
        // instance is not stored here.
        new H5MoreAdapter(listView, mActivity, createdWebView, buttonList, this);
    }

    /**
     * 关闭界面
     */
    @Override
    public void dismiss() {
        ScreenUtils screenUtils = new ScreenUtils();
        // There is no tab-parent case here; only mActivity's window is changed.
        screenUtils.setBackgroundAlpha(mActivity, 1f);
        super.dismiss();
    }

    /**
     * 显示ListPopupView界面
     * @param parent                父窗口View
     */
    @Override
    public void showAsDropDown(View parent) {
        // Only this show path dims the window; showAtLocation is not overridden and would show the
        // popup without changing alpha.
        ScreenUtils screenUtils = new ScreenUtils();
        screenUtils.setBackgroundAlpha(mActivity, 0.5f);
        super.showAsDropDown(parent);
    }
}
