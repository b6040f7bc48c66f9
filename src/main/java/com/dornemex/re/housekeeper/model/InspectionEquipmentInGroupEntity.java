/*
 * Holds one InspectionEquipmentInGroupEntity record, with every field a String column that ORMLite
 * maps and that defaults to an empty string. Rows are keyed by idAddPlanDate, while id, equGroupId
 * and equGroupName are ordinary columns. The setters only assign, with no checks or conversion, so
 * a null argument is stored as null and replaces the empty-string default.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 巡检设备实体
 */
public class InspectionEquipmentInGroupEntity extends BaseEntity {

	private static final long serialVersionUID = 1961306797900155160L;

	/**
	 * An ordinary column, not the key, so the same id may appear in several rows as long as their
	 * idAddPlanDate values differ; uniqueness comes only from idAddPlanDate.
	 */
	@DatabaseField
	public String id = "";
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

	/**
	 * checkStatus, status and stu are three separate columns. Nothing in this class links them, so
	 * setting one leaves the other two unchanged.
	 */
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
	public String equGroupName = "";

	@DatabaseField
	public String equGroupId = "";
	
	@DatabaseField
	public String ecId = "";

	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
	}

	public void setEcId(String ecId) {
		this.ecId = ecId;
	}

	public void setEquGroupId(String equGroupId) {
		this.equGroupId = equGroupId;
	}

	public void setEquGroupName(String equGroupName) {
		this.equGroupName = equGroupName;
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
