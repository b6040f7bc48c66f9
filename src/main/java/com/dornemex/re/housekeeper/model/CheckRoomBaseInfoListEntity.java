/*
 * Wraps a single CheckRoomBaseInfoEntity in rows with a result envelope and a total count string;
 * nothing here is persisted.
 */
package com.dornemex.re.housekeeper.model;

public class CheckRoomBaseInfoListEntity extends BaseEntity
{
	private static final long serialVersionUID = -6097358692185476625L;

	public ResultEntity resultEntity = new ResultEntity();

	public CheckRoomBaseInfoEntity rows = new CheckRoomBaseInfoEntity();
	
	/**
	 * Holds the string "-1" until setTotal assigns another value.
	 */
	public String total = "-1";

	/**
	 * Stores the argument as given, including null, unlike the null-to-empty list setters
	 * elsewhere.
	 */
	public void setRows(CheckRoomBaseInfoEntity rows) {
		this.rows = rows;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
