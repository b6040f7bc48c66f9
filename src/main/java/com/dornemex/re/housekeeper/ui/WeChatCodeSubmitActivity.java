/*
 * Sends the code string passed in as the "code" extra through HousekeeperApi.payByBarCode and
 * shows the outcome. payBarCode shows a loading layout, calls the API on a new thread, and hands
 * the StateHolder back through a Handler, where the message's what value picks the branch. A
 * successful result shows a toast and closes the screen. A failure shows a reload layout whose
 * button runs payBarCode again with the same code.
 */
package com.dornemex.re.housekeeper.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.utils.StateHolder;

import app.remote.HousekeeperApi;

public class WeChatCodeSubmitActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wechat_code_submit);

		Intent intent = getIntent();
		String code = intent.getStringExtra("code");

		this.initTitleBar();
		this.submitBarCode(code);
	}

	public final void initTitleBar() {
		View backButton = this.findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WeChatCodeSubmitActivity.this.finish();
			}
		});
		TextView mTitleLabel = this.findViewById(R.id.tv_title);
		mTitleLabel.setText(this.getString(R.string.wechat_pay_barcode_upload_title));
	}

	public final void submitBarCode(String code) {
		this.payBarCode(code);
	}

	@SuppressLint("HandlerLeak")
	public void payBarCode(final String code) {
		final LinearLayout defaultLoadLayout = this.findViewById(R.id.lyt_default_load);
		final LinearLayout defaultLoadFailLayout = this.findViewById(R.id.lyt_default_reload);
		final Button buttonReload = this.findViewById(R.id.btn_default_reload);

		TextView defaultHint = this.findViewById(R.id.tv_default_load);

		@SuppressLint("HandlerLeak")
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				defaultLoadLayout.setVisibility(android.view.View.GONE);
				StateHolder apiResult = new StateHolder();
				// what 2 carries a StateHolder. 0 means the API returned another index or threw. 1
				// is never sent from this method and only hides the loading layout.
				switch (msg.what) {
				case 0:
					defaultLoadFailLayout.setVisibility(android.view.View.VISIBLE);
					Toast.makeText(WeChatCodeSubmitActivity.this, WeChatCodeSubmitActivity.this.getString(R.string.net_error_hint), Toast.LENGTH_SHORT).show();
					break;
				case 1:
					break;
				case 2:
					apiResult = (StateHolder) msg.obj;
					BaseEntity.ResultEntity model = (BaseEntity.ResultEntity) apiResult.payload;
					// Success is the string "true" in the payload. Any other value shows the
					// reload layout with no toast.
					if (model.success.equals("true")) {
						defaultLoadFailLayout.setVisibility(android.view.View.GONE);
						Toast.makeText(WeChatCodeSubmitActivity.this, WeChatCodeSubmitActivity.this.getString(R.string.uploading_success_hint), Toast.LENGTH_SHORT).show();
						WeChatCodeSubmitActivity.this.finish();
					} else {
						defaultLoadFailLayout.setVisibility(android.view.View.VISIBLE);
					}
					break;
				default:
					break;
				}
			}
		};
		defaultHint.setText(this.getString(R.string.wechat_pay_barcode_upload_hint));
		buttonReload.setText(this.getString(R.string.re_uploading_hint));
		// Each retry calls payBarCode again, which builds a new Handler and starts a new thread.
		buttonReload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payBarCode(code);
			}
		});
		defaultLoadLayout.setVisibility(android.view.View.VISIBLE);
		defaultLoadFailLayout.setVisibility(android.view.View.GONE);
		new Thread() {
			@Override
			public void run() {
				// what defaults to 0, so an exception from the API call reaches the handler as the
				// failure case.
				Message msg = new Message();
				try {
					HousekeeperApi api = new HousekeeperApi(WeChatCodeSubmitActivity.this);
					StateHolder result = api.payByBarCode(code);

					// Only index 2 forwards the result; every other index is reported as 0.
					if (result.index == 2) {
						msg.what = result.index;
						msg.obj = result;
					} else {
						msg.what = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
