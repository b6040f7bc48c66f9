/*
 * ORMLite row for one room's hand-over order within a check batch, carrying room, customer, meter
 * readings, staff and images. Every column is text and defaults to empty.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 交房单 of one room in a check batch, keyed in ORMLite by _id
 * (checkBatchID_buildingId_roomID__type). Travels as the "PossessionOrderEntity" extra.
 */
public class PossessionOrderEntity extends BaseEntity {

	@DatabaseField
	public String checkBatchID = "";
	@DatabaseField
	public String roomID = "";
	@DatabaseField
	public String projectName = "";
	@DatabaseField
	public String buildingName = "";
	@DatabaseField
	public String buildUnitName = "";
	@DatabaseField
	public String roomName = "";
	@DatabaseField
	public String customerID = "";
	@DatabaseField
	public String customerName = "";
	@DatabaseField
	public String customerPhone = "";
	/**
	 * Meter readings are stored as text, so an empty value and "0" remain distinct.
	 */
	@DatabaseField
	public String waterDegree = "";
	@DatabaseField
	public String electricDegree = "";
	@DatabaseField
	public String gasDegree = "";
	@DatabaseField
	public String employeeID = "";
	@DatabaseField
	public String employeeName = "";
	@DatabaseField
	public String orderDate = "";
	@DatabaseField
	public String description = "";
	/**
	 * The primary key is _id, not id, which stays an ordinary column. Two orders with the same
	 * batch, building, room and type build the same _id and so map to one row.
	 */
	@DatabaseField(id = true)
	public String _id = "";
	@DatabaseField
	public String projectId = "";
	@DatabaseField
	public String ecId = "";
	@DatabaseField
	public String userId = "";
	@DatabaseField
	public String checkBuildingId = "";
	@DatabaseField
	public String type = "";
	@DatabaseField
	public String id = "";
	@DatabaseField
	public String buildingId = "";
	@DatabaseField
	public String imgUrl = "";
	@DatabaseField
	public String imgPathList = "";
	@DatabaseField
	public String keyNumber = "";
	@DatabaseField
	public String waterNumber = "";
	@DatabaseField
	public String electricNumber = "";
	@DatabaseField
	public String gasNumber = "";
	@DatabaseField
	public String deliveryStatus = "";
}
