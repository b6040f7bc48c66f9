/*
 * Holds supplier relation rows together with build-unit and room lists and time and total strings.
 * All three lists start empty and non-null, and the setters replace them outright.
 */
package com.dornemex.re.housekeeper.model;

import java.util.ArrayList;

public class SupplierRelationListEntity extends BaseEntity {

	private static final long serialVersionUID = 2425524427010842248L;
	
	public ResultEntity resultEntity = new ResultEntity();
	
	public String time = "";
	public String total = "";
	public ArrayList<SupplierRelationEntity> rows = new ArrayList<SupplierRelationEntity>();
	public ArrayList<SupplierBuildUnitRelationEntity> buildUnit = new ArrayList<SupplierBuildUnitRelationEntity>();
	public ArrayList<SupplierRoomRelationEntity> room = new ArrayList<SupplierRoomRelationEntity>();
	
	/**
	 * Stores the passed list itself; passing null replaces the empty default with null.
	 */
	public void setBuildUnit(ArrayList<SupplierBuildUnitRelationEntity> buildUnit) {
		this.buildUnit = buildUnit;
	}
	
	public void setRoom(ArrayList<SupplierRoomRelationEntity> room) {
		this.room = room;
	}
	
	public void setRows(ArrayList<SupplierRelationEntity> rows) {
		this.rows = rows;
	}
}
