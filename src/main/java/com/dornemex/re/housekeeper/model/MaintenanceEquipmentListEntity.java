/*
 * Holds a list of maintenance equipment records with a result and a total, filled through setters
 * rather than a JSON parse method. Each MaintenanceEquipmentEntity is also an ORMLite row: fields
 * marked @DatabaseField map to columns, with equIdAddPlanDate as the id column. The lists, the
 * counters and a few strings exist only in memory. setEquipmentID keeps equipmentID and equId in
 * step, so the persisted equId follows whichever of the two setters ran last.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 获取保养设备列表请求 MaintenanceEquipmentEntity的Model
 *
 * 
 */
public class MaintenanceEquipmentListEntity extends BaseEntity {

	private static final long				serialVersionUID		= -1935565795079384323L;

	/**
	 * 结果
	 */
	public ResultEntity resultEntity = new ResultEntity();
	/**
	 * rows starts as an empty list and total as "-1" until the setters run. setRows stores the
	 * given reference, including null.
	 */
	public ArrayList<MaintenanceEquipmentEntity> rows = new ArrayList<>();
	/**
	 * 总数
	 */
	public String total = "-1";

	public void setRows(ArrayList<MaintenanceEquipmentEntity> rows) {
		this.rows = rows;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public static class MaintenanceEquipmentEntity extends BaseEntity{
		private static final long serialVersionUID = 6885921849859640788L;


		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setEquId(String equId) {
			this.equId = equId;
		}

		/**
		 * Stored as given, and nothing here builds it from equId and planDate. Because it is the
		 * id column, the caller must supply the combined key before the row is saved.
		 */
		public void setEquIdAddPlanDate(String equIdAddPlanDate) {
			this.equIdAddPlanDate = equIdAddPlanDate;
		}

		public void setEquName(String equName) {
			this.equName = equName;
		}

		public void setEquNumber(String equNumber) {
			this.equNumber = equNumber;
		}

		public void setEquSubareaID(String equSubareaID) {
			this.equSubareaID = equSubareaID;
		}

		public void setEquTypeID(String equTypeID) {
			this.equTypeID = equTypeID;
		}

		/**
		 * Example: setEquipmentID("E1") then setEquId("E2") leaves equipmentID "E1" and equId
		 * "E2"; in the opposite order both end as "E1".
		 */
		public void setEquipmentID(String equipmentID) {
			this.equipmentID = equipmentID;
			this.equId = equipmentID;
		}

		public void setEqupartList(ArrayList<MaintenanceProjectEntity> equpartList) {
			this.equpartList = equpartList;
		}

		public void setInstallAddress(String installAddress) {
			this.installAddress = installAddress;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public void setMainList(ArrayList<MaintenanceProjectEntity> mainList) {
			this.mainList = mainList;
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

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		/**
		 * Neither list is a database column, so a row reloaded through ORMLite gets empty lists
		 * from these initializers, not the saved parts or items.
		 */
		public ArrayList<MaintenanceProjectEntity> equpartList = new ArrayList<>();
		public ArrayList<MaintenanceProjectEntity> mainList = new ArrayList<>();      //保养大项列表
		@DatabaseField
		public String equId = "";             //设备ID
		@DatabaseField(id = true)
		public String equIdAddPlanDate = "";           //设备ID+保养日期的主键
		@DatabaseField
		public String equName = "";           //设备名称
		@DatabaseField
		public String level = "";             //设备级别
		@DatabaseField
		public String planDate = "";          //保养日期
		@DatabaseField
		public String installAddress = "";    //安装地址
		@DatabaseField
		public String status = "";            //状态
		@DatabaseField
		public String createTime = "";        //创建时间
		@DatabaseField
		public String userId = "";            //执行人编号
		@DatabaseField
		public String userName = "";          //执行人名字
		@DatabaseField
		public String projectId = "";         //项目编号
		@DatabaseField
		public String equTypeID = "";         //设备类型ID
		@DatabaseField
		public String equTypeName = "";       //设备类型名字
		@DatabaseField
		public String planDelayDate = "";     //截至日期
		@DatabaseField
		public String equNumber = "";         //设备编号
		public String firstCharAt = "";
		//设置时同时写入equId
		public String equipmentID = "";
		@DatabaseField
		public String equSubareaID = "";

		/**
		 * Lists the two collections, the string fields, and fromBatchIndex and fromBatchSize. The
		 * other counters, taskList, and the sign-in, pid, pointSvg and cycle fields are left out
		 * of the text.
		 */
		@Override
		public String toString() {
			return "MaintenanceEquipmentEntity{" +
					"equpartList=" + equpartList +
					", mainList=" + mainList +
					", equId='" + equId + '\'' +
					", equIdAddPlanDate='" + equIdAddPlanDate + '\'' +
					", equName='" + equName + '\'' +
					", level='" + level + '\'' +
					", planDate='" + planDate + '\'' +
					", installAddress='" + installAddress + '\'' +
					", status='" + status + '\'' +
					", createTime='" + createTime + '\'' +
					", userId='" + userId + '\'' +
					", userName='" + userName + '\'' +
					", projectId='" + projectId + '\'' +
					", equTypeID='" + equTypeID + '\'' +
					", equTypeName='" + equTypeName + '\'' +
					", planDelayDate='" + planDelayDate + '\'' +
					", equNumber='" + equNumber + '\'' +
					", firstCharAt='" + firstCharAt + '\'' +
					", fromBatchIndex=" + fromBatchIndex +
					", fromBatchSize=" + fromBatchSize +
					", equipmentID='" + equipmentID + '\'' +
					", equSubareaID='" + equSubareaID + '\'' +
					'}';
		}

		/**
		 * 该设备的保养统计信息
		 */
		public int submitCount; //已提交数量
		public int allTaskCount; //总得任务数量
		public int fromBatchIndex; //当前扫描到的第几台设备，用于统计
		public int fromBatchSize;
		public int overdueTaskCount; //该设备过期任务数量
		@DatabaseField //任务是否限制签到范围
		public String isSignRangeLimit;
		@DatabaseField //签到范围
		public String signRange;
		public List<MaintenanceProjectEntity> taskList; //该设备的任务列表数据
		@DatabaseField //签到方式
		public String signMethod;
		@DatabaseField
		public String pid;
		@DatabaseField
		public String pointSvg;
		@DatabaseField
		public String cycle = "";
	}


}
