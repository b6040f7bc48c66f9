/*
 * Base for HTTP requests run as AsyncTasks. Subclasses supply form parameters, a method code and a
 * URL. doInBackground builds and URL-encodes the parameters, sends them through HttpRequester and
 * parses the reply as a JSONObject. onPostExecute then passes that object to handleResult, which
 * calls the subclass's onResult. Failures in encoding, networking or JSON parsing all become a
 * null result rather than an exception.
 */
package com.dalretec.eltavex.sdk.core.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalretec.eltavex.sdk.common.http.HttpRequester;
import com.dalretec.eltavex.sdk.common.http.HttpResult;
import com.dalretec.eltavex.sdk.common.util.CommonUtils;
import com.dalretec.eltavex.sdk.common.util.MiaodLogger;
import com.eltavex.sdk.core.bluetooth.MDActionListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequestTask<Params, Progress>
		extends AsyncTask<Params, Progress, JSONObject> {
	protected Context context;

	protected MDActionListener listener;

	public BaseRequestTask(Context context, MDActionListener mdActionListener) {
		this.context = context;
		this.listener = mdActionListener;
	}

    public abstract List<NameValuePair> buildParams(Params... strings);

    public abstract int getMethod();

    public abstract String getUrl();

	@Override
	public JSONObject doInBackground(Params... params) {
		return fetchJson(params);
	}

	@Override
	public void onPostExecute(JSONObject jsonObject) {
		handleResult(jsonObject);
	}

	/**
	 * Handle the response
	 */
	public void handleResult(JSONObject jsonObject) {
        // Calls AsyncTask's own onPostExecute rather than the overridden one, so control does not
        // loop back into handleResult.
        super.onPostExecute(jsonObject);
        // A null reply is dropped only when a listener is set. With no listener, onResult still
        // runs and must cope with null, which is why the subclasses check for it.
        if (listener != null && jsonObject == null) {
            return;
        }

        onResult(jsonObject);
	}

	/**
	 * Fetch json from network
	 */
	public JSONObject fetchJson(Params... params) {
		JSONObject jsonObject;
		try {
			String response = sendRequest(params);
			// An empty or null response gives null without any parsing. Text that is not a JSON
			// object is printed and also gives null.
			if (!TextUtils.isEmpty(response)) {
				jsonObject = new JSONObject(response);
				return jsonObject;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<NameValuePair> createParams() {
		return new ArrayList<NameValuePair>();
	}

    public boolean onResult(JSONObject result) {
        return false;
    }
	@SafeVarargs
	public final String sendRequest(Params... params) {
		String content = "";
		try {
			// If encoding fails, content stays empty and the request still goes out with no
			// parameters.
			content = encodeParams(buildParams(params));
		} catch (IOException e) {
			e.printStackTrace();
		}
		MiaodLogger.info("BaseRequestTask", "Content: " + content);
		String url = getUrl();
		HttpRequester requester = new HttpRequester();
		HttpResult result = null;
		try {
			// Method 0 is GET: the encoded parameters are appended as a query string, for example
			// url?a=1&b=2. Method 1 is POST and sends them as the body. Any other value sends
			// nothing, leaves result null and returns null.
			if (getMethod() == 0) {
				url += "?" + content;
			}
			Map<String, String> headMap = new HashMap<String, String>();
			switch (getMethod()) {
			case 0:
				// Get
				MiaodLogger.info("BaseRequestTask", "Http Get begin");
				headMap.put("Content-Type", "application/x-www-form-urlencoded");
				result = requester.get(url, headMap, null);
				break;
			case 1:
				// POST
				MiaodLogger.info("BaseRequestTask", "Http Post begin");

				result = requester.post(url, headMap, content);
				break;
			}

			if (result != null) {
				String resultContent = result.getContent();
				MiaodLogger.info("BaseRequestTask", resultContent);
				return resultContent;
			} else {
				MiaodLogger.info("BaseRequestTask", "Network error!");
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Task excutor - ThreadPool
	 */
	@SafeVarargs
	public final void startTask(Params... params) {
		runOnPool(params);
	}

	/**
	 * Task excutor - Executor ThreadPool
	 */
	@SafeVarargs
	@TargetApi(11)
	private final void runOnPool(Params... params) {
		// THREAD_POOL_EXECUTOR lets several request tasks run in parallel instead of queuing on
		// the serial executor that plain execute uses.
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}

	/**
	 * Encode all params for network transmit
	 */
	private String encodeParams(List<NameValuePair> params)
			throws UnsupportedEncodingException {
		StringBuilder paramString = new StringBuilder();
		boolean first = true;
		// A pair with a null value is skipped, but a separator is still added before the next
		// pair. For example, values (1, null, 3) give "a=1&&c=3", and a null first value gives a
		// leading '&'.
		for (NameValuePair param : params) {
			if (first)
				first = false;
			else
				paramString.append("&");

			if (param.getValue() != null) {
				// Name and value are both URL-encoded as UTF-8, so a space becomes '+' and '&'
				// becomes %26.
				paramString.append(URLEncoder.encode(param.getName(), "UTF-8"));
				paramString.append("=");
				String value = param.getValue();
				if (param.getValue() != null)
					value = param.getValue();
				paramString.append(URLEncoder.encode(value, "UTF-8"));
				MiaodLogger.debug("BaseRequestTask", "Name: " + param.getName()
						+ " Value: " + value);

			}

		}
		return paramString.toString();
	}

	public int getCode(JSONObject jsonObject) {
		return CommonUtils.getInt(jsonObject, "code");
	}

	public final boolean isSuccess(JSONObject jsonObj){
		// Success means a non-null reply whose "code" field, read through CommonUtils.getInt,
		// equals 0.
		return jsonObj != null && getCode(jsonObj) == 0;
	}

}
