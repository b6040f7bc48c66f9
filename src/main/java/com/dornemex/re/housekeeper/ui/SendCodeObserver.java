/*
 * Its view must be a Button, because onSuccess casts it to one for VerifyCodeTimer; a failed
 * request shows only the server message, and the button is left as it was.
 */
package com.dornemex.re.housekeeper.ui;

import android.view.View;
import android.widget.Button;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.utils.VerifyCodeTimer;

/**
 * Handles the response of sending the verification code after captcha verification
 * and starts the resend countdown on the button.
 */
public class SendCodeObserver extends BaseObserver {

	public final ModifyPhoneActivity activity;
	public final View view;

	public SendCodeObserver(final ModifyPhoneActivity activity,
							final View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onSuccess(Object result) {
		HttpCallback.showMsg("发送成功");
		KeyboardUtils.hideKeyboard(view);
		// 60000 ms with a 1000 ms tick gives sixty one-second steps; the timer is also given the
		// activity and the get_register_code text.
		VerifyCodeTimer timer = new VerifyCodeTimer(60000L, 1000L, (Button) view, activity,
				HttpCallback.getString(R.string.get_register_code));
		timer.start();
	}

	@Override
	public void onFailure(int statusCode, String message) {
		HttpCallback.showMsg(message);
	}
}
