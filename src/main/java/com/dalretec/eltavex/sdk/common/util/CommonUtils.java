/*
 * Null-tolerant helpers for reading values from org.json objects, checking strings for emptiness,
 * showing a debug-only toast, querying the device and network, sleeping and converting bytes to
 * lower-case hex. The JSON readers never throw: a missing key or wrong type yields a default, an
 * empty container, or null for array elements. Callers must therefore tell failures apart from
 * real values by those defaults.
 */
package com.dalretec.eltavex.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
	/**
	 * 调试信息输出，当前为空实现
	 * @param tag
	 * @param msg
	 */
	public static void debugLog(final String tag, final String msg) {
	}

	/**
	 * A missing key or a non-numeric value gives 0, which looks the same as a stored zero.
	 */
	public static int getInt(JSONObject jsonObject, String key){
		return optInt(jsonObject,key,0);
	}

	/**
	 * Returns a new empty object, never null, for a null input, a missing key or a value that is
	 * not an object.
	 */
	public static JSONObject getJsonObject(JSONObject jsonObject, String key){
		try {
			if(jsonObject!=null&&jsonObject.has(key)){
				return jsonObject.getJSONObject(key);
			}
		}catch (Exception e){
			return new JSONObject();
		}
		return new JSONObject();
	}

	public static JSONArray getJsonArray(JSONObject jsonObject, String key){
		try {
			if(jsonObject!=null&&jsonObject.has(key)){
				return jsonObject.getJSONArray(key);
			}
		}catch (Exception e){
			// jsonObject cannot be null here, since the exception can only come from inside the
			// null check; debugLog does nothing.
			CommonUtils.debugLog("test",jsonObject.toString());
			return new JSONArray();
		}
		return new JSONArray();
	}

	public static JSONObject getJsonObjectAt(JSONArray jsonArray, int index){
		try{
			// An index out of range or an element that is not an object gives null, unlike the
			// empty default of getJsonObject.
			if(jsonArray!=null&&index>=0&&index<jsonArray.length()){
					return jsonArray.getJSONObject(index);
			}
		}catch (JSONException e){

		}
		return null;
	}

	public static boolean isNotEmpty(String str){
		return !isEmpty(str);
	}

	public static String optString(JSONObject jsonObject, String key){
		return optString(jsonObject,key,"");
	}

	/**
	 * Returns the trimmed value, and a stored literal null becomes an empty string rather than
	 * defValue; so {"a":" 5 "} gives 5. defValue applies only when the object is null, the key is
	 * absent or reading fails.
	 */
	public static String optString(JSONObject jsonObject, String key, String defValue){
		try {
			if(jsonObject!=null&&jsonObject.has(key)){
				String value = jsonObject.getString(key).trim();
				return value.equals("null")?"":value;
			}
		}catch (Exception e){

		}
		return defValue;
	}

	/**
	 * getInt accepts numbers and numeric strings; anything else falls back to def.
	 */
	public static int optInt(JSONObject jsonObject, String key,int def){
		try {
			if(jsonObject!=null&&jsonObject.has(key)){
				return jsonObject.getInt(key);
			}
		}catch (Exception e){

		}
		return def;
	}

	public static boolean isEmpty(String str){
		// Whitespace-only strings and the text null (after trimming, case-sensitive) count as
		// empty, so " null " is empty but NULL is not.
		return str == null||str.trim().length()==0||str.trim().equals("null");
	}

	/**
	 * 弹出消息
	 * @param context
	 * @param msg
	 */
	public static void showToast(final Context context, final CharSequence msg) {
		// Shown only while SdkConfig.debugEnabled is true, and never for null or empty text.
		if (SdkConfig.debugEnabled && msg != null && msg.length() > 0) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static final String getDeviceInfo() {
		// Comma-separated model, numeric API level and release string.
		return Build.MODEL + ',' + Build.VERSION.SDK_INT + ','
				+ Build.VERSION.RELEASE;
	}

	/**
	 * 检测手机网络是否畅通
	 *
	 * @param ctx
	 * @return true-有网络；false-没有网络
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		boolean state = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo(); // 获取网络连接信息

			// An active network that reports itself unavailable counts as no network; any
			// exception, such as a missing permission, also gives false.
			if (networkInfo == null || networkInfo.isAvailable() == false) {
				state = false;
			} else {
				state = true; // 网络畅通
			}
		} catch (Exception e) {
			e.printStackTrace();
			state = false;
		}
		return state;
	}
	
	/**
	 * 线程等待
	 */
	public static void sleep(long millis) {
		try {
			// Calls the static Thread.sleep through the current thread; an interrupt ends the wait
			// early and is only printed, and the thread's interrupted status stays cleared.
			Thread.currentThread().sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	
	
    /**
     * Lower-case, two digits per byte, with a leading zero for values below 16, so byte 10 gives
     * 0a. Null or empty input gives null, whereas the upper-case variants in AesEcbHex and
     * NativeCryptUtil return an empty string.
     */
    public static String bytesToHex(byte[] b)
    {
         StringBuilder sb = new StringBuilder("");   
         String tmp = "";
         if (b != null && b.length > 0) {
             for (int n = 0; n < b.length; n++) {
                   tmp = (Integer.toHexString((int) (b[n] & 0xFF)));
                   if (tmp.length() < 2){
                  		 sb.append("0");
                   }
                   sb.append(tmp);          
              }      
              return sb.toString();
          }else{
              return null;
          }  

    }
}
