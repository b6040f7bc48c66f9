/*
 * An eagerly created singleton with org.json helpers that parse the whole string as a JSON object
 * on every call.
 */
package com.talvelio.api.lling.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
	
	private static JsonHelper instance = new JsonHelper();
	
	public static JsonHelper getInstance(){
		return instance;
	}
	
	private JsonHelper(){}

        /**
	 * 解析json对象中的key对应的值
	 */
	public String getJsonString(String json,String key) throws JSONException{
		// Throws JSONException if the text is not an object or the key is absent.
		return new JSONObject(json).getString(key);
	}
	
	/**
	 * Returns 0 both when the key holds 0 and when parsing or lookup fails, so callers cannot tell
	 * these cases apart.
	 */
	public long getJsonLong(String json,String key){
		long value = 0;
		JSONObject result;
		try {
			result = new JSONObject(json);
			value = result.getLong(key);
		} catch (JSONException e) {
                        Logger.error(e.getMessage());
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 判断当前字符串是不是合法的json字符串
	 */
	public static boolean isJson(String json){
		// Only a JSON object passes; a valid array such as [1] returns false, because it is parsed
		// as a JSONObject.
		try{
			new JSONObject(json);
		}catch (Exception e) {
			return false;
		}
		return true;
	}
}
