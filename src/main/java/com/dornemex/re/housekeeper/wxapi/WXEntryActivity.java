/*
 * Receives callbacks from the WeChat SDK and turns successful login or bind authorizations into an
 * in-app broadcast that carries the authorization code. On creation and on every new intent, the
 * SDK api dispatches the incoming intent to onReq or onResp. Every path through onResp ends by
 * finishing the activity, so it never stays on screen. A separate activity-result path relays
 * request code 0x05 as another broadcast.
 */
package com.dornemex.re.housekeeper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dornemex.re.housekeeper.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录成功回调后，通过广播的方式通知需要接收的活动。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in registerWechatApi during onCreate; onNewIntent relies on it already being set.
     */
    public IWXAPI api;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the activity stays open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 0x05) {
            Intent intent = new Intent();
            intent.setAction("target.for.main.tab.activity");
            sendBroadcast(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_auth_success);
        initViews();
        initWechat();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest callback,
        // because onNewIntent runs when the existing instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    public final void initViews() {
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp == null) {
            finish();
            return;
        }
        //这个是分享,不需要处理
        if (baseResp.transaction.contains("wechat_share")) {
            finish();
            return;
        }
        // Only transactions tagged for login or bind go on; share responses were already dropped
        // above, and anything else closes without a broadcast. The test is a substring match, so a
        // transaction such as "wechat_login_2" also passes.
        if (!baseResp.transaction.contains("wechat_login") && !baseResp.transaction.contains("wechat_bind")) {
            finish();
            return;
        }
        // The cast assumes that login and bind transactions always answer with an auth response.
        SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
        if (authResp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent();
            intent.setAction("target.for.wechat.wx.entry.activity");
            // Limits delivery of the broadcast to receivers in this app's own package.
            intent.setPackage(getPackageName());
            intent.putExtra("authResp.code", authResp.code);
            sendBroadcast(intent);
            finish();
        } else {
            finish();
        }
    }

    public final void initWechat() {
        registerWechatApi();
    }

    //注册微信API
    public final void registerWechatApi() {
        // The third argument is the SDK's signature-check flag, passed as false here.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Handles the intent that launched the activity; responses that arrive later come through
        // onNewIntent.
        api.handleIntent(getIntent(), this);
    }
}
