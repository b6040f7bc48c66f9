/*
 * Holds one building unit within an inspection batch as an ORMLite row keyed by _id. Identity,
 * project and status fields are stored as columns. The bUpdate flag and both floor lists stay in
 * memory only. The setters are plain assignments with no checks.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;

public class CheckUnitEntity extends BaseEntity {
	private static final long serialVersionUID = -2571380608988232192L;

	@DatabaseField
	public String checkBatchID = "";

	@DatabaseField
	public String buildUnitID = "";

	@DatabaseField(id = true)
	public String _id = "";

	@DatabaseField
	public String buildUnit = "";

	@DatabaseField
	public String checkBuildingId = "";

	@DatabaseField
	public String buildingId = "";

	@DatabaseField
	public String status = "";

	@DatabaseField
	public String ecId = "";

	@DatabaseField
	public String userId = "";

	@DatabaseField
	public String projectId = "";// 当前登录项目

	@DatabaseField
	public String type = "";// 楼栋类型

	/**
	 * Starts true on every new object and is not stored, so a reloaded object gets true again.
	 */
	public boolean bUpdate = true;

	@DatabaseField
	public String isPos = "";

	/**
	 * Both floor lists are in memory only and have no setters here, so they change only through
	 * direct field access.
	 */
	public ArrayList<CheckFloorEntity> rows = new ArrayList<>();

	public ArrayList<CheckFloorEntity> checkFloorList = new ArrayList<CheckFloorEntity>();

	public void setBuildUnit(String buildUnit) {
		this.buildUnit = buildUnit;
	}

	public void setBuildUnitID(String buildUnitID) {
		this.buildUnitID = buildUnitID;
	}

	public void setCheckBatchID(String checkBatchID) {
		this.checkBatchID = checkBatchID;
	}

}
