/*
 * Holds one equipment record for inspection as public String fields that ORMLite maps to columns,
 * plus two in-memory lists of inspection and maintenance records. Every persisted field starts as
 * an empty string rather than null. The setters simply assign, except the two list setters, which
 * ignore a null argument so neither list is replaced by null through them.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;

public class InspectEquipmentInfoEntity extends BaseEntity {


	private static final long serialVersionUID = -6040360844599808847L;
	
	/**
	 * ORMLite primary key column, so two entities with the same idAddPlanDate map to the same row;
	 * it has to be set before the entity is stored, and its default is the empty string.
	 */
	@DatabaseField(id = true)
	public String idAddPlanDate = "";
	@DatabaseField
	public String planDate = "";
	@DatabaseField
	public String insEmpName = "";
	@DatabaseField
	public String maiEmpName = "";
	@DatabaseField
	public String level = "";
	@DatabaseField
	public String equNumber = "";
	@DatabaseField
	public String installAddress = "";
	@DatabaseField
	public String equName = "";
	@DatabaseField
	public String specification = "";
	@DatabaseField
	public String equID = "";
	@DatabaseField
	public String equSubareaName = "";
	@DatabaseField
	public String equTypeID = "";
	@DatabaseField
	public String equProName = "";
	@DatabaseField
	public String equPartName = "";
	@DatabaseField
	public String userId = "";
	@DatabaseField
	public String projectID = "";
	@DatabaseField
	public String pID = "";
	@DatabaseField
	public String isLockStr = "";
	@DatabaseField
	public String typeStr = "";
	@DatabaseField
	public String maiUnit = "";
	@DatabaseField
	public String customer = "";
	@DatabaseField
	public String factoryTime = "";
	
	@DatabaseField
	public String purDate = "";
	@DatabaseField
	public String installDate = "";
	
	public ArrayList<InspectionRecordEntity> insList = new ArrayList<InspectionRecordEntity>();
	public ArrayList<MaintenanceRecordEntity> maiList = new ArrayList<MaintenanceRecordEntity>();

	public void setEquID(String equID) {
		this.equID = equID;
	}

	public void setEquName(String equName) {
		this.equName = equName;
	}

	public void setEquNumber(String equNumber) {
		this.equNumber = equNumber;
	}

	public void setEquPartName(String equPartName) {
		this.equPartName = equPartName;
	}

	public void setEquProName(String equProName) {
		this.equProName = equProName;
	}

	public void setEquSubareaName(String equSubareaName) {
		this.equSubareaName = equSubareaName;
	}

	public void setEquTypeID(String equTypeID) {
		this.equTypeID = equTypeID;
	}

	public void setIdAddPlanDate(String idAddPlanDate) {
		this.idAddPlanDate = idAddPlanDate;
	}

	public void setInsEmpName(String insEmpName) {
		this.insEmpName = insEmpName;
	}

	public void setInsList(ArrayList<InspectionRecordEntity> insList) {
		// A null argument is ignored and the previous list is kept, so insList stays non-null as
		// long as it is only replaced through this setter; an empty list does replace it.
		if(insList == null){
			return;
		}
		this.insList = insList;
	}

	public void setInstallAddress(String installAddress) {
		this.installAddress = installAddress;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setMaiEmpName(String maiEmpName) {
		this.maiEmpName = maiEmpName;
	}

	/**
	 * Same null guard as setInsList: null leaves maiList unchanged, while any non-null list, even
	 * an empty one, replaces it.
	 */
	public void setMaiList(ArrayList<MaintenanceRecordEntity> maiList) {
		if(maiList == null){
			return;
		}
		this.maiList = maiList;
	}

	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}

	public void setProjectID(String projectID) {
		this.projectID = projectID;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
