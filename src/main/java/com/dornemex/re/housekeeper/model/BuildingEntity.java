/*
 * Holds one building row, filled from a JSON object by parse and stored through ORMLite columns.
 * parse copies each listed key when it is present and otherwise keeps the field's default.
 */
package com.dornemex.re.housekeeper.model;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;

import org.json.JSONException;
import org.json.JSONObject;

public class BuildingEntity extends BaseEntity {

	private static final long serialVersionUID = 3081464473002097571L;
	
	@DatabaseField
	public String	ecId				= "";
	@DatabaseField
	public String	buildingId			= "";
	/**
	 * The primary key, taken as-is from the JSON, so several rows may share one buildingId as long
	 * as this value differs.
	 */
	@DatabaseField(id = true)
	public String	buildingIdAddMeterType	= "";
	@DatabaseField
	public String	buildingName		= "";
	@DatabaseField
	public String	userId				= "";
	@DatabaseField
	public String	userName			= "";
	@DatabaseField
	public String	projectId			= "";
	@DatabaseField
	public String	meterType			= "";
	/**
	 * A column that parse does not read, so it stays "" after parsing.
	 */
	@DatabaseField
	public String meterLocType = "";
	/**
	 * Defaults to "0" rather than "", so an object without this key reads as "0".
	 */
	@DatabaseField
	public String noMeterReadNum = "0";
	
	/**
	 * These three are not columns; status and publicAreaId start null, unlike the "" defaults
	 * elsewhere.
	 */
	public String	status;
	public String	publicAreaId;
	public String	roomName	= "";

	public BuildingEntity() {

	}

	public static BuildingEntity parse(JSONObject jsonObject, Context context)
			throws JSONException {

		BuildingEntity entity = new BuildingEntity();

		if (jsonObject.has("ecId"))
			entity.ecId = jsonObject.getString("ecId");

		if (jsonObject.has("buildingId"))
			entity.buildingId = jsonObject.getString("buildingId");

		if (jsonObject.has("buildingIdAddMeterType"))
			entity.buildingIdAddMeterType = jsonObject
					.getString("buildingIdAddMeterType");

		if (jsonObject.has("buildingName"))
			entity.buildingName = jsonObject.getString("buildingName");

		if (jsonObject.has("userId"))
			entity.userId = jsonObject.getString("userId");

		if (jsonObject.has("userName"))
			entity.userName = jsonObject.getString("userName");

		if (jsonObject.has("projectId"))
			entity.projectId = jsonObject.getString("projectId");

		if (jsonObject.has("meterType"))
			entity.meterType = jsonObject.getString("meterType");

		if (jsonObject.has("noMeterReadNum"))
			entity.noMeterReadNum = jsonObject.getString("noMeterReadNum");
		return entity;
	}
	
	
}
