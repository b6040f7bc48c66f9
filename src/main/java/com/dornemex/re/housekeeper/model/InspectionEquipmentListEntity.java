/*
 * Wraps a page of inspection equipment with a result object, a String total defaulting to "-1",
 * and rows of the nested InspectionEquipmentEntity. Each row is an ORMLite-mapped record keyed by
 * idAddPlanDate. Its String columns mostly default to empty strings, while pid, pointSvg,
 * isSafeEqu, signMethod, isSignRangeLimit and signRange default to null. A row also carries two
 * int batch fields, a flag and two lists of InspectionProjectEntity that ORMLite does not store.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;

/**
 * 巡检设备列表实体
 * 
 * @see InspectionEquipmentEntity
 */
public class InspectionEquipmentListEntity extends BaseEntity {

	private static final long serialVersionUID = 3557270711986134317L;

	public ResultEntity resultEntity = new ResultEntity();

	public String total = "-1";
	
	public ArrayList<InspectionEquipmentEntity> rows = new ArrayList<InspectionEquipmentEntity>();
	
	/**
	 * No null check: null replaces the initial empty list.
	 */
	public void setRows(ArrayList<InspectionEquipmentEntity> rows) {
		this.rows = rows;
	}

	public void setTotal(String total) {
		this.total = total;
	}


	/**
	 * 巡检设备实体
	 */
	public static class InspectionEquipmentEntity extends BaseEntity {

		private static final long serialVersionUID = 7629300044216715293L;

		/**
		 * 批次大小
		 */
		public int fromBatchSize;
		/**
		 * 批次号
		 */
		public int fromBatchIndex;

		@DatabaseField
		public String pid;

		public ArrayList<InspectionProjectEntity> inspectProjectList = new ArrayList<InspectionProjectEntity>();
		public ArrayList<InspectionProjectEntity> equProList = new ArrayList<InspectionProjectEntity>();

		@DatabaseField
		public String delayDate = "";
		@DatabaseField
		public String id = "";
		/**
		 * Primary key for ORMLite: rows with an equal idAddPlanDate map to a single row, while id
		 * may repeat across rows.
		 */
		@DatabaseField(id = true)
		public String idAddPlanDate = "";
		@DatabaseField
		public String name = "";
		@DatabaseField
		public String installAddress = "";
		// 定级
		@DatabaseField
		public String level = "";

		@DatabaseField
		public String planDate = "";

		@DatabaseField
		public String checkStatus = "";

		@DatabaseField
		public String status = "";
		@DatabaseField
		public String userId = "";
		@DatabaseField
		public String userName = "";
		@DatabaseField
		public String stu = "";
		@DatabaseField
		public String projectId = "";

		@DatabaseField
		public String number = "";

		@DatabaseField
		public String equTypeID = "";
		@DatabaseField
		public String equTypeName = "";

		@DatabaseField
		public String planEndDay = "";

		/**
		 * Kept only in memory and starts empty; nothing in this class derives it from name or any
		 * other field.
		 */
		public String firstCharAt = "";
	
		@DatabaseField
		public String planDelayDate = "";

		@DatabaseField
		public String equSubareaID = "";
		
		@DatabaseField
		public String pointSvg;
		
		/**
		 * Defaults to false and is not stored, so a reloaded row reports false until it is set
		 * again.
		 */
		public boolean checkParamRequired;
		
		/**安全隐患设备*/
		@DatabaseField
		public String isSafeEqu;
		
		/**签名方式*/
		@DatabaseField
		public String signMethod;
		
		/**是否区分时段计划*/
		@DatabaseField
		public String isSignRangeLimit;
		
		/**签名时段*/
		@DatabaseField
		public String signRange;
		
		

		public void setCheckStatus(String checkStatus) {
			this.checkStatus = checkStatus;
		}

		public void setDelayDate(String delayDate) {
			this.delayDate = delayDate;
		}

		/**
		 * equProList and inspectProjectList are separate lists: setting one does not touch the
		 * other, and neither setter rejects null.
		 */
		public void setEquProList(ArrayList<InspectionProjectEntity> equProList) {
			this.equProList = equProList;
		}

		public void setEquSubareaID(String equSubareaID) {
			this.equSubareaID = equSubareaID;
		}

		public void setEquTypeID(String equTypeID) {
			this.equTypeID = equTypeID;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setIdAddPlanDate(String idAddPlanDate) {
			this.idAddPlanDate = idAddPlanDate;
		}

		public void setInspectProjectList(ArrayList<InspectionProjectEntity> inspectProjectList) {
			this.inspectProjectList = inspectProjectList;
		}

		public void setInstallAddress(String installAddress) {
			this.installAddress = installAddress;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public void setPlanDate(String planDate) {
			this.planDate = planDate;
		}

		public void setProjectId(String projectId) {
			this.projectId = projectId;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setStu(String stu) {
			this.stu = stu;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

	}
}
