/*
 * Shows the phone number currently stored on the device and offers two actions: change the phone
 * number, which opens ModifyPhoneActivity for a result with request code 34, or open
 * FindPswActivity with extra "from" set to 1. When the change screen returns RESULT_OK, this
 * screen also finishes with RESULT_OK, passing success up to whoever opened it.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.login.view.FindPswActivity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

/**
 * 修改手机提示
 */
public class ModifyPhoneTipsActivity extends Activity {
	public final void initTitleBar() {
		final TextView title = findViewById(R.id.tv_title);
		title.setText(R.string.user_safe_center_modify_phone_hint);

		View back = findViewById(R.id.btn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public final void initSubmitButton() {
		TextView tvModifyPhone = findViewById(R.id.tv_modify_phone);
		// The number shown is the one DeviceInfoUtils stored for this device, not a value fetched
		// from the server.
		tvModifyPhone.setText(DeviceInfoUtils.getPhone(ModifyPhoneTipsActivity.this));
		View btnSubmit = findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳到修改手机界面
				Intent intent = new Intent();
				intent.setClass(ModifyPhoneTipsActivity.this, ModifyPhoneActivity.class);
				ModifyPhoneTipsActivity.this.startActivityForResult(intent, 34);
			}
		});

		findViewById(R.id.btn_modify_pwd).setOnClickListener(v -> {
			Intent intent = new Intent();
			intent.setClass(this, FindPswActivity.class);
			intent.putExtra("from", 1);
			this.startActivity(intent);
		});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK matters; on request 34 this screen closes too, so the user does not come
		// back to tips showing the old number.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 34:
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_phone_tips);
		// The title bar is set up before the buttons; both only look up views in the layout set
		// just above.
		initTitleBar();
		initSubmitButton();
	}
}
