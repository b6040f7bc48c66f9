/*
 * Reads a switch-project response: ResultEntity.parse takes the status, and the optional data
 * object supplies id and name.
 */
package com.dornemex.re.housekeeper.model;

import android.content.Context;

import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchProjectEntity extends BaseEntity {

	private static final long serialVersionUID = -9185414895503584033L;
	
	public ResultEntity resultEntity;
	
	public String id = "";
	public String name = "";
	public String latitude = "";
	public String longitude = "";
	
	/**
	 * Parsing has side effects: id and name are written to DeviceInfoUtils as they are read. latitude
	 * and longitude are never set here.
	 */
	public static SwitchProjectEntity parse(JSONObject jsonObj, Context context) throws JSONException {
		SwitchProjectEntity entity = new SwitchProjectEntity();
		entity.resultEntity = ResultEntity.parse(jsonObj);
		
		// Without a "data" key, id and name stay "" and nothing is saved. getJSONObject throws
		// JSONException if data is not an object.
		if (jsonObj.has("data")) {
			parseData(entity, jsonObj.getJSONObject("data"),context);
		}
		
		return entity;
	}

	private static void parseData(SwitchProjectEntity entity, JSONObject jsonObj,Context context) throws JSONException {
		// Each key is handled separately, so a payload with only "name" saves the name and leaves
		// the saved project id untouched by this call.
		if (jsonObj.has("id")) {
			entity.id = jsonObj.getString("id");
			DeviceInfoUtils.saveProjectId(context, entity.id);
		}
		
		if (jsonObj.has("name")) {
			entity.name = jsonObj.getString("name");
			DeviceInfoUtils.saveProjectName(context, entity.name);
		}
	}
}
