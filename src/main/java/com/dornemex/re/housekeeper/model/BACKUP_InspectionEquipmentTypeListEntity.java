/*
 * Turns a JSON response into a list of inspection equipment types and a list of hitch types. parse
 * reads the status fields through BaseEntity.ResultEntity. Only when a "data" object exists does
 * parseData fill both lists, from its "rows" and "equHitchTypeList" arrays, copying the single
 * data-level insIsPhoto value into every type entry. parseData then inserts two fixed entries,
 * named from string resources through the Context, at the head of the type list. The nested entity
 * classes carry ORMLite column annotations, so the same objects can also be stored as table rows.
 */
package com.dornemex.re.housekeeper.model;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;
import com.dornemex.re.housekeeper.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BACKUP_InspectionEquipmentTypeListEntity extends BaseEntity {
	
	private static final long serialVersionUID = 124739354433357429L;
	/**
	 * Holds the top-level status fields and is set on every parse, whether or not "data" is
	 * present.
	 */
	public BaseEntity.ResultEntity 			resultEntity;
	/**
	 * Stays null when the response has no "data" object; once parseData runs it is never null and
	 * it starts with the two fixed entries.
	 */
	public ArrayList<InspectionEquipmentTypeEntity>			dataList		= null;
	public ArrayList<EquHitchTypeEntity> 	equHitchTypeList	= null;

	public BACKUP_InspectionEquipmentTypeListEntity() {
	}

	/**
	 * Throws JSONException if "data" exists but is not an object, or if any row or hitch-type
	 * element is not an object.
	 */
	public static BACKUP_InspectionEquipmentTypeListEntity parse(JSONObject jsonObject, Context context) throws JSONException {

		BACKUP_InspectionEquipmentTypeListEntity result = new BACKUP_InspectionEquipmentTypeListEntity();
		result.resultEntity = BaseEntity.ResultEntity.parse(jsonObject);
		
		if (jsonObject.has("data"))
			parseData(result, jsonObject.getJSONObject("data"), context);

		return result;
	}

	private static void parseData(BACKUP_InspectionEquipmentTypeListEntity self, JSONObject jsonObject, Context context) throws JSONException {
		
		// Read once from the data object and shared by every row, so all entries carry the same
		// value; it stays "" when the key is missing.
		String insIsPhoto="";
		if (jsonObject.has("insIsPhoto"))
			insIsPhoto = jsonObject.getString("insIsPhoto");
		
		if (jsonObject.has("rows")) {
			JSONArray dataJsonArray = jsonObject.getJSONArray("rows");
			self.dataList = new ArrayList<InspectionEquipmentTypeEntity>();
			InspectionEquipmentTypeEntity temDataEntity;
			for (int i = 0; i < dataJsonArray.length(); i++) {
				temDataEntity = InspectionEquipmentTypeEntity.parse(dataJsonArray.getJSONObject(i), insIsPhoto);
				self.dataList.add(temDataEntity);
			}
		}
		// A data object without "rows" still gets an empty list here, so the fixed entries
		// inserted below never hit a null list.
		if( self.dataList==null )
			self.dataList = new ArrayList<InspectionEquipmentTypeEntity>();

		if (jsonObject.has("equHitchTypeList")) {

			JSONArray dataJsonArray = jsonObject.getJSONArray("equHitchTypeList");
			self.equHitchTypeList = new ArrayList<EquHitchTypeEntity>();
			EquHitchTypeEntity temEquHitchTypeEntity;

			for (int i = 0; i < dataJsonArray.length(); i++) {
				temEquHitchTypeEntity = EquHitchTypeEntity.parse(dataJsonArray.getJSONObject(i));
				self.equHitchTypeList.add(temEquHitchTypeEntity);
			}
		}
		
		// A missing "equHitchTypeList" leaves an empty list rather than null.
		if( self.equHitchTypeList==null )
			self.equHitchTypeList = new ArrayList<EquHitchTypeEntity>();
		
		// Two fixed entries are placed at the head of the list
		InspectionEquipmentTypeEntity infoEntity = new InspectionEquipmentTypeEntity();
		// A fixed string takes the place of a server equTypeID; with 3 server rows the list ends
		// with 5 entries, and the server rows move to indices 2 to 4.
		infoEntity.equTypeID = "InspectionEquGroupListEntity";
		// context must be non-null whenever "data" is present, because the display name is
		// resolved through it.
		infoEntity.name = context.getString(R.string.equ_group_info_hint);
		infoEntity.insIsPhoto = insIsPhoto;
		self.dataList.add(0,infoEntity);
		
		InspectionEquipmentTypeEntity infoEntity2 = new InspectionEquipmentTypeEntity();
		infoEntity2.equTypeID = "DelayInspectionEquipmentListEntity";
		infoEntity2.name = context.getString(R.string.equ_delay_inspection_info_hint);
		infoEntity2.insIsPhoto = insIsPhoto;
		// Index 1 relies on infoEntity already being at index 0, so these two insertions must stay
		// in this order.
		self.dataList.add(1,infoEntity2);
	}
	
	public static class InspectionEquipmentTypeEntity extends BaseEntity {
		
		private static final long serialVersionUID = 1805714051796485666L;
		@DatabaseField(id = true)
		public String equTypeID 	= "";
		@DatabaseField
		public String name 			= "";
		@DatabaseField
		public String alreadyNum 	= "";
		@DatabaseField
		public String todayWaitNum 	= "";
		@DatabaseField
		public String historyWaitNum= "";
		@DatabaseField
		public String longName 		= "";
		@DatabaseField
		public String ecId 			= "";
		@DatabaseField
		public String userId 		= "";
		@DatabaseField
		public String userName 		= "";
		@DatabaseField
		public String projectId 	= "";
		@DatabaseField
		public String bookZipState 	= "";
		@DatabaseField
		public String processInfo 	= "";
		@DatabaseField
		public String insIsPhoto 	= "";
		

		public InspectionEquipmentTypeEntity() {

		}

		/**
		 * Copies only the six keys checked below; every other column keeps its "" default, and
		 * insIsPhoto comes from the caller rather than from the row.
		 */
		public static InspectionEquipmentTypeEntity parse(JSONObject jsonObject, String insIsPhoto) throws JSONException {

			InspectionEquipmentTypeEntity entity = new InspectionEquipmentTypeEntity();

			if (jsonObject.has("equTypeID"))
				entity.equTypeID = jsonObject.getString("equTypeID");
			
			if (jsonObject.has("name"))
				entity.name = jsonObject.getString("name");

			if (jsonObject.has("longName"))
				entity.longName = jsonObject.getString("longName");

			if (jsonObject.has("alreadyNum"))
				entity.alreadyNum = jsonObject.getString("alreadyNum");
			
			if (jsonObject.has("todayWaitNum"))
				entity.todayWaitNum = jsonObject.getString("todayWaitNum");
			
			if (jsonObject.has("historyWaitNum"))
				entity.historyWaitNum = jsonObject.getString("historyWaitNum");
			
			entity.insIsPhoto = insIsPhoto;
			
			return entity;
		}
	}

	public static class EquHitchTypeEntity extends BaseEntity {

		private static final long serialVersionUID = 4253684946794303218L;
		@DatabaseField(id = true)
		public String		id 			= "";
		@DatabaseField
		public String name = "";
		@DatabaseField
		public String ecId = "";
		@DatabaseField
		public String userId = "";
		@DatabaseField
		public String userName = "";
		@DatabaseField
		public String projectId = "";

		/**
		 * Has no column annotation, so it is never stored; each parsed entry starts unselected.
		 */
		public boolean		bSelected	= false;

		public EquHitchTypeEntity() {

		}

		/**
		 * Reads only "id" and "name"; the remaining columns stay "".
		 */
		public static EquHitchTypeEntity parse(JSONObject jsonObject) throws JSONException {

			EquHitchTypeEntity entity = new EquHitchTypeEntity();

			if (jsonObject.has("id"))
				entity.id = jsonObject.getString("id");

			if (jsonObject.has("name"))
				entity.name = jsonObject.getString("name");

			return entity;
		}
	}

	

}
