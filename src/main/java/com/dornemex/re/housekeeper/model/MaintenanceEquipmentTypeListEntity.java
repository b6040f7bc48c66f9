/*
 * Turns an equipment-type response into a MaintenanceEquipmentTypeListEntity, or assembles one
 * through setters. parse reads the result through ResultEntity.parse and, when "data" is an
 * object, hands it to parseData. parseData reads the two photo flags first and stamps them onto
 * every MaintenanceEquipmentTypeEntity built from "data.rows", then builds the fault-type list
 * from "equHitchTypeList". Parsed rows go to dataList, while the rows field is filled only by
 * setRows, which copies this object's own photo flags into each row. For that reason setMaiIsPhoto
 * and setMaiIsPhotographOnly must run before setRows.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 获取保养设备分类请求 的Model
 * 
 */
public class MaintenanceEquipmentTypeListEntity extends BaseEntity{

	private static final long					serialVersionUID	= -2136602260690755478L;

	public ResultEntity resultEntity = new ResultEntity();
	//是否拍照
	public String maiIsPhoto = "";
	//是否仅拍照
	public String maiIsPhotographOnly = "";

	/**
	 * parse sets neither isAllowBranchMai nor the three flags declared after total, and those
	 * three start as null rather than "".
	 */
	public String isAllowBranchMai = "";
	public String total = "-1";

	public String isNoQrCodeMaiRole;
	public String isEqcCanScanForSignWithoutNFC;
	public String isScannerEquipmentChecking;

	/**
	 * Null until parse sees a "data" object. After parseData it is never null, and it is empty
	 * when "rows" is absent.
	 */
	public ArrayList<MaintenanceEquipmentTypeEntity> dataList = null;
	//常见故障
	public ArrayList<InspectionEquipmentTypeListEntity.EquHitchTypeEntity> equHitchTypeList = new ArrayList<>();
	public ArrayList<MaintenanceEquipmentTypeEntity> rows = new ArrayList<>();

	/**
	 * @Description:查找设备分类
	 * @param jsonObject
	 * @return
	 */
	public static MaintenanceEquipmentTypeListEntity parse(JSONObject jsonObject) throws JSONException {
		MaintenanceEquipmentTypeListEntity listEntity = new MaintenanceEquipmentTypeListEntity();
		listEntity.resultEntity = ResultEntity.parse(jsonObject);

		if (jsonObject.has("data")) {
			parseData(listEntity, jsonObject.getJSONObject("data"));
		}


		return listEntity;
	}

	/**
	 * @Description:解析data数据内容
	 * @param listEntity
	 * @param jsonObject
	 * @throws org.json.JSONException
	 */
	private static void parseData(MaintenanceEquipmentTypeListEntity listEntity, JSONObject jsonObject) throws JSONException {

		// These flags go only into each parsed row, not onto this object's maiIsPhoto and
		// maiIsPhotographOnly, which keep "" after parse. Absent keys give "" to every row.
		String maiIsPhoto = "";
		if(jsonObject.has("maiIsPhoto")){
			maiIsPhoto = jsonObject.getString("maiIsPhoto");
		}
		String maiIsPhotographOnly = "";
		if(jsonObject.has("maiIsPhotographOnly")){
			maiIsPhotographOnly = jsonObject.getString("maiIsPhotographOnly");
		}


		// Example: "maiIsPhoto":"1" with two rows gives two entities whose maiIsPhoto is "1",
		// whatever each row object itself contains.
		if (jsonObject.has("rows")) {
			JSONArray jsonArray = jsonObject.getJSONArray("rows");
			listEntity.dataList = new ArrayList<>();
			for (int i = 0; i < jsonArray.length(); i++) { // 遍历JSONArray列表
                MaintenanceEquipmentTypeListEntity.MaintenanceEquipmentTypeEntity typeEntity = MaintenanceEquipmentTypeListEntity.MaintenanceEquipmentTypeEntity
				        .parse(jsonArray.getJSONObject(i), maiIsPhoto, maiIsPhotographOnly);
				listEntity.dataList.add(typeEntity);
			}
		}

        if (listEntity.dataList == null) {
            listEntity.dataList = new ArrayList<>();
        }

        if (jsonObject.has("equHitchTypeList")) {
			JSONArray jsonArray = jsonObject.getJSONArray("equHitchTypeList");
			listEntity.equHitchTypeList = new ArrayList<>();
			for (int i = 0; i < jsonArray.length(); i++) { // 遍历JSONArray列表
				InspectionEquipmentTypeListEntity.EquHitchTypeEntity hitchTypeEntity = InspectionEquipmentTypeListEntity.EquHitchTypeEntity
						.parse(jsonArray.getJSONObject(i));
				listEntity.equHitchTypeList.add(hitchTypeEntity);
			}
		}

		if (listEntity.equHitchTypeList == null) {
			listEntity.equHitchTypeList = new ArrayList<>();
		}


    }


	public void setEquHitchTypeList(ArrayList<InspectionEquipmentTypeListEntity.EquHitchTypeEntity> equHitchTypeList) {
		this.equHitchTypeList = equHitchTypeList;
	}


	public void setMaiIsPhoto(String maiIsPhoto) {
		this.maiIsPhoto = maiIsPhoto;
	}

	public void setMaiIsPhotographOnly(String maiIsPhotographOnly) {
		this.maiIsPhotographOnly = maiIsPhotographOnly;
	}

	/**
	 * Example: setMaiIsPhoto("1") then setRows(list) marks each row "1". Calling setRows first
	 * gives the rows the flags held at that moment, "" by default, and a later setMaiIsPhoto does
	 * not update them. A null list skips the loop and is stored as null.
	 */
	public void setRows(ArrayList<MaintenanceEquipmentTypeEntity> rows) {
		if(rows!=null){
			for (MaintenanceEquipmentTypeEntity entity:rows) {
				entity.maiIsPhoto = this.maiIsPhoto;
				entity.maiIsPhotographOnly = this.maiIsPhotographOnly;
			}
		}
		this.rows = rows;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public static class MaintenanceEquipmentTypeEntity extends BaseEntity {
		private static final long serialVersionUID = -5170204179865724944L;

		/**
		 * Rows parsed without "equTypeID" all keep "" here, so they would share one id value if
		 * saved through ORMLite.
		 */
		@DatabaseField(id = true)
		public String equTypeID = "";           //设备类型ID    用来确定设备类型的主键ID
		@DatabaseField
		public String name = "";                //名字
		@DatabaseField
		public String longName = "";            //长名字
		@DatabaseField
		public String alreadyNum = "";          //已经保养的设备台数
		@DatabaseField
		public String todayWaitNum = "";        //当日待保养设备台数
		@DatabaseField
		public String historyWaitNum = "";      //历史待保养设备台数
		@DatabaseField
		public String ecId = "";
		@DatabaseField
		public String userId = "";
		@DatabaseField
		public String userName = "";
		@DatabaseField
		public String projectId = "";
		@DatabaseField
		public String bookZipState = "";
		@DatabaseField
		public String processInfo = "";//完成情况
		@DatabaseField
		public String maiIsPhoto = "";

		/**
		 * Not a database column, and parse leaves it empty. It is filled only through
		 * setEqupmentList.
		 */
		public ArrayList<MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity> equpmentList = new ArrayList<>();

		@DatabaseField
		public String typeID = "";
		@DatabaseField
		public String typeName = "";
		@DatabaseField
		public String maiIsPhotographOnly = "";



		/**
		 * @Description:解析设备类型data数据内容
		 * @param jsonObject
		 * @throws org.json.JSONException
		 */
		public static MaintenanceEquipmentTypeEntity parse(JSONObject jsonObject, String maiIsPhoto, String maiIsPhotographOnly) throws JSONException {
			// Reads only the six name and count keys. ecId through processInfo, typeID and
			// typeName stay "", and the photo flags always come from the arguments.
			MaintenanceEquipmentTypeEntity entity = new MaintenanceEquipmentTypeEntity();

			if (jsonObject.has("equTypeID")) {
				entity.equTypeID = jsonObject.getString("equTypeID");
			}

			if (jsonObject.has("name")) {
				entity.name = jsonObject.getString("name");
			}

			if (jsonObject.has("longName")) {
				entity.longName = jsonObject.getString("longName");
			}

			if (jsonObject.has("alreadyNum")) {
				entity.alreadyNum = jsonObject.getString("alreadyNum");
			}

			if (jsonObject.has("todayWaitNum")) {
				entity.todayWaitNum = jsonObject.getString("todayWaitNum");
			}

			if (jsonObject.has("historyWaitNum")) {
				entity.historyWaitNum = jsonObject.getString("historyWaitNum");
			}
            entity.maiIsPhoto = maiIsPhoto;
            entity.maiIsPhotographOnly = maiIsPhotographOnly;
			return entity;
		}

		public void setEqupmentList(ArrayList<MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity> equpmentList) {
			this.equpmentList = equpmentList;
		}

		public void setTypeID(String typeID) {
			this.typeID = typeID;
		}

		public void setTypeName(String typeName) {
			this.typeName = typeName;
		}
	}

}
