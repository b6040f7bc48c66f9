/*
 * Wraps a page of equipment info rows with a result object and a total count. total is a String
 * that stays "-1" until setTotal is called, and setRows accepts null.
 */
package com.dornemex.re.housekeeper.model;

import java.util.ArrayList;

public class InspectEquipmentInfoListEntity extends BaseEntity {

	private static final long serialVersionUID = -2100088161382115196L;
	
	public ResultEntity resultEntity = new ResultEntity();
	
	public String total = "-1";
	public ArrayList<InspectEquipmentInfoEntity> rows = new ArrayList<InspectEquipmentInfoEntity>();

	public void setRows(ArrayList<InspectEquipmentInfoEntity> rows) {
		this.rows = rows;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
