/*
 * Pairs a result with a single ProjectTypeEntity row and a total count string.
 */
package com.dornemex.re.housekeeper.model;

public class ProjectTypeListEntity extends BaseEntity {

	private static final long serialVersionUID = -4272174730231141777L;
	
	public ResultEntity resultEntity = new ResultEntity();
	
	public ProjectTypeEntity rows = new ProjectTypeEntity();
	/**
	 * Stays "-1" until setTotal is called.
	 */
	public String total = "-1";

	public void setRows(ProjectTypeEntity rows) {
		this.rows = rows;
	}

	public void setTotal(String total) {
		this.total = total;
	}
	
}
