/*
 * Runs the change-phone-number screen: the user picks a dialling code, types the new number,
 * requests a verification code behind an image captcha, then submits the number and code. Both
 * requests first fetch a public key through LoginUtils and encrypt the sensitive fields with
 * RSA-OAEP before calling the Retrofit service, and both run on an IO thread with results
 * delivered on the main thread. A successful change logs the user out: stored access token, push
 * token and phone are emptied, push is unregistered, other tasks are told to stop, and login opens
 * in a fresh task. The static checkImageCaptcha and runPhoneChange helpers forward to the instance
 * methods.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.login.view.LoginActivity;
import com.dornemex.re.housekeeper.utils.IddCodeHelper;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.RsaUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import app.bean.FinalMarker;

import app.login.LoginUtils;

import bus.EventBusHelper;

import org.json.JSONException;
import org.json.JSONObject;

import log.LogUtils;

import location.CoordinateStore;

import app.rx.RxTransformers;

/**
 * 修改手机号
 */
public class ModifyPhoneActivity extends Activity {
	public final void changePhone(final View v, String customerId,
							 final String phone, String code) {
		final ProgressBar progressBar = findViewById(R.id.pb_do_find_pwd);

		// The button stays unclickable while the request is in flight so a second tap cannot send
		// a duplicate change; both onSuccess and onFailure re-enable it and hide the progress bar.
		v.setClickable(false);
		progressBar.setVisibility(View.VISIBLE);

		// A new public key is fetched on every submit, and both the phone and the code are
		// encrypted with that same key before updatePhone is called.
		LoginUtils.fetchPublicKey()
				.flatMap(token -> {
					String phoneCipher = RsaUtils.encryptWithOaep(token, phone);
					String codeCipher = RsaUtils.encryptWithOaep(token, code);
					return RetrofitManager.getService().updatePhone(phoneCipher, codeCipher);
				})
				.compose(RxTransformers.ioMainObservableTransformer())
				.subscribe(new BaseObserver() {
					@Override
					public void onSuccess(Object result) {
						progressBar.setVisibility(View.GONE);
						v.setClickable(true);

						// need login again
						final Context context = KingdeeApp.getContext();
						// CLEAR_TASK together with NEW_TASK starts login as the only activity in a
						// new task, so back cannot return to the screens of the old session;
						// NEW_TASK is also needed because the intent is started from the
						// application context, not from this activity.
						Intent intent = new Intent();
						intent.setClass(context, LoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("fingerprintEnable", false);
						context.startActivity(intent);

						//还原
						DeviceInfoUtils.saveAccessToken(context, "");
						// The push token and phone number are emptied along with the access token,
						// so the new number is only stored again after a fresh login.
						DeviceInfoUtils.saveXgToken(context, "");
						DeviceInfoUtils.savePhone(context, "");
						// Both callbacks are empty, so an unregister failure is ignored and does
						// not stop the rest of the logout.
						XGPushManager.unregisterPush(context, new XGIOperateCallback() {
							@Override
							public void onSuccess(Object data, int flag) {
							}

							@Override
							public void onFail(Object data, int errCode, String msg) {
							}
						});

						// Clears a shared static flag so any cached location is treated as invalid
						// after logout.
						CoordinateStore.coordinateValid = false;
						// Broadcast to any receivers listening for this action so they can stop
						// their running work.
						context.sendBroadcast(new Intent("action_shutdown_task_all"));

						// Posts a FinalMarker on the shared event bus for subscribers that react
						// to the end of the session.
						EventBusHelper.getInstance().post(new FinalMarker());
					}

					@Override
					public void onFailure(int statusCode, String message) {
						// On failure the session is kept; only the UI is restored and the server's
						// message is shown.
						progressBar.setVisibility(View.GONE);
						v.setClickable(true);

						HttpCallback.showMsg(message);
					}
				});
	}

	public final void verifyImageCaptchaThenSend(final View v, String mobile) {

		// The captcha dialog hands back a JSON string; the code request only starts after the user
		// passes the captcha.
		LoginUtils.showCaptchaDialog(this, ticketJson -> {
			LoginUtils.fetchPublicKey()
					.flatMap(token -> {
						// Encrypt the phone number with the fetched token
						String encryptedPhone = RsaUtils.encryptWithOaep(token, mobile);

						// Parse ticketJson, extract ticket, encrypt the remaining ticket fields
						try {
							// The "ticket" field is taken out and sent as a plain argument, while
							// every other field is re-serialised and encrypted; for example
							// {"ticket":"abc","x":"y"} gives ticket "abc" and encrypts {"x":"y"}.
							JSONObject ticketFields = new JSONObject(ticketJson);
							String ticket = (String) ticketFields.remove("ticket");
							LogUtils.d("ticket:" + ticket);
							String remainingFields = ticketFields.toString();
							String encryptedExtra = RsaUtils.encryptWithOaep(token, remainingFields);

							// The result goes to SendCodeObserver, which starts the resend
							// countdown on the tapped button v.
							return RetrofitManager.getService().sendPhoneVcode(encryptedPhone, "3", encryptedExtra, "3", ticket);
						} catch (JSONException e) {
							LogUtils.e("图形验证码", e);
							return null;
						}
					})
					.compose(RxTransformers.ioMainObservableTransformer())
					.subscribe(new SendCodeObserver(ModifyPhoneActivity.this, v));
		});

	}

	/**
	 * Makes the shared title bar background transparent and shows a back button that closes this
	 * screen.
	 */
	public final void initTitleBar() {
		LinearLayout lyt = findViewById(R.id.lyt_title_bar_bg);
		lyt.setBackgroundColor(Color.TRANSPARENT);

		View back = findViewById(R.id.btn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored; request code 24 hands the returned data to
		// IddCodeHelper, which writes the chosen dialling code back into the dialling-code text
		// view.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 24:
				new IddCodeHelper().restoreIddCode(data,
						(TextView) findViewById(R.id.tv_idd_dialling_code));
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitleBar, bindClickListeners and the IddCodeHelper
		// setup look up their views.
		setContentView(R.layout.activity_modify_phone);

		initTitleBar();
		bindClickListeners();
		new IddCodeHelper().setupIddClickListener(this,
				(TextView) findViewById(R.id.tv_idd_dialling_code));
	}

	public final void bindClickListeners() {
		final EditText etMobile = findViewById(R.id.et_mobile);
		final EditText etRegisterCode = findViewById(R.id.et_register_code);

		//获取验证码
		View btnGetRegisterCode = findViewById(R.id.btn_get_regester_code);
		btnGetRegisterCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The number is the dialling-code prefix from IddCodeHelper followed by the
				// trimmed input, so spaces around the typed digits are dropped.
				String mobile = IddCodeHelper.getIddCode(ModifyPhoneActivity.this,
						(TextView) findViewById(R.id.tv_idd_dialling_code))
						+ etMobile.getText().toString().trim();
				// Empty text is rejected, and so is text ending in "-", so a prefix ending in "-"
				// with nothing typed after it fails here and a toast names the missing field.
				if (mobile.equals("") || mobile.endsWith("-")) {
					Toast.makeText(ModifyPhoneActivity.this,
							getString(R.string.can_not_null_header)
									+ getString(R.string.user_safe_center_modify_phone_new_hint),
							Toast.LENGTH_SHORT).show();
					return;
				}
				checkImageCaptcha(ModifyPhoneActivity.this, v, mobile);
			}
		});

		// 完成
		View btnOk = findViewById(R.id.btn_do_find_pwd);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String registerCode = etRegisterCode.getText().toString().trim();
				String mobile = IddCodeHelper.getIddCode(ModifyPhoneActivity.this,
						(TextView) findViewById(R.id.tv_idd_dialling_code))
						+ etMobile.getText().toString().trim();
				if (mobile.equals("") || mobile.endsWith("-")) {
					Toast.makeText(ModifyPhoneActivity.this,
							getString(R.string.can_not_null_header)
									+ getString(R.string.user_safe_center_modify_phone_new_hint),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Only the verification code is checked here; its format and correctness are left
				// to the server.
				if (registerCode.equals("")) {
					Toast.makeText(ModifyPhoneActivity.this,
							getString(R.string.can_not_null_header)
									+ getString(R.string.register_code),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Hides the soft keyboard before the request so the progress bar and later dialogs
				// are not hidden behind it.
				KeyboardUtils.hideKeyboard(v);
				runPhoneChange(ModifyPhoneActivity.this, v, DeviceInfoUtils.getCustomerId(ModifyPhoneActivity.this),
						mobile, registerCode);
			}
		});
	}


	/**
	 * Static entry point used by the click listener; it only forwards to the instance method.
	 */
	public static void checkImageCaptcha(ModifyPhoneActivity activity, View v, String mobile) {
		activity.verifyImageCaptchaThenSend(v, mobile);
	}

	/**
	 * Static entry point used by the submit listener; it forwards the customer id, full phone and
	 * code unchanged.
	 */
	public static void runPhoneChange(ModifyPhoneActivity activity, View v, String userId, String phone, String code) {
		activity.changePhone(v, userId, phone, code);
	}
}
