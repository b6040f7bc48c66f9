/*
 * Same shape as the equipment info list wrapper, but holding InspectEquipmentEntity rows. setRows
 * assigns without a null check, so rows can become null.
 */
package com.dornemex.re.housekeeper.model;

import java.util.ArrayList;

public class InspectEquipmentListEntity extends BaseEntity {

	private static final long serialVersionUID = -3024172731678795300L;

	public ResultEntity resultEntity = new ResultEntity();

	public String total = "-1";
	public ArrayList<InspectEquipmentEntity> rows = new ArrayList<InspectEquipmentEntity>();

	public void setRows(ArrayList<InspectEquipmentEntity> rows) {
		this.rows = rows;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
