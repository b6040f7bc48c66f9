/*
 * Asks the server for advertisement items by POST, sending userId, community and timestamp form
 * fields. It parses the JSON reply into a list of BigSurprise items and passes the list to the
 * Callback2 given at construction. If parsing throws an ErrorCodeException, the callback receives
 * null instead and an ErrorReporter is built from the exception's code and message.
 */
package com.dalretec.eltavex.sdk.core.request;

import android.content.Context;

import com.dalretec.eltavex.sdk.common.util.ErrorCodeException;
import com.dalretec.eltavex.sdk.common.util.ErrorReporter;
import com.dalretec.eltavex.sdk.common.util.MiaodLogger;
import com.dalretec.eltavex.sdk.core.model.BigSurprise;
import com.eltavex.sdk.core.bluetooth.MDActionListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AdvertisementTask extends BaseRequestTask {

	private final String tag = getClass().getSimpleName();
	
	private final String url = "http://203.0.113.10:18080/mdserver/service/advertisement"; 
	
	private Callback2 callback;

	public AdvertisementTask(Context context, MDActionListener mdActionListener, Callback2 taskUICallback) {
		super(context, mdActionListener);
		this.callback = taskUICallback;
	}
	
	public void onPostExecute(JSONObject jsonObject) {
		// Routes through BaseRequestTask.handleResult, which decides whether onResult runs for
		// this reply.
		this.handleResult(jsonObject);
	}
	
	public void handleResult(JSONObject result) {
		super.handleResult(result);
	}

	public boolean onResult(JSONObject result) {
		MiaodLogger.debug(tag, "Response : " + result); 
		try {
			List<BigSurprise> list = BigSurprise.parseList(result);
			if(this.callback != null) {
				this.callback.onData(list);
			} else {
				MiaodLogger.error(tag, "Null mtaskuicallback ");
			}
		} catch(ErrorCodeException e) {
			e.printStackTrace();
			if(this.callback != null) 
				this.callback.onData(null);
			new ErrorReporter(e.getErrorCode(), e.getMessage());
		}
		// Always false, whether parsing succeeded or failed; callers learn the outcome only
		// through the callback.
		return false;
	}

    @Override
    public List buildParams(Object[] strings) {
        // The params array must be a String[] at runtime; otherwise this cast throws
        // ClassCastException.
        return buildAdParams((String[]) strings);
    }

	/**
	 * Build a request param
	 */
	public List<NameValuePair> buildAdParams(String... params) {
		List<NameValuePair> listParams = new ArrayList<NameValuePair>();
		int count = 0;
		// Reads exactly three positional values in the order userId, community, timestamp. Fewer
		// than three throws ArrayIndexOutOfBoundsException, and any extra values are ignored.
		listParams.add(new BasicNameValuePair("userId", params[count++]));
		listParams.add(new BasicNameValuePair("community", params[count++]));
		listParams.add(new BasicNameValuePair("timestamp", params[count++]));
		
		return listParams;
	}

    @Override
    public int getMethod() {
        // 1 selects the POST branch in sendRequest, so these fields are sent in the request body.
        return 1;
    }



    @Override
    public String getUrl() {
        return url;
    }

    public interface Callback2<T> {

        public void onData(T data);
    }

}
