/*
 * Wraps a list of CheckRoomEntity rows with a result envelope, a total count string and a time
 * string; nothing here is persisted.
 */
package com.dornemex.re.housekeeper.model;

import java.util.ArrayList;

public class CheckRoomListEntity extends BaseEntity
{
	public ResultEntity resultEntity = new ResultEntity();

	private static final long serialVersionUID = 3956128250387637517L;

	public ArrayList<CheckRoomEntity> rows = new ArrayList<CheckRoomEntity>();
	
	/**
	 * Holds the string "-1" until setTotal assigns another value.
	 */
	public String total = "-1";
	
	public String time = "";
	
	/**
	 * Stores the argument by reference and accepts null, so rows can become null here.
	 */
	public void setRows(ArrayList<CheckRoomEntity> rows) {
		this.rows = rows;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
