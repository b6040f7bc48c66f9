/*
 * Sends one string payload to the SDK service by POST, AES-encrypted into a postdata field
 * alongside an sdk_version field. onResult returns true only for a non-null reply with code 0
 * while a context is set, and false otherwise. No other action is taken on the reply.
 */
package com.dalretec.eltavex.sdk.core.request;

import android.content.Context;

import com.dalretec.eltavex.sdk.common.util.AesEncryptor;
import com.dalretec.eltavex.sdk.common.util.MiaodLogger;
import com.eltavex.sdk.core.bluetooth.MDActionListener;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SdkServiceTask extends BaseRequestTask {

	private String tag = getClass().getSimpleName();

	private final String url = "http://develop.wx.sdkvendor.example/pservice/sdkService.aspx";

	public SdkServiceTask(Context context, MDActionListener mdActionListener) {
		super(context, mdActionListener);

	}

	public void onPostExecute(JSONObject jsonObject) {
		this.handleResult(jsonObject);
	}

	public void handleResult(JSONObject result) {
		super.handleResult(result);
	}

	public boolean onResult(JSONObject result) {
		if (result == null) {
			return false;
		}
		MiaodLogger.debug(tag, "Response: " + result.toString());
		if (isSuccess(result) && context != null) {

			return true;
		} else {
			return super.onResult(result);
		}

	}

    @Override
    public List buildParams(Object[] strings) {
       // The params array must be a String[] at runtime, or the cast throws ClassCastException.
       return buildSdkParams((String[]) strings);
    }

	/**
	 * Build a request param
	 */
	public List<NameValuePair> buildSdkParams(String... params) {
		List<NameValuePair> listParams = createParams();
		// Only params[0] is used; an empty array throws ArrayIndexOutOfBoundsException here.
		MiaodLogger.debug(tag, params[0]);

        //加密Post请求
        try {
            // If encryption throws, the failure is logged and the request still goes out with
            // sdk_version alone.
            listParams.add(new BasicNameValuePair("postdata", AesEncryptor.encrypt(params[0])));
        } catch (Exception e) {
            MiaodLogger.error(tag, "Encrypt postdata failed: " + e.getMessage());
        }

        listParams.add(new BasicNameValuePair("sdk_version", "1.1.5.6.2017070201"));

		return listParams;
	}

	@Override
	public   int  getMethod() {
		// 1 makes sendRequest POST the encoded fields as the body.
		return 1;
	}

    @Override
    public String getUrl() {
        return url;
    }
}
