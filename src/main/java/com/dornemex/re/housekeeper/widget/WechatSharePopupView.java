/*
 * Popup with buttons that share one webpage link to a WeChat chat or to the timeline, plus a
 * cancel button. The title, description and URL are captured at construction and bound into the
 * button handlers, so an instance always shares the same link. The constructor registers its own
 * IWXAPI before building the window. The showAtLocation and dismiss overrides dim the activity
 * background to alpha 0.5 and restore it to 1.
 */
package com.dornemex.re.housekeeper.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.utils.ScreenUtils;
import com.dornemex.re.housekeeper.utils.FileBitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatSharePopupView extends PopupWindow {

    private Activity mActivity;

    /**
     * 微信的API
     */
    private IWXAPI mIwxapi;

    private View mConvertView;

    public WechatSharePopupView(Activity activity, String title, String desc, String url) {
        super(activity);
        this.mActivity = activity;
        initWechatLogin();
        initWindow(title, desc, url);
    }

    /**
     * 生成transaction
     */
    private String buildTransaction(final String type) {
        // Only null is special-cased here; an empty type produces the same digits-only tag anyway.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 获取布局
     */
    private View getLayout() {
        return mActivity.getLayoutInflater().inflate(R.layout.popup_wechat_share,
                null);
    }

    /**
     * 初始化布局内容控件
     */
    private void init(String title, String desc, String url) {
        // Each share button dismisses first, which restores the background alpha, and then sends.
        mConvertView.findViewById(R.id.btn_wechat_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WechatSharePopupView.this.dismiss();
                shareUrl2Circle(SendMessageToWX.Req.WXSceneSession, title, desc, url);
            }
        });

        mConvertView.findViewById(R.id.btn_wechat_circle_of_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WechatSharePopupView.this.dismiss();
                shareUrl2Circle(SendMessageToWX.Req.WXSceneTimeline, title, desc, url);
            }
        });

        mConvertView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WechatSharePopupView.this.dismiss();
            }
        });
    }

    private void initWechatLogin() {
        String appId = "YOUR_WECHAT_APP_ID";
        // false skips the signature check that ShareUtils.getWxApi requests.
        mIwxapi = WXAPIFactory.createWXAPI(mActivity, appId, false);
        mIwxapi.registerApp(appId);
    }

    private void initWindow(String title, String desc, String url) {
        mConvertView = getLayout();
        setContentView(mConvertView);

        // The non-null background drawable, together with setOutsideTouchable, lets outside
        // touches dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        init(title, desc, url);
    }

    /**
     * 分享文本到微信朋友或朋友圈
     *
     * @param wxScene SendMessageToWX.Req.WXSceneSession：微信朋友 SendMessageToWX.Req.WXSceneTimeline：微信朋友圈
     */
    private void shareUrl2Circle(int wxScene, String title, String desc, String url) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = desc;
        // thumbData takes raw bytes, so the launcher icon is decoded and then converted to PNG
        // bytes as the thumbnail for every share.
        Bitmap thumb = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launcher);
        msg.thumbData = FileBitmapUtils.bitmapToPngBytes(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("wechat_share");
        req.message = msg;
        req.scene = wxScene;
        // No image is downloaded here, so the request is sent directly on the calling thread.
        mIwxapi.sendReq(req);
    }

    @Override
    public void dismiss() {
        // The share and cancel handlers all call this override, so closing the popup through any
        // of them lifts the dim.
        ScreenUtils screenUtils = new ScreenUtils();
        // 去除背景蒙层效果
        screenUtils.setBackgroundAlpha(mActivity, 1f);
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The background dims only when the popup is shown through this method.
        ScreenUtils screenUtils = new ScreenUtils();
        // 添加背景蒙层效果
        screenUtils.setBackgroundAlpha(mActivity, 0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

}
