/*
 * Uploads one stored open-door log record by POST. The first parameter is the record text, sent
 * AES-encrypted as postdata together with an sdk_version field. The second parameter is the id of
 * the FileCache entry holding that record. When the server answers with code 0 and a context is
 * available, the cache entry is deleted, so a record is removed only after a successful upload.
 */
package com.dalretec.eltavex.sdk.core.request;

import android.content.Context;

import com.dalretec.eltavex.sdk.common.util.AesEncryptor;
import com.dalretec.eltavex.sdk.common.util.MiaodLogger;
import com.dalretec.eltavex.sdk.core.storage.FileCache;
import com.eltavex.sdk.core.bluetooth.MDActionListener;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RegOpenLogTask extends BaseRequestTask {
	private final String url = "http://wx.vendor.example/mdwxserver/pservice/regOpenLogService.aspx";

	private String recordId;

	private String tag = getClass().getSimpleName();

	public RegOpenLogTask(Context context, MDActionListener mdActionListener) {
        super(context, mdActionListener);
	}

    @Override
    public List buildParams(Object[] strings) {
        return buildLogParams((String[]) strings);
    }

    public boolean onResult(JSONObject result) {
		if (result == null) {
			return false;
		}
		MiaodLogger.info(tag, "Response: " + result.toString());
		if (isSuccess(result)) {
			if (context != null){
				// Keyed by the recordId captured in buildLogParams, which ran earlier in
				// doInBackground on this same task.
				FileCache cache = new FileCache(context, recordId);
				cache.delete();
				MiaodLogger.info(tag, "Record " + recordId + " deleted.");
				return true;
			}
		}
		// The base implementation returns false, so a failed or context-less reply keeps the
		// cached record.
		return super.onResult(result);
	};

	/**
	 * Build a request param
	 */
	public List<NameValuePair> buildLogParams(String... params) {
		List<NameValuePair> listParams = createParams();
		// Expects at least two values: params[0] is the log content and params[1] is the record
		// id.
		MiaodLogger.info(tag, params[0]);
		//加密Post请求
		try {
			// If encryption throws, postdata is left out and the request goes out carrying only
			// sdk_version.
			listParams.add(new BasicNameValuePair("postdata", AesEncryptor.encrypt(params[0])));
		} catch (Exception e) {
			MiaodLogger.error(tag, "Encrypt postdata failed: " + e.getMessage());
		}

        listParams.add(new BasicNameValuePair("sdk_version", "1.1.5.6.2017070201"));

		// Kept on the task so that onResult, which runs after the reply, knows which cache entry
		// to delete.
		recordId = params[1];
		return listParams;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getUrl() {
		return "http://develop.wx.sdkvendor.example/pservice/regOpenLogService.aspx";
	}

	@Override
	public void onPostExecute(JSONObject jsonObject) {
		handleResult(jsonObject);
	}

	@Override
	public void handleResult(JSONObject jsonObject) {
		super.handleResult(jsonObject);
	}

}
