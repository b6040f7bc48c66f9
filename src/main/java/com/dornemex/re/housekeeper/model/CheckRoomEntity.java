/*
 * Holds one room within an inspection batch as an ORMLite row keyed by _id, with building, unit,
 * floor and status columns. The problem details, room model and possession order hang off it in
 * memory only. roomId is private and not persisted, and setRoomId also copies its value into the
 * persisted id column. The detail-list setter turns null into an empty list.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;

public class CheckRoomEntity extends BaseEntity
{
	private static final long serialVersionUID = -1092511655168633853L;
	
	/**
	 * This and the two objects below are in memory only and are never saved with the row.
	 */
	public ArrayList<CheckProblemDetailEntity> checkRoomDetail = new ArrayList<CheckProblemDetailEntity>();
	
	public CheckRoomModelEntity roomModelDetail = new CheckRoomModelEntity();
	
	public PossessionOrderEntity possessionOrder = new PossessionOrderEntity();
	
	@DatabaseField 
	public String id = "";
	
	@DatabaseField(id = true) 
	public String _id = "";
	
	@DatabaseField 
	public String checkBatchID = "";
	
	/**
	 * Not annotated, so it is not saved; after a reload, only id carries the value that setRoomId
	 * wrote.
	 */
	private String roomId = "";
	
	@DatabaseField 
	public String roomName = "";
	
	@DatabaseField 
	public String buildUnitID = "";
	
	@DatabaseField 
	public String buildUnit = "";

	@DatabaseField 
	public String status = "";
	
	@DatabaseField 
	public String floorId = "";
	
	@DatabaseField 
	public String floor = "";
	
	@DatabaseField
	public String ecId = "";
	
	@DatabaseField
    public
	String userId = "";
	
	@DatabaseField
    public
	String projectId = "";// 当前登录项目
	
	@DatabaseField
	public String checkBuildingId = "";
	
	@DatabaseField
	public String buildingId = "";
	
	@DatabaseField
	public String type = "";// 楼栋类型
	
	@DatabaseField
	public String isPos = "";

	public String getRoomId() {
		return roomId;
	}

	public void setBuildUnit(String buildUnit) {
		this.buildUnit = buildUnit;
	}

	public void setBuildUnitID(String buildUnitID) {
		this.buildUnitID = buildUnitID;
	}

	public void setCheckBatchID(String checkBatchID) {
		this.checkBatchID = checkBatchID;
	}

	/**
	 * Null becomes a new empty list; otherwise the caller's list is kept by reference.
	 */
	public void setCheckRoomDetail(
			ArrayList<CheckProblemDetailEntity> checkRoomDetail) {
		if (checkRoomDetail == null)
		this.checkRoomDetail = new ArrayList<CheckProblemDetailEntity>();
		else
		this.checkRoomDetail = checkRoomDetail;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Writes both fields. For example, setRoomId("r1") leaves roomId and id as "r1", and a later
	 * setId("x") changes only id. Calling setId first and setRoomId after loses the setId value.
	 */
	public void setRoomId(String roomId) {
		this.roomId = roomId;
		this.id = roomId;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
