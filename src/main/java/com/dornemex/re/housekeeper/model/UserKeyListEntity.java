/*
 * Parses a user key list response: ResultEntity.parse takes the status, then each element of the
 * "data" array becomes a UserKeyEntity in array order. JSON keys map to differently named fields
 * (phone to userId, description to community, title to keyName, key to keyId). Any key that is
 * absent leaves that field at "".
 */
package com.dornemex.re.housekeeper.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户钥匙列表
 */
public class UserKeyListEntity extends BaseEntity {

	private static final long serialVersionUID = -1364363354391218807L;
	
	public ResultEntity resultEntity;
	/**
	 * Null until parseData runs.
	 */
	public ArrayList<UserKeyEntity> dataList = null;
	
	public static class UserKeyEntity extends BaseEntity {
		private static final long serialVersionUID = 411724088674413416L;
		
		public String userId = "";		//手机号
		public String community = "";	//所属项目
		public String id = "";			//单据Id
		public String keyName = "";		//钥匙名称
		public String keyId = "";		//钥匙Id
		public String bluetoothNum = "";	//蓝牙MAC地址
		public String bluetoothPIN = "";	//蓝牙开锁密码
		public String type = "";		//钥匙类型
		
		public static UserKeyEntity parse(JSONObject jsonObj) throws JSONException {
			UserKeyEntity entity = new UserKeyEntity();
			
			if (jsonObj.has("phone")) {
				entity.userId = jsonObj.getString("phone");
			}
			
			if (jsonObj.has("description")) {
				entity.community = jsonObj.getString("description");
			}
			
			if (jsonObj.has("id")) {
				entity.id = jsonObj.getString("id");
			}
			
			if (jsonObj.has("title")) {
				entity.keyName = jsonObj.getString("title");
			}
			
			if (jsonObj.has("key")) {
				entity.keyId = jsonObj.getString("key");
			}

			if (jsonObj.has("type")) {
				entity.type = jsonObj.getString("type");
			}
			
			if (jsonObj.has("bluetoothNum")) {
				entity.bluetoothNum = jsonObj.getString("bluetoothNum");
			}

			// The key is spelled "blueToothPIN" with a capital T, unlike "bluetoothNum"; lookup is
			// case-sensitive, so a differently cased key is ignored.
			if (jsonObj.has("blueToothPIN")) {
				entity.bluetoothPIN = jsonObj.getString("blueToothPIN");
			}
			return entity;
		}
	}
	
	/**
	 * Unlike the optional-data parsers, this one needs "data": a missing key or a non-array value
	 * makes getJSONArray throw.
	 */
	public static UserKeyListEntity parse(JSONObject jsonObj) throws JSONException {
		UserKeyListEntity entity = new UserKeyListEntity();
		entity.resultEntity = ResultEntity.parse(jsonObj);
		
		parseData(entity, jsonObj);
		return entity;
	}

	private static void parseData(UserKeyListEntity entity, JSONObject jsonObj) throws JSONException {
		JSONArray dataArray = jsonObj.getJSONArray("data");
		entity.dataList = new ArrayList<UserKeyEntity>();
		// An element that is not an object throws and aborts the whole parse, so no partial list
		// is returned.
		for (int i=0; i<dataArray.length(); i++) {
			UserKeyEntity keyEntity = UserKeyEntity.parse(dataArray.getJSONObject(i));
			entity.dataList.add(keyEntity);
		}
		
		if (entity.dataList == null) {
			entity.dataList = new ArrayList<UserKeyEntity>();
		}
	}
}
