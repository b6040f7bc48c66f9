/*
 * Receives WeChat Pay results from the SDK and rebroadcasts the outcome as a string error code on
 * the pay-result action. The api is built in onCreate and asked to handle each new intent. Every
 * response, pay or not, finishes the activity.
 */
package com.dornemex.re.housekeeper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dornemex.re.housekeeper.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	public static final String LOG_TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    public IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay_result);
    	// Unlike the login entry, no registerApp call is made here; the api only decodes callback
    	// intents.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are broadcast, with errCode sent as text, e.g. ERR_OK (0) becomes
		// "0".
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			Intent intent = new Intent();
			intent.setAction("target.for.wechat.pay.result");
			intent.putExtra("payResult", String.valueOf(resp.errCode));
			sendBroadcast(intent);
		}
		finish();
	}
}
